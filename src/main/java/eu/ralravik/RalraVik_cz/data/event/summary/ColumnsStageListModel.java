/*
 * Gathers an event's column-layout stages in the order addStage is called and holds the main one,
 * which stays null until setMainStage is called. getStages returns the live list, not a copy, so a
 * caller's edits change this model.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Column-layout stages of one event, in feed order, and its main stage.
 */
public class ColumnsStageListModel {
    private final List<ColumnsStageModel> stages = new ArrayList<ColumnsStageModel>();
    private ColumnsStageModel mainStage;

    public void addStage(ColumnsStageModel stage) {
        stages.add(stage);
    }

    public List<ColumnsStageModel> getStages() {
        return stages;
    }

    public ColumnsStageModel getMainStage() {
        return mainStage;
    }

    public void setMainStage(ColumnsStageModel mainStage) {
        this.mainStage = mainStage;
    }
}
