/*
 * Gathers a race's stages and jerseys as they are added and holds the main stage, which stays null
 * until setMainStage is called. Both getters return the live collections, not copies.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Race (cycling) summary: stages in feed order, the main stage and the jerseys in insertion order.
 */
public class RaceModel {
    private final List<RaceStageModel> stages = new ArrayList<RaceStageModel>();
    /**
     * A LinkedHashSet keeps first-insertion order and drops a jersey equal to one already added,
     * as judged by the JerseyModel's equals and hashCode.
     */
    private final Set<JerseyModel> jerseySet = new LinkedHashSet<JerseyModel>();
    private RaceStageModel mainStage;

    public void addStage(RaceStageModel stage) {
        stages.add(stage);
    }

    public List<RaceStageModel> getStages() {
        return stages;
    }

    public RaceStageModel getMainStage() {
        return mainStage;
    }

    public void setMainStage(RaceStageModel mainStage) {
        this.mainStage = mainStage;
    }

    public void addJersey(JerseyModel jersey) {
        jerseySet.add(jersey);
    }

    public Set<JerseyModel> getJerseySet() {
        return jerseySet;
    }
}
