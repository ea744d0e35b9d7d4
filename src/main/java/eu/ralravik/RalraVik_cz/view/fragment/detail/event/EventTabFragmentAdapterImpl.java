/*
 * Adapts one detail tab of an event page to the tab fragment contract. The event id, participant
 * id, day and tab come from arguments built out of the parent event adapter; they drive an
 * EventDetailLoader, and they are compared against new arguments to decide whether the fragment
 * can be reused. setData keeps the loaded event, which is then queried for each inner tab's list
 * data, menu and background, so those queries need a non-null result stored first. On the draw
 * tab, onViewReady scrolls once to the event's draw position, and a saved flag stops that from
 * repeating after the fragment is recreated.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail.event;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.data.DrawModel;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.EventDetailLoader;
import eu.ralravik.RalraVik_cz.view.fragment.detail.Tab;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragmentAdapter;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.ArrayList;

public final class EventTabFragmentAdapterImpl implements TabFragmentAdapter<AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData>> {

    private EventEntity.DetailTabs detailTab;
    private int day;
    private String eventId;
    private String eventParticipantId;
    private EventEntity event;
    /**
     * Set only after the one-time scroll in onViewReady, and saved and restored through
     * ARG_DRAW_SCROLLED so a recreated fragment does not jump again.
     */
    private boolean wasViewScrolledToEventDrawItem;

    private static final String ARG_EVENT_ID = "ARG_EVENT_ID";
    private static final String ARG_TAB_IDENT = "ARG_TAB_IDENT";
    private static final String ARG_EVENT_PARTICIPANT_ID = "ARG_EVENT_PARTICIPANT_ID";
    private static final String ARG_DAY = "ARG_DAY";
    private static final String ARG_DRAW_SCROLLED = "ARG_DRAW_SCROLLED";

    public EventTabFragmentAdapterImpl(Bundle args) {
        // Validation runs first, so missing keys fail with a message naming which keys are present
        // instead of leaving fields half set.
        validateArguments(args);
        eventId = args.getString(ARG_EVENT_ID);
        eventParticipantId = args.getString(ARG_EVENT_PARTICIPANT_ID);
        day = args.getInt(ARG_DAY);
        detailTab = EventEntity.DetailTabs.getByIdent(args.getString(ARG_TAB_IDENT));

        // The field is false on a new instance, so this just copies the saved flag; bundles from
        // makeArguments never carry it and default to false.
        if (!wasViewScrolledToEventDrawItem) {
            wasViewScrolledToEventDrawItem = args.getBoolean(ARG_DRAW_SCROLLED, false);
        }
    }

    /**
     * Builds one tab's arguments from the parent event adapter; the scroll flag is left out, so a
     * new tab starts unscrolled.
     */
    public static Bundle makeArguments(EventFragmentAdapterImpl parentAdapter, Tab tab) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_EVENT_ID, parentAdapter.getEventId());
        bundle.putString(ARG_TAB_IDENT, tab.getIdent());
        bundle.putString(ARG_EVENT_PARTICIPANT_ID, parentAdapter.getEventParticipantId());
        bundle.putInt(ARG_DAY, parentAdapter.getDay());
        return bundle;
    }


    @Override
    public void validateArguments(Bundle args) {
        boolean hasTab = args.containsKey(ARG_TAB_IDENT);
        boolean hasEventParticipantId = args.containsKey(ARG_EVENT_PARTICIPANT_ID);
        boolean hasEventId = args.containsKey(ARG_EVENT_ID);
        boolean hasDay = args.containsKey(ARG_DAY);

        // hasTab appears only in the message; a missing tab ident alone does not throw.
        if (!hasEventParticipantId || !hasEventId || !hasDay) {
            throw new IllegalStateException("TabFragment started with insufficient arguments!"
                    + " hasEventParticipantId(" + hasEventParticipantId + ")"
                    + ", hasEventId(" + hasEventId + ")"
                    + ", hasDay(" + hasDay + ")"
                    + ", hasTab(" + hasTab + ")"
                    + "\"");
        }
    }

    @Override
    public boolean compareArguments(Bundle args) {
        String argEventId = args.getString(ARG_EVENT_ID);
        String argEventParticipantId = args.getString(ARG_EVENT_PARTICIPANT_ID);
        int argDay = args.getInt(ARG_DAY);
        EventEntity.DetailTabs detailTab1 = EventEntity.DetailTabs.getByIdent(args.getString(ARG_TAB_IDENT));
        // True only when tab, day, event id and participant id all match; participant ids also
        // count as equal when both are null.
        return detailTab1 == detailTab
                && argDay == day
                && argEventId.equals(eventId)
                && ((argEventParticipantId == null && eventParticipantId == null) || (argEventParticipantId != null && argEventParticipantId.equals(eventParticipantId)));
    }

    @Override
    public AbstractLoader<AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData>> makeLoader(Context context) {
        // The day is not passed to the loader and is only exposed through getDay.
        return new EventDetailLoader(context, eventId, eventParticipantId, detailTab);
    }

    @Override
    public void setData(AbstractLoader.ResponseHolder<EventDetailLoader.ResponseData> data) {
        // A null holder clears the event, which makes hasData return false.
        if (data == null) {
            event = null;
        } else {
            event = data.get().getEvent();
        }
    }

    @Override
    public boolean hasData() {
        return event != null;
    }

    @Override
    public EventEntity.DetailTabs getTab() {
        return detailTab;
    }

    @Override
    public int getSportId() {
        // Dereferences the event, like the per-tab queries below, so callers need hasData to be
        // true first.
        return event.getSportId();
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public ArrayList<TabFragment.TabListableInterface> getDataForTab(eu.ralravik.javalib.tabMenu.Tab tab) {
        // Data, menu and background for an inner tab are all delegated to the event together with
        // this adapter's detail tab.
        return event.getDataForTab(detailTab, tab);
    }

    @Override
    public Menu getMenuForTab(eu.ralravik.javalib.tabMenu.Tab tab) {
        return event.getMenuForTab(detailTab, tab);
    }

    @Override
    public int getTabBackground(eu.ralravik.javalib.tabMenu.Tab tab) {
        return event.getTabBackground(detailTab, tab);
    }

    @Override
    public int getLoaderId() {
        // Combines the loader type with the event and participant ids only; tab and day are left
        // out, so every tab of the same event and participant gets the same id.
        return HashCodeBuilder.getBuilder().addValue(AbstractLoader.LoaderType.EVENT_DETAIL_TAB.getId()).addValue(eventId).addValue(eventParticipantId).toHashCode();
    }

    @Override
    public void onSaveInstanceState(Bundle args) {
        args.putString(ARG_EVENT_ID, eventId);
        args.putString(ARG_EVENT_PARTICIPANT_ID, eventParticipantId);
        args.putInt(ARG_DAY, day);
        // Writes the same keys the constructor reads, plus the scroll flag.
        args.putString(ARG_TAB_IDENT, detailTab.getIdent());
        args.putBoolean(ARG_DRAW_SCROLLED, wasViewScrolledToEventDrawItem);
    }

    @Override
    public void onViewReady(TabFragment fragment) {
        // On the draw tab, scroll once to the round and item of this event
        if (!wasViewScrolledToEventDrawItem) {
            eu.ralravik.javalib.tabMenu.Tab finalTab = fragment.getTabHelper().getFinalTab();
            // Acts only on the draw tab when the selected inner tab is absent or is a draw round;
            // otherwise the flag stays false and the check repeats on the next call.
            if (detailTab == EventEntity.DetailTabs.DRAW && (finalTab == null || finalTab instanceof DrawModel.Round)) {
                DrawModel.ItemCursor eventDrawCursor = event.getStandingEntity().getEventDrawCursor();
                // Without a draw cursor nothing scrolls, and the flag stays false.
                if (eventDrawCursor != null) {
                    if (finalTab != null) {
                        // Swaps the current round for the sibling at the cursor round's position
                        // in the same parent menu; for example, a cursor round at position 2
                        // selects the third menu tab.
                        finalTab = (eu.ralravik.javalib.tabMenu.Tab) finalTab.getParentMenu().getMenuTabs().get(eventDrawCursor.round.getPosition());
                        fragment.getTabHelper().setFinalTab(finalTab);
                    }
                    // Moves the list to the item's position in the data list.
                    fragment.getListView().setSelection(eventDrawCursor.roundItemPair.dataListOrder);
                    wasViewScrolledToEventDrawItem = true;
                }
            }
        }
    }
}
