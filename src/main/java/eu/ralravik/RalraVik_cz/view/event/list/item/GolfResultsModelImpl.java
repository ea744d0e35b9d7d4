/*
 * Adapts an EventModel to GolfResultsModel by reading the current EventModel on every getter call,
 * so setEventModel must be called before any getter; recycle drops the model reference.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;

public class GolfResultsModelImpl implements GolfResultsModel {

    private EventModel eventModel;

    @Override
    public String getCurrentResult() {
        // The current result is the home side's result of type CURRENT.
        return eventModel.getHomeResult(EventResultType.CURRENT);
    }

    @Override
    public boolean isLive() {
        return eventModel.entity.isLive();
    }

    @Override
    public int getEventParticipantHoleInfoType() {
        return eventModel.eventParticipantHoleInfoType;
    }

    @Override
    public String getEventParticipantHoleInfo() {
        return eventModel.eventParticipantHoleInfo;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public void recycle() {
        this.eventModel = null;
    }
}
