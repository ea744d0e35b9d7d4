package eu.ralravik.RalraVik_cz.view.event.icon;

import eu.ralravik.RalraVik_cz.data.EventIncidentType;

/**
 * Icon drawable of an incident type, 0 when it has none.
 */
public interface IncidentIconResolver {
    /**
     * Returns 0 for every type, including null, so callers can use it wherever no icons apply.
     */
    IncidentIconResolver EMPTY = new IncidentIconResolver() {
        @Override
        public int getByIncidentType(EventIncidentType incidentType) {
            return 0;
        }
    };

    int getByIncidentType(EventIncidentType incidentType);
}
