/*
 * Holds a list of standing models plus one shared common model, and indexes the list by extended
 * id so id lookups avoid a scan. Callers add models with addStandingModel, find them by id or by
 * menu tab, and wipe everything with deleteStandingModels.
 */
package eu.ralravik.RalraVik_cz.data.standings;

import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class EventStandingExtendedModel {

    private ArrayList<EventStandingModel> standingModels = new ArrayList<>();

    private EventStandingModel standingModelCommon = new EventStandingModel();

    //dict for quick search for standingsmodel by extended id
    private HashMap<Integer, Integer> modelIdPos = new HashMap<>();

    public void addStandingModel(EventStandingModel standingModelNew, int extended_id) {
        // Stores the index the model is about to take, which keeps the map in step with the list;
        // adding twice with one id leaves both models in the list but only the later one reachable
        // by id.
        modelIdPos.put(extended_id, standingModels.size());
        standingModels.add(standingModelNew);
    }

    public void deleteStandingModels() {
        standingModels.clear();
        // The common model is replaced rather than cleared, so a reference obtained earlier keeps
        // its old contents.
        standingModelCommon = new EventStandingModel();
        modelIdPos.clear();
    }

    public EventStandingModel getStandingModel(int id) {
        Integer pos = modelIdPos.get(id);
        return pos == null ? null : standingModels.get(pos);
    }

    public EventStandingModel getStandingModelCommon() {
        return standingModelCommon;
    }

    @SuppressWarnings("unused")
    public EventStandingModel.Info getStandingModelCommonInfo(){
        return standingModelCommon.getInfo();
    }

    public EventStandingModel getStandingModelWithTab(Tab tab) {
        if (tab != null) {
            for (EventStandingModel model : standingModels) {
                // Tabs are matched by identity, not equals.
                if (tab == model.menuTab) {
                    return model;
                }
            }
        }
        return null;
    }

    public ArrayList<EventStandingModel> getStandingModels() {
        return standingModels;
    }

    public boolean hasStandingModel(int id) {
        return getStandingModel(id) != null;
    }
}
