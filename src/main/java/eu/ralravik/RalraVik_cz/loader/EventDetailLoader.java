/*
 * Loader for one event's detail, optionally focused on a single tab. createContextHOlder supplies
 * a holder carrying the event id, participant id and tab into an EventDetailContext. The holder
 * turns each context callback into a response holder for deliverResult. Tab data from the context
 * is rewrapped into this loader's own ResponseData objects, cached per tab and per event instance,
 * so the loader keeps its objects apart from the context's.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.EventEntity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

public class EventDetailLoader extends AbstractLoader<AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData>> {


    private final String eventId;
    private final EventEntity.DetailTabs tab;
    private final String eventParticipantId;
    private final Map<EventEntity.DetailTabs, ResponseDataImpl> tabResponse = new EnumMap<EventEntity.DetailTabs, ResponseDataImpl>(EventEntity.DetailTabs.class);

    public EventDetailLoader(Context context, String eventId, String eventParticipantId) {
        // A null tab asks for the event without requesting any particular tab.
        this(context, eventId, eventParticipantId, null);
    }

    public EventDetailLoader(Context context, String eventId, String eventParticipantId, EventEntity.DetailTabs tab) {
        super(context);
        this.eventId = eventId;
        this.eventParticipantId = eventParticipantId;
        this.tab = tab;
    }

    private ResponseDataImpl nullTabResponse;

    /**
     * Reuse works by event reference. For example, two results for tab SUMMARY with the same
     * EventEntity instance return the same object with a refreshed loaded-tabs copy, while a new
     * instance replaces the cached entry.
     */
    private ResponseData getResponseForTab(EventDetailContext.TabResponseData data){
        EventEntity.DetailTabs dataTab = data.getTab();
        EventEntity dataEntity = data.getEvent();
        ResponseDataImpl tabResponseData;
        if(dataTab == null){
            if(
                    nullTabResponse == null ||
                            nullTabResponse.getEvent() != dataEntity
                    ){
                nullTabResponse = new ResponseDataImpl(dataEntity, null);
            }
            tabResponseData = nullTabResponse;
        } else {
            if(
                    !tabResponse.containsKey(dataTab) ||
                            tabResponse.get(dataTab).getEvent() != dataEntity
                    ){
                tabResponseData = new ResponseDataImpl(dataEntity, dataTab);
                tabResponse.put(dataTab, tabResponseData);
            } else {
                tabResponseData = tabResponse.get(dataTab);
            }
        }
        // Copying keeps the delivered set independent of the context's response object.
        tabResponseData.setLoadedTabs(new HashSet<EventEntity.DetailTabs>(data.getLoadedTabs()));
        return tabResponseData;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // The holder is an anonymous inner class, so its callbacks reach this loader's
        // deliverResult and response caches.
        return new EventDetailContext.ContextHolder(eventId, eventParticipantId, tab) {
            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(EventDetailContext.TabResponseData data) {
                // Each load result is wrapped as a data response built from this loader's cached
                // per-tab object.
                deliverResult(new DataResponseHolder<ResponseData>(getResponseForTab(data)));
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<ResponseData>());
            }

            @Override
            public void onRefresh() {
                deliverResult(new RefreshResponseHolder<ResponseData>());
            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<ResponseData>());
            }
        };
    }

    /**
     * Mirrors the context's tab response, with a loaded-tabs set owned by this loader.
     */
    private static class ResponseDataImpl implements ResponseData {

        private final EventEntity event;
        private final EventEntity.DetailTabs tab;
        private Collection<EventEntity.DetailTabs> loadedTabs;

        private ResponseDataImpl(EventEntity event, EventEntity.DetailTabs tab) {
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

    public interface ResponseData {
        EventEntity getEvent();
        Collection<EventEntity.DetailTabs> getLoadedTabs();
        EventEntity.DetailTabs getTab();
    }
}
