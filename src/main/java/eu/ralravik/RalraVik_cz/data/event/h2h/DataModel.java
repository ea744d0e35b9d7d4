/*
 * Holds the head-to-head state of one event: the event model, the menus, public parsed fields that
 * this class never writes, and a private ListDataProvider that pages rows per tab. Row adapts one
 * past match to both the view filler's row contract and the tab list contract. H2HMatchStates maps
 * win/lose codes to short labels. Row lists for each tab enter through updateDataProvider and are
 * read back, already limited by paging, through getDataMenuList.
 */
package eu.ralravik.RalraVik_cz.data.event.h2h;

import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.EventH2HViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class DataModel {


    private ListDataProvider dataProvider = new ListDataProvider();

    public EventModel eventModel;

    public Menu menu;

    public Menu parsedMenu;

    public String parsedCurrentTabTitle;

    public String parsedCurrentGroupTitle;

    public Tab parsedMenuTab;

    public Row parsedRow;

    public ArrayList<TabFragment.TabListableInterface> parsedDataList;

    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> parsedDataMenuList;

    public enum H2HMatchStates {
        /**
         * Each label is the result of Translate.get at enum initialisation, so it is resolved
         * once, when the enum is first used, and getTranslateKey returns that text. Both win
         * states share one label, as do both lost states.
         */
        WIN("w", Translate.get("TRANS_WIN_SHORT")), WIN_OVERTIME("wo", Translate.get("TRANS_WIN_SHORT")), LOST("l", Translate.get("TRANS_LOST_SHORT")), LOST_OVERTIME("lo", Translate.get("TRANS_LOST_SHORT")), DRAW("d", Translate.get("TRANS_DRAW_SHORT"));

        protected String ident;
        protected String translateKey;

        H2HMatchStates(String ident, String translateKey) {
            this.ident = ident;
            this.translateKey = translateKey;
        }

        /**
         * The lookup is linear; an unknown ident, "" or null gives null.
         */
        public static H2HMatchStates getByIdent(String ident) {
            for (H2HMatchStates matchState : H2HMatchStates.values()) {
                if (matchState.ident.equals(ident)) {
                    return matchState;
                }
            }
            return null;
        }

        public String getTranslateKey() {
            return translateKey;
        }
    }


    /**
     * Row is an inner class, so getSportId, getSourceEventId and getDay read the enclosing model's
     * event, whose head-to-head page this is, not the match named by eventId.
     */
    public class Row implements EventH2HViewFiller.RowDataModel, TabFragment.TabListableInterface {
        public Participant homeParticipant;

        public Participant awayParticipant;

        public String wlIconType;

        public String eventId;

        public String eventName;

        public String eventAcronym;

        public int startTime;

        public String currentResult;

        public String ftResult;

        public String surfaceName;

        public String surfaceCode;

        public String countryName;

        public int countryId;

        public boolean lastInGroup;

        /**
         * Consecutive rows with the same ident form one group, whose visible size ListDataProvider
         * limits; rows that never set an ident all share the group "-".
         */
        public String ident = "-";

        @Override
        public String awayParticipantName() {
            // homeParticipant and awayParticipant must be set before the name and winner accessors
            // are called, or these dereferences fail.
            return awayParticipant.participantName;
        }

        @Override
        public boolean awayParticipantWinner() {
            return awayParticipant.winner;
        }

        @Override
        public String currentResult() {
            return currentResult;
        }

        @Override
        public String fullTimeResult() {
            return ftResult;
        }

        @Override
        public String getEventId() {
            return eventId;
        }

        @Override
        public String homeParticipantName() {
            return homeParticipant.participantName;
        }

        @Override
        public boolean homeParticipantWinner() {
            return homeParticipant.winner;
        }

        @Override
        public boolean isLastInGroup() {
            return lastInGroup;
        }

        @Override
        public long startTime() {
            // startTime is stored as an int and widened to long here.
            return startTime;
        }

        @Override
        public String winLoseIconType() {
            return wlIconType;
        }

        @Override
        public int getSportId() {
            return eventModel.sportId;
        }

        public String getSourceEventId() {
            return eventModel.id;
        }

        public int getDay() {
            return eventModel.getDay();
        }

        @Override
        public View fillView(TabFragment.DetailTabSettings settings) {
            return EventH2HViewFiller.fillRowView(settings.inflater(), settings.convertView(), settings.parent(), this);
        }

        @Override
        public TabFragment.TabListableInterface.ViewType getViewType() {
            return TabFragment.TabListableInterface.ViewType.DEFAULT;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException();
        }
    }

    public DataModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public ArrayList<TabFragment.TabListableInterface> getDataMenuList(Tab menuTab) {
        return dataProvider.getDataList(menuTab);
    }

    /**
     * Only replaces the provider's map; the cached list for the current tab is rebuilt on the next
     * tab change or show-more click.
     */
    public void updateDataProvider(HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataMenuList) {
        dataProvider.updateList(dataMenuList);
    }
}
