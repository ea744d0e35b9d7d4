/*
 * Mutable holder for one column-layout stage, filled through its setters and read through the
 * ColumnsStageModel interface. Data strings are stored by integer type in a DataType, and
 * isStageFilled uses them to decide whether the stage has anything to show.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.data.DataType;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;

public class ColumnsStageModelImpl implements ColumnsStageModel {

    private boolean isLive;
    private boolean isCanceled;
    private EventDetailLayoutType.LayoutType layoutType;
    /**
     * The stage type stays not defined until setStageType is called.
     */
    private EventDetailLayoutType.StageType stageType = EventDetailLayoutType.StageType.STAGE__NOT_DEFINED;
    private DataType data = new DataType();
    private String stageName;
    private EventModel eventModel;

    private boolean isFilled(String val)
    {
        // Null and the empty string both count as not filled, while a single space counts as
        // filled.
        return val != null && !val.isEmpty();
    }

    @Override
    public String getData(int i) {
        return data.getData(i);
    }

    @Override
    public EventDetailLayoutType.LayoutType getLayoutType() {
        return layoutType;
    }

    @Override
    public EventDetailLayoutType.StageType getStageType() {
        return stageType;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public boolean isStageFilled()
    {
        // data types 1 and 19 count as filled regardless of layout
        if( this.isFilled(this.getData(1))
            || this.isFilled(this.getData(19)) )
            return true;

        // Reached only when types 1 and 19 are empty, and layoutType must be set by then. For
        // example, with layout data types {3, 4}, data 4 equal to "12" and the rest empty, the
        // loop returns true at type 4.
        int[] typeArr = this.layoutType.getDataTypes();
        for(int type: typeArr)
            if( this.isFilled(this.getData(type)) )
                return true;

        return false;
    }


    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public void setData(int i, String data) {
        this.data.setData(i, data);
    }

    public void setLayoutType(EventDetailLayoutType.LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public void setStageType(EventDetailLayoutType.StageType stageType) {
        this.stageType = stageType;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setEventModel(EventModel eventModel ) {
        this.eventModel = eventModel;
    }

    @Override
    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    @Override
    public String getDistance() {
        // Reads the event model's current distance, so setEventModel must be called first.
        return eventModel.raceCurrentDistance;
    }
}
