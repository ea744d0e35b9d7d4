/*
 * Answers, for one event, whether the home or the away serve marker should show, using the event's
 * service value and stage state, and reaches the resource resolver through the event's league.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceResolver;

public class ServiceModelImpl implements ServiceModel {
    private EventModel eventModel;

    /**
     * Leaves the event unset, so setEventModel must run before any other method because each one
     * dereferences it.
     */
    public ServiceModelImpl() {
    }

    public ServiceModelImpl(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public ResourceResolver getResourceResolver() {
        return eventModel.league.getDependencyResolver().getResourceResolver();
    }

    public boolean hasServiceAway() {
        return eventModel.service == 2 && eventModel.isStageNotFinishedOrInterupted();
    }

    public boolean hasServiceHome() {
        return eventModel.service == 1 && eventModel.isStageNotFinishedOrInterupted();
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }
}
