/*
 * Runs one event-detail updater for an event id and an optional participant id, and turns its
 * results into per-tab response objects for registered holders. Each updater result stores the
 * latest event, records its tab as loaded, and notifies every holder when there is no tab, or only
 * holders filtered by that tab. Response objects are cached per tab and are rebuilt when the event
 * reference changes. Registering a holder that names a tab adds that tab to the updater's
 * requests, and unregistering removes it again. start attaches the callbacks before starting the
 * updater, so results produced once it runs reach them.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.updater.Callbacks;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of context that handle download data for eventDetail tabs.
 */
final class EventDetailContext extends AbstractContextImpl<EventDetailContext.TabResponseData, EventDetailContext.ContextHolder> {

    private EventEntity eventEntity;
    private final String eventId;
    private final String eventParticipantId;
    private final UpdaterFactory.EventDetailUpdater detailUpdater;
    private Callbacks<UpdaterFactory.EventDetailUpdaterDataHolder> detailUpdaterCallbacks = new Callbacks<UpdaterFactory.EventDetailUpdaterDataHolder>() {
        @Override
        public void onLoadFinished(UpdaterFactory.EventDetailUpdaterDataHolder data) {
            eventEntity = data.getEvent();
            // The tab is null when the result is not tied to one tab; such a result is not added
            // to loadedTabs.
            EventEntity.DetailTabs tab = data.getTab();
            if(tab != null){
                loadedTabs.add(tab);
            }
            // Built after loadedTabs is updated, so the snapshot in the response already includes
            // the tab that just arrived.
            TabResponseData responseData = getResponseDataForTab(tab);
            if(tab == null){
                runOnLoadFinished(responseData);
            } else {
                runOnLoadFinished(responseData, getTabFilter(tab));
                if(tab == EventEntity.DetailTabs.LIVE_ODDS || tab == EventEntity.DetailTabs.COMMON || tab == EventEntity.DetailTabs.PREMATCH_ODDS){
                    // The live odds, common and prematch odds results are also pushed to the
                    // SUMMARY filter. For example, a LIVE_ODDS result reaches holders with tab
                    // LIVE_ODDS, then holders with tab SUMMARY, and both receive the same response
                    // object whose getTab is LIVE_ODDS.
                    runOnLoadFinished(responseData, getTabFilter(EventEntity.DetailTabs.SUMMARY));
                }
            }
        }

        @Override
        public void onNetworkError() {
            runOnNetworkError();
        }

        @Override
        public void onRefresh() {
            runOnRefresh();
        }

        @Override
        public void onRestart() {
            runOnRestart();
        }
    };

    /**
     * Cache of one response per tab, reused while it still refers to the current event instance.
     */
    private final Map<EventEntity.DetailTabs, TabResponseDataImpl> tabResponse = new EnumMap<EventEntity.DetailTabs, TabResponseDataImpl>(EventEntity.DetailTabs.class);
    /**
     * TabFilter objects created lazily per tab and kept for the context's lifetime.
     */
    private final Map<EventEntity.DetailTabs, TabFilter> tabFilters = new EnumMap<EventEntity.DetailTabs, TabFilter>(EventEntity.DetailTabs.class);
    private TabResponseDataImpl nullTabResponse;

    /**
     * Tabs that have delivered at least one result; entries are never removed here.
     */
    private final Set<EventEntity.DetailTabs> loadedTabs = new HashSet<EventEntity.DetailTabs>();

    EventDetailContext(ContextHolder ch) {
        this.eventId = ch.eventId;
        this.eventParticipantId = ch.eventParticipantId;
        this.detailUpdater = UpdaterFactory.makeEventDetailUpdater(eventId, eventParticipantId);
    }

    private TabResponseData getResponseDataForTab(EventEntity.DetailTabs tab){
        TabResponseDataImpl localTabResponseData;
        if(tab == null){
            // The comparison is by reference: when the updater delivers a new EventEntity
            // instance, the old response is replaced even if its content is equal.
            if(
                    nullTabResponse == null ||
                            nullTabResponse.getEvent() != eventEntity
                    ){
                nullTabResponse = new TabResponseDataImpl(eventEntity, null);
            }
            localTabResponseData = nullTabResponse;
        } else {
            if(
                    !tabResponse.containsKey(tab) ||
                            tabResponse.get(tab).getEvent() != eventEntity
                    ){
                localTabResponseData = new TabResponseDataImpl(eventEntity, tab);
                tabResponse.put(tab, localTabResponseData);
            } else {
                localTabResponseData = tabResponse.get(tab);
            }
        }
        // The response gets a copy, so tabs loaded later do not change the set a holder already
        // received; the same cached object gets a newer copy on each call.
        localTabResponseData.setLoadedTabs(new HashSet<EventEntity.DetailTabs>(loadedTabs));
        return localTabResponseData;
    }

    private TabFilter getTabFilter(EventEntity.DetailTabs tab) {
        TabFilter filter;
        if(!tabFilters.containsKey(tab)){
            filter = new TabFilter(tab);
            tabFilters.put(tab, filter);
        } else {
            filter = tabFilters.get(tab);
        }
        return filter;
    }

    @Override
    protected TabResponseData getData() {
        // Without a holder, the data is the response for no tab.
        return getResponseDataForTab(null);
    }

    @Override
    protected TabResponseData getData(ContextHolder holder) {
        return getResponseDataForTab(holder.tab);
    }

    @Override
    protected boolean isInNetworkError() {
        return detailUpdater.isInNetworkError();
    }

    @Override
    protected boolean isUpToDate() {
        return detailUpdater.isUpToDate() && eventEntity != null;
    }

    @Override
    protected boolean isUpToDate(ContextHolder ho) {
        // The per-holder check ignores the updater's own state. It needs only an event and, for a
        // holder with a tab, that tab in loadedTabs; for example, a SUMMARY holder is not up to
        // date until a SUMMARY result arrives.
        return eventEntity != null && (ho.tab == null ||  loadedTabs.contains(ho.tab));
    }

    @Override
    protected void registerImpl(ContextHolder ho, boolean start) {
        // The updater is resumed only when it is paused.
        if(start && detailUpdater.isPaused()){
            detailUpdater.resume();
        }
        if(ho.requestedTab != null) {
            UpdaterFactory.addEventDetailUpdaterTab(detailUpdater, ho.requestedTab);
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder ho) {
        // The holder's eventId must be non-null, because equals is called on it. Participant ids
        // match when both are null or when they are equal.
        return
                ho.eventId.equals(eventId) &&
                        (
                                (eventParticipantId != null && eventParticipantId.equals(ho.eventParticipantId)) ||
                                        (eventParticipantId == null && ho.eventParticipantId == null)
                        )
                ;
    }

    @Override
    public void start() {
        detailUpdater.addCallbacks(detailUpdaterCallbacks);
        detailUpdater.start();
    }

    @Override
    public void stopImpl() {
        detailUpdater.moveToStopped();
    }

    @Override
    protected void unregisterImpl(ContextHolder ho, boolean moveToPaused) {
        if(ho.requestedTab != null){
            UpdaterFactory.removeEventDetailUpdaterTab(detailUpdater, ho.requestedTab);
        }
        // The flag decides whether this unregistration pauses the shared updater.
        if(moveToPaused){
            detailUpdater.moveToPaused();
        }
    }

    /**
     * Holder parameters that create and resolve a context. A null tab means the whole event with
     * no tab request; otherwise the tab is also wrapped as the request passed to the updater.
     */
    abstract static class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<TabResponseData> {

        public ContextHolder(String eventId, String eventParticipantId, EventEntity.DetailTabs requestedTab) {
            this.eventId = eventId;
            this.eventParticipantId = eventParticipantId;
            this.tab = requestedTab;
            if(this.tab == null){
                this.requestedTab = null;
            } else {
                this.requestedTab = new UpdaterFactory.EventDetailUpdaterRequestedTab(requestedTab);
            }
        }

        private final String eventId;
        private final String eventParticipantId;
        private final EventEntity.DetailTabs tab;
        private final UpdaterFactory.EventDetailUpdaterRequestedTab requestedTab;
    }

    private static class TabResponseDataImpl implements TabResponseData {

        private final EventEntity event;
        private final EventEntity.DetailTabs tab;
        private Collection<EventEntity.DetailTabs> loadedTabs;

        private TabResponseDataImpl(EventEntity event, EventEntity.DetailTabs tab) {
            this.event = event;
            this.tab = tab;
        }

        @Override
        public EventEntity getEvent() {
            return event;
        }

        @Override
        public Collection<EventEntity.DetailTabs> getLoadedTabs() {
            return loadedTabs;
        }

        @Override
        public EventEntity.DetailTabs getTab() {
            return tab;
        }

        public void setLoadedTabs(Collection<EventEntity.DetailTabs> loadedTabs) {
            this.loadedTabs = loadedTabs;
        }
    }

    public interface TabResponseData {
        EventEntity getEvent();
        Collection<EventEntity.DetailTabs> getLoadedTabs();
        EventEntity.DetailTabs getTab();
    }

    /**
     * Passes holders that have no tab or the exact tab this filter was made for.
     */
    private static class TabFilter implements Filter<ContextHolder> {

        private final EventEntity.DetailTabs tab;

        private TabFilter(EventEntity.DetailTabs tab) {
            this.tab = tab;
        }

        @Override
        public boolean filter(ContextHolder object) {
            return object.tab == null || object.tab == tab;
        }
    }
}
