/*
 * Holds one race stage's summary values for display: setters fill plain fields that the
 * RaceStageModel getters return unchanged, while current distance and lap are read from the shared
 * EventModel on every call rather than stored. Callers fill the setters before reading the
 * getters. Strings that were never set stay null, and flags stay false.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;

import java.util.LinkedHashSet;
import java.util.Set;

public class RaceStageModelImpl implements RaceStageModel {

    /**
     * LinkedHashSet keeps jerseys in the order they were added and drops one equal to a jersey
     * already present.
     */
    private Set<Jersey> jerseyType = new LinkedHashSet<>();

    private String stageName;
    private String rank;
    private String statusShortName;
    private String timeGap;
    private String timeOverall;
    private boolean isLive;
    private boolean isMain;
    private boolean canceled;

    private final EventModel eventModel;

    public RaceStageModelImpl(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public void addJerseyType(Jersey jersey) {
        jerseyType.add(jersey);
    }

    @Override
    public String getCurrentDistance() {
        // Read live from the event model, so later changes to that field show here without
        // updating the stage.
        return eventModel.raceCurrentDistance;
    }

    @Override
    public String getCurrentLap() {
        // Returns null while the event model has no race results instead of failing on the missing
        // object.
        return eventModel.raceResults == null ? null : eventModel.raceResults.getCurrentLap();
    }

    @Override
    public Set<Jersey> getJersey() {
        // Returns the backing set itself, so later addJerseyType calls show in a set a caller
        // already holds.
        return jerseyType;
    }

    @Override
    public String getRank() {
        return rank;
    }

    @Override
    public String getStageName() {
        return stageName;
    }


    @Override
    public String getStatusShortName() {
        return statusShortName;
    }

    @Override
    public String getTimeGap() {
        return timeGap;
    }

    @Override
    public String getTimeOverall() {
        return timeOverall;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }


    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public boolean isMain() {
        return isMain;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setIsLive(boolean live) {
        isLive = live;
    }

    public void setIsMain(boolean main) {
        isMain = main;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStatusShortName(String statusShortName) {
        this.statusShortName = statusShortName;
    }

    public void setTimeGap(String timeGap) {
        this.timeGap = timeGap;
    }

    public void setTimeOverall(String timeOverall) {
        this.timeOverall = timeOverall;
    }
}
