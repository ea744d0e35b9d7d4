package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

/**
 * Shows or hides the no-duel subheader and labels its par column; a Stableford event scores in
 * points, so the label is points there.
 */
public class GolfHeaderRowSubheaderNoduelFiller implements ViewHolderFiller<GolfHeaderRowHolder, GolfHeaderRowModel> {

    private final boolean showSubheader;

    public GolfHeaderRowSubheaderNoduelFiller(boolean showSubheader) {
        this.showSubheader = showSubheader;
    }

    @Override
    public void fillHolder(Context context, GolfHeaderRowHolder holder, GolfHeaderRowModel model) {
        // GONE also removes the subheader's space, not only its content. Both values are set on
        // every fill, so a reused holder never keeps those of its previous row.
        holder.subheaderNoduel.setVisibility(showSubheader ? View.VISIBLE : View.GONE);
        holder.headerLabelPar.setText(Translate.get(model.isGolfStableford() ? "TRANS_POINTS" : "TRANS_GOLF_PAR"));
    }
}
