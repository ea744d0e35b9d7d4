/*
 * Immutable holder of a row's event count, live event count and live-stage flag. All three are
 * fixed at construction and returned unchanged by the ListRowInfoModel getters.
 */
package eu.ralravik.RalraVik_cz.data;

public class ListRowInfoModelImpl implements ListRowInfoModel {
    private final int eventsCount;
    private final int liveEventsCount;
    private final boolean hasLiveStage;

    public ListRowInfoModelImpl(int eventsCount, int liveEventsCount, boolean hasLiveStage) {
        this.eventsCount = eventsCount;
        this.liveEventsCount = liveEventsCount;
        this.hasLiveStage = hasLiveStage;
    }

    @Override
    public int getEventsCount() {
        return eventsCount;
    }

    @Override
    public int getLiveEventsCount() {
        return liveEventsCount;
    }

    @Override
    public boolean hasLiveStage() {
        return hasLiveStage;
    }
}
