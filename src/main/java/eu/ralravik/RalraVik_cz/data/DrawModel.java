/*
 * Holds a draw for one event: rounds linked to their previous, next and parent rounds,
 * participants, match items grouped in pairs, and a string-keyed index from an entry to its round
 * and pair. Round, RoundItem, RoundItemPair and EventParticipant are inner classes, so each must
 * be created through a DrawModel instance. The parsed-prefixed fields hold state while the model
 * is assembled, but dataList() and tab() return only dataList and menuTab. Pairs render as list
 * rows through DrawViewFiller, which also receives the owning model.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.FakeAdapter;
import eu.ralravik.RalraVik_cz.view.DrawViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.data.StandingsBasicModel;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entire draw model
 */
public class DrawModel implements StandingsBasicModel<HashMap<Tab, ArrayList<TabFragment.TabListableInterface>>> {

    /**
     * Pins one draw entry to the round and the pair that hold it; both references are final and
     * set only in the constructor.
     */
    public static class ItemCursor {
        public final Round round;
        public final RoundItemPair roundItemPair;

        public ItemCursor(Round round, RoundItemPair roundItemPair) {
            this.round = round;
            this.roundItemPair = roundItemPair;
        }
    }

    public final String eventId;
    public HashMap<Integer, Round> rounds;
    public HashMap<Integer, EventParticipant> eventParticipants;
    /**
     * Maps a string key straight to the round and pair of an entry, so a lookup needs no walk over
     * the rounds.
     */
    public HashMap<String, ItemCursor> eventToDrawItem;

    /**
     * This map and menuTab are what the StandingsBasicModel methods return; parsedDataList and
     * parsedMenuTab below are separate fields and are not returned by them.
     */
    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataList;
    public Tab menuTab;

    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> parsedDataList;
    public Tab parsedMenuTab;

    /**
     * Working references to the item, round, participants and pair being assembled; nothing in
     * this class reads them.
     */
    public RoundItem parsedRoundItem;
    public Round parsedRound;
    public EventParticipant homeEventParticipant;
    public EventParticipant awayEventParticipant;

    public RoundItemPair parsedRoundItemPair;
    public RoundItemPairSiblingsHolder parsedRoundItemPairSiblingsHolder;
    public HashMap<String, ItemCursor> parsedEventToDrawItem;
    // parsed helpers for round.pair parsing
    public Round parsedRoundForPair;

    public String participantsImageUrl;

    public DrawModel(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Declares no equals or hashCode, so when used as a map key it matches only the very same
     * instance.
     */
    public class EventParticipant {
        public int id;
        public String name;
        public int participantImageOffset;

        public EventParticipant(int id, String name, int participantImageOffset) {
            this.id = id;
            this.name = name;
            this.participantImageOffset = participantImageOffset;
        }

    }

    public class RoundItem {
        public EventParticipant homeEventParticipant;
        public EventParticipant awayEventParticipant;
        /**
         * Keyed by EventParticipant, which compares by identity, so a lookup must use the instance
         * stored here and not an equal-looking copy.
         */
        public HashMap<EventParticipant, String> eventParticipantInfo;
        public String[] homeResults;
        public String[] awayResults;
        public EventParticipant advancingEventParticipant;
        public final List<EventInfo> eventsInfo;
        public RoundItemPair roundItemPair;
        public Round round;

        {
            // Runs in an instance initializer, so every RoundItem starts with an empty, non-null
            // list; the field is final but the list itself stays mutable.
            eventsInfo = new ArrayList<EventInfo>();
        }
    }

    /**
     * Static and immutable: one match with both participants, start time, result text and winner,
     * all fixed at construction.
     */
    public static class EventInfo {
        public final String id;
        public final EventParticipant homeParticipant;
        public final EventParticipant awayParticipant;
        public final int startTime;
        public final String results;
        public final EventParticipant winner;

        public EventInfo(String id, EventParticipant homeParticipant, EventParticipant awayParticipant, int startTime, String results, EventParticipant winner) {
            this.id = id;
            this.homeParticipant = homeParticipant;
            this.awayParticipant = awayParticipant;
            this.startTime = startTime;
            this.results = results;
            this.winner = winner;
        }
    }

    @Override
    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataList() {
        return dataList;
    }

    @Override
    public Tab tab() {
        return menuTab;
    }

    /**
     * Serves as a Tab by forwarding each Tab method to a tab made by TabFactory.make from the
     * title, and adds links to the neighbouring and parent rounds.
     */
    public class Round implements Tab {

        public Round nextRound;
        public Round prevRound;
        public Round parentRound;
        public boolean pairItems;
        public int id;
        public DrawModel drawModel;

        private final Tab tab;

        /**
         * getOrder reads the drawModel given here, so it must be non-null and have rounds set
         * before getOrder is called.
         */
        public Round(int id, String title, DrawModel drawModel) {
            tab = TabFactory.make(title);
            this.id = id;
            this.drawModel = drawModel;
        }

        @Override
        public int getBackground() {
            return tab.getBackground();
        }

        @Override
        public boolean getIsDefault() {
            return tab.getIsDefault();
        }

        @Override
        public Menu getMenu() {
            return tab.getMenu();
        }

        @Override
        public int getMenuLevel() {
            return tab.getMenuLevel();
        }

        @Override
        public Map<? extends Integer, ? extends Integer> getOpenPath() {
            return tab.getOpenPath();
        }

        /**
         * Counts down from the number of rounds: with 4 rounds, id 1 gives 3 and id 4 gives 0.
         */
        public int getOrder() {
            return drawModel.rounds.size() - id;
        }

        @Override
        public Menu getParentMenu() {
            return tab.getParentMenu();
        }

        @Override
        public int getPosition() {
            return tab.getPosition();
        }

        @Override
        public TabSchemeItem.Id getTabSchemeId() {
            return tab.getTabSchemeId();
        }

        @Override
        public Object getTag() {
            return tab.getTag();
        }

        @Override
        public String getTitle() {
            return tab.getTitle();
        }

        @Override
        public boolean hasSubmenu() {
            return tab.hasSubmenu();
        }

        /**
         * True only while no previous round is linked, so the result depends on prevRound being
         * set on each later round.
         */
        public boolean isFirst() {
            return prevRound == null;
        }

        @Override
        public void setBackground(int i) {
            tab.setBackground(i);
        }

        @Override
        public void setIsDefault(boolean b) {
            tab.setIsDefault(b);
        }

        @Override
        public void setParentMenu(Menu menu) {
            tab.setParentMenu(menu);
        }

        @Override
        public void setPosition(int i) {
            tab.setPosition(i);
        }

        @Override
        public void setTabSchemeId(TabSchemeItem.Id id) {
            tab.setTabSchemeId(id);
        }

        @Override
        public void setTitle(String s) {
            tab.setTitle(s);
        }
    }

    /**
     * Holds two pairs together; being static, it needs no enclosing DrawModel.
     */
    static public class RoundItemPairSiblingsHolder {
        public RoundItemPair firstPair;
        public RoundItemPair secondPair;
    }

    /**
     * One list row of a round: two items, the item the winner moves on to, and links back to two
     * earlier pairs.
     */
    public class RoundItemPair implements TabFragment.TabListableInterface {

        public RoundItem firstRoundItem;
        public RoundItem secondRoundItem;

        // next match for the winner
        public RoundItem nextRoundItem;
        public RoundItemPair prevFirstRoundItemPair;
        public RoundItemPair prevSecondRoundItemPair;
        public RoundItemPairSiblingsHolder siblingsHolder;
        public Round round;
        public int dataListOrder;

        /**
         * Passes its arguments one by one; this overload and the settings-based one below both
         * hand the owning DrawModel and this pair to DrawViewFiller.fillRowView.
         */
        public View fillView(LayoutInflater inflater, View convertView, ViewGroup parent, int position, TabFragment.FakeListItemController fakeListItemController, FakeAdapter fakeAdapter, DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener, int sportId) {
            return DrawViewFiller.fillRowView(inflater, convertView, parent, DrawModel.this, this, fakeListItemController, drawMatchPointerListener, fakeAdapter, sportId);
        }

        @Override
        public View fillView(TabFragment.DetailTabSettings settings) {
            return DrawViewFiller.fillRowView(settings.inflater(), settings.convertView(), settings.parent(), DrawModel.this, this, settings.fakeListItemController(), settings.drawMatchPointerListener(), settings.fakeAdapter(), settings.sportId());
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }

        /**
         * Every pair uses the default view type, so all pairs share one row layout kind.
         */
        @Override
        public TabFragment.TabListableInterface.ViewType getViewType() {
            return TabFragment.TabListableInterface.ViewType.DEFAULT;
        }
    }
}
