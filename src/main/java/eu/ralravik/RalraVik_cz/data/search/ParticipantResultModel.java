/*
 * Wraps one participant search hit, keeping its sport, the participant model and the raw JSON it
 * came from, and exposes a single reusable adapter item that draws the participant row. The row's
 * favourite icon listener writes this result into the stored last-search list when the icon is
 * switched on. getAsJson returns that same JSON, which is the form the store saves to preferences.
 */
package eu.ralravik.RalraVik_cz.data.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.MyTeamsIconView;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.EventListViewFiller;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import org.json.JSONObject;

public class ParticipantResultModel implements SearchResultModel {

    private final DataAdapter.AdapterItem dataAdapterItem;
    private final JSONObject participantJson;
    private final Sport sport;
    private ParticipantModel participant;
    /**
     * Only a change to checked stores the result. Unchecking stores nothing and leaves the stored
     * list as it is.
     */
    private MyTeamsIconView.OnChangeListener myTeamsOnChangeListener = new MyTeamsIconView.OnChangeListener() {
        @Override
        public void onChange(boolean checked) {
            if(checked) {
                UserPrefsLastSearchResults.storeResult(ParticipantResultModel.this);
            }
        }
    };

    public ParticipantResultModel(Sport sport, ParticipantModel participant, JSONObject participantJson) {
        this.sport = sport;
        // One item is created per model. getSearchAdapterItem changes its isLast flag instead of
        // making a new item, so the flag always reflects the most recent call.
        dataAdapterItem = new AdapterItem(this.sport.getId());
        this.participant = participant;
        this.participantJson = participantJson;
    }

    @Override
    public JSONObject getAsJson() {
        return participantJson;
    }

    @Override
    public DataAdapter.AdapterItem getSearchAdapterItem(boolean isLast) {
        ((AdapterItem)dataAdapterItem).setIsLast(isLast);
        return dataAdapterItem;
    }

    @Override
    public Sport getSport() {
        return sport;
    }

    private class AdapterItem implements DataAdapter.AdapterItem {

        private final int sportId;
        /**
         * Created lazily on the first getView from the inflater, then recycled with each new
         * convertView and parent so the filler can reuse or inflate the row view.
         */
        private ViewFiller.BaseSettings settings;
        private boolean isLast = false;

        private AdapterItem(int sportId) {
            this.sportId = sportId;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public View getView(LayoutInflater inf, View v, ViewGroup parent) {

            if(settings == null) {
                settings = new ViewFiller.BaseSettings(inf, null, null);
            }
            settings.recycle(v, parent, inf);

            v = EventListViewFiller.fillSearchTeamHeaderView(
                    settings,
                    participant,
                    sportId,
                    myTeamsOnChangeListener
            );

            // The last row of a group gets the plain selector background. Every other row gets a
            // bottom-border background that separates it from the next row.
            if(isLast) {
                v.setBackgroundResource(R.drawable.listview_selector);
            } else {
                v.setBackgroundResource(R.drawable.search_item_border_bottom);
            }

            return v;
        }

        @Override
        public boolean isSticky() {
            return false;
        }

        public void setIsLast(boolean isLast) {
            this.isLast = isLast;
        }
    }

}
