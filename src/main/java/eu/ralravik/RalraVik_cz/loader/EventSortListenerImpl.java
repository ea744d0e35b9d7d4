/*
 * Rebuilds a context's event list when MyLeagues reports a change or the EVENTS_SORT setting
 * changes. It does this by asking the current entity to rebuild its structure and handing that
 * entity back to the context. start and stop add and remove both callbacks together, so calls are
 * expected in matched pairs.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.MyLeagues;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;

class EventSortListenerImpl implements EventSortListener {

    protected final MyLeagues.Callbacks myLeaguesCallbacks = new MyLeagues.Callbacks(){
        @Override
        public void onChange() {
        super.onChange();
            rebuildList();
        };
    };
    private final AbstractContextImpl<EventListEntity, ?> context;
    private final Settings.Keys.OnChangeListener eventsSortListener = new Settings.Keys.OnChangeListener() {
        @Override
        public void onChange() {
            rebuildList();
        }
    };

    public EventSortListenerImpl(AbstractContextImpl<EventListEntity, ?> context) {
        this.context = context;
    }

    /**
     * The isUpToDate guard skips the rebuild while data is stale or, for LiveEventsContext, still
     * null, so getData is not dereferenced before a first load.
     */
    private void rebuildList() {
        if (context.isUpToDate()) {
            EventListEntity entity = context.getData();
            entity.requestRebuildStructure(true);
            // The same entity instance goes back through runOnLoadFinished rather than a newly
            // loaded one.
            context.runOnLoadFinished(entity);
        }
    }

    @Override
    public void start() {
        MyLeagues.addCallbacks(myLeaguesCallbacks);
        Settings.Keys.EVENTS_SORT.addOnChangeListener(eventsSortListener);
    }

    @Override
    public void stop() {
        MyLeagues.removeCallbacks(myLeaguesCallbacks);
        Settings.Keys.EVENTS_SORT.removeOnChangeListener(eventsSortListener);
    }

}
