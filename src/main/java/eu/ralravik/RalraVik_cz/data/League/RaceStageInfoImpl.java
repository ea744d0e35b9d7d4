/*
 * Holds a stage's start and end times and its split info parts, all fixed at construction. The one
 * exception is isMain, which is set later and stays false until setIsMain is called.
 */
package eu.ralravik.RalraVik_cz.data.League;

/**
 * Parsed from the race stage info key ("start|end|..."); the main flag comes from its own key.
 */
public class RaceStageInfoImpl implements RaceStageInfo {
    private final int startTime;
    private final int endTime;
    private final String[] parts;
    private boolean isMain;

    public RaceStageInfoImpl(int startTime, int endTime, String[] parts) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.parts = parts;
    }

    @Override
    public int startTime() {
        return startTime;
    }

    @Override
    public int endTime() {
        return endTime;
    }

    @Override
    public boolean isMain() {
        return isMain;
    }

    @Override
    public String[] extraInfo() {
        // Returns the array it was given, not a copy, so all callers share it.
        return parts;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }
}
