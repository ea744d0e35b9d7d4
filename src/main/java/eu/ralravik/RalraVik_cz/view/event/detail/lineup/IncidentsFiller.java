/*
 * Turns a player's incident list into a row of icons on a TextView through a shared
 * TextViewWithIcon builder. prepareIncidentCountMap drops incidents whose type has no icon and,
 * for long lists, counts each type. fillHolder then adds one icon per incident or, when grouped,
 * one icon per type labelled with its count. The list, the map and the builder are reused, so each
 * call resets them and overwrites the previous state.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventIncidentType;
import eu.ralravik.RalraVik_cz.view.event.icon.IncidentIconResolver;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIcon;
import eu.ralravik.javalib.data.event.lineup.Incident;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IncidentsFiller implements ViewHolderFiller<TextView, List<Incident>> {
    private final IncidentIconResolver incidentIconResolver;
    /**
     * Types to show, in input order; replaced by the distinct types when grouping.
     */
    private List<EventIncidentType> incidents = new ArrayList<>();
    /**
     * LinkedHashMap keeps grouped icons in first-seen order.
     */
    private Map<EventIncidentType, Integer> incidentCountMap = new LinkedHashMap<>();
    private final int incidentCountGroupStartLimit;
    private final TextViewWithIcon textViewWithIcon;
    private final TextViewWithIcon.IconSpanFactory iconSpanFactory;

    public IncidentsFiller(IncidentIconResolver incidentIconResolver, TextViewWithIcon textViewWithIcon, TextViewWithIcon.IconSpanFactory iconSpanFactory, int incidentCountLimit){
        this.incidentIconResolver = incidentIconResolver;
        this.textViewWithIcon = textViewWithIcon;
        this.iconSpanFactory = iconSpanFactory;
        this.incidentCountGroupStartLimit = incidentCountLimit;
    }

    private void prepareIncidentCountMap(List<Incident> incidents){
        this.incidents.clear();
        incidentCountMap.clear();

        // Decided on the unfiltered size, before types without an icon are dropped.
        boolean groupIncidents = incidents.size() >= incidentCountGroupStartLimit;

        EventIncidentType incidentType;

        for(int i = 0; i < incidents.size(); i++){
            incidentType = EventIncidentType.getById(incidents.get(i).getId());

            // An icon id of 0 means the type has no icon, so the incident is neither counted nor
            // shown.
            if(incidentIconResolver.getByIncidentType(incidentType) == 0){
                continue;
            }

            // Example: limit 3 and the incidents goal, goal, card give goal=2 and card=1.
            if(groupIncidents) {
                int count = 1;
                if (incidentCountMap.containsKey(incidentType)) {
                    count = incidentCountMap.get(incidentType);
                    count++;
                }
                incidentCountMap.put(incidentType, count);
            }

            this.incidents.add(incidentType);
        }
    }

    @Override
    public void fillHolder(Context context, TextView target, List<Incident> data) {
        // The builder is shared, so icons from the previous fill are cleared first.
        textViewWithIcon.clear();
        textViewWithIcon.setIconSeparator("");
        textViewWithIcon.setIconSpanFactory(iconSpanFactory);

        prepareIncidentCountMap(data);

        int incidentsCount = 0;
        // Rechecked on the filtered list, so grouping happens only if the filtered count also
        // reaches the limit; otherwise the map is ignored.
        boolean groupIncidents = this.incidents.size() >= incidentCountGroupStartLimit;

        if(groupIncidents) {
            this.incidents.clear();
            this.incidents.addAll(incidentCountMap.keySet());
        }

        EventIncidentType incidentType;
        // Entries are added from last to first, so the builder receives them in reverse order.
        for(int i = incidents.size() - 1; i >= 0; i--){
            incidentType = incidents.get(i);

            int incidentIconResId = incidentIconResolver.getByIncidentType(incidentType);

            LayerDrawable incidentIconDrawable = (LayerDrawable) context.getResources()
                    .getDrawable(R.drawable.lineup_field_incident_icon_background);
            incidentIconDrawable.setDrawableByLayerId(R.id.incident_icon, context.getResources().getDrawable(incidentIconResId));

            incidentsCount = 0;
            if(groupIncidents && incidentCountMap.containsKey(incidentType)){
                incidentsCount = incidentCountMap.get(incidentType);
            }

            // A count label is added only when a grouped type occurs more than once.
            if(incidentsCount > 1){
                textViewWithIcon.addIcon(incidentIconDrawable, incidentsCount + "");
            } else {
                textViewWithIcon.addIcon(incidentIconDrawable);
            }
        }

        textViewWithIcon.create(target);
    }
}
