/*
 * Builds the header row shown above golf results in the event list. A recycled row is reused when
 * its tag already holds this class's holder; otherwise the golf header layout is inflated and
 * tagged. The odds column placeholder is shown only when both the user setting and the config flag
 * for odds are on. The score column label switches between points and par according to the flag
 * given at construction.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

class GolfHeaderRow implements EventListAdapter.EventListViewListable {

    /**
     * Fixed at construction; true picks the TRANS_POINTS label, false picks TRANS_GOLF_PAR.
     */
    private final boolean isGolfStableford;

    GolfHeaderRow(boolean isGolfStableford) {
        this.isGolfStableford = isGolfStableford;
    }

    @Override
    public View fillView(EventListAdapter.EventListSettings s) {
        View view = s.convertView();
        LayoutInflater inflater = s.inflater();
        ViewGroup parent = s.parent();
        GolfHeaderRow.Holder holder;
        // The tag check stops a view inflated by another row type from being filled here, since
        // that view's tag would not be this holder.
        if (view != null && view.getTag() instanceof GolfHeaderRow.Holder) {
            holder = (GolfHeaderRow.Holder) view.getTag();
        } else {
            holder = new GolfHeaderRow.Holder();
            view = inflater.inflate(R.layout.fragment_event_list_golf_no_duel_header, parent, false);
            holder.headerViewOdd = view.findViewById(R.id.odd_space_holder);
            holder.headerLabelPar = (TextViewCustomFont) view.findViewById(R.id.header_text_par);

            view.setTag(holder);
        }

        // visibility of the odd space holder
        if (Settings.getBool(Settings.Keys.ODDS_IN_LIST) && Config.getBool(Keys.ODDS_ENABLE)) {
            holder.headerViewOdd.setVisibility(View.VISIBLE);
        } else {
            holder.headerViewOdd.setVisibility(View.GONE);
        }
        if (isGolfStableford)
            holder.headerLabelPar.setText(Translate.get("TRANS_POINTS"));
        else
            holder.headerLabelPar.setText(Translate.get("TRANS_GOLF_PAR"));

        return view;
    }

    @Override
    public EventListAdapter.ViewType getViewType() {
        return EventListAdapter.ViewType.NO_DUEL_GOLF_HEADER;
    }

    @Override
    public boolean isUpdated() {
        return false;
    }

    @Override
    public void setUpdated(boolean isUpdated) {}

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }

    private class Holder {
        public TextViewCustomFont headerLabelPar;
        public View headerViewOdd;
    }
}
