/*
 * Resolves an incident type to an icon resource id through a map filled by the nested Builder.
 * Unmapped types fall back to an optional chained resolver, and to 0 when there is none. build()
 * hands the collected map and fallback to a new resolver and then starts over with empty state, so
 * one builder can produce several independent resolvers.
 */
package eu.ralravik.RalraVik_cz.view.event.icon;

import eu.ralravik.RalraVik_cz.data.EventIncidentType;

import java.util.HashMap;
import java.util.Map;

public class MapIncidentIconResolver implements IncidentIconResolver {
    private final Map<EventIncidentType, Integer> iconByIncidentType;
    private final IncidentIconResolver defaultResolver;

    private MapIncidentIconResolver(Map<EventIncidentType, Integer> iconByIncidentType, IncidentIconResolver defaultResolver) {
        this.iconByIncidentType = iconByIncidentType;
        this.defaultResolver = defaultResolver;
    }

    @Override
    public int getByIncidentType(EventIncidentType incidentType) {
        // containsKey decides the branch, so a mapped type always uses its own icon before any
        // fallback is asked. Values only come from add(int), so get never yields null here.
        return iconByIncidentType.containsKey(incidentType)
                ? iconByIncidentType.get(incidentType)
                :
                defaultResolver != null
                        ? defaultResolver.getByIncidentType(incidentType)
                        : 0;
    }

    public static class Builder {
        private Map<EventIncidentType, Integer> iconByIncidentType = new HashMap<>();
        private IncidentIconResolver defaultResolver;

        public Builder add(EventIncidentType incidentType, int resource) {
            iconByIncidentType.put(incidentType, resource);
            return this;
        }

        public IncidentIconResolver build() {
            MapIncidentIconResolver mapIncidentIconResolver = new MapIncidentIconResolver(iconByIncidentType, defaultResolver);
            // A fresh map and a cleared fallback mean later add or setDefaultResolver calls affect
            // only the next build, not the resolver just returned.
            iconByIncidentType = new HashMap<>();
            defaultResolver = null;
            return mapIncidentIconResolver;
        }

        /**
         * Passing null is allowed and makes unmapped types resolve to 0.
         */
        public Builder setDefaultResolver(IncidentIconResolver defaultResolver) {
            this.defaultResolver = defaultResolver;
            return this;
        }
    }
}
