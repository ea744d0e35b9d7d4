/*
 * Caches the views of a no-duel event row so fillers can set them without repeated lookups. The
 * constructor finds each view by id inside the given content view.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.MyGamesIconView;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.TextViewSpannableTrim;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIcon;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIconImpl;

public class NoDuelEventListViewHolder {
    MyGamesIconView mygamesIcon;
    TextViewCustomFont playerRank;

    TextViewSpannableTrim playerName;

    TextViewCustomFont extraRow;
    TextViewCustomFont playerPar;
    TextViewCustomFont playerParDiff;
    TextViewCustomFont playerHole;

    ImageView playerFlag;
    TextViewCustomFont odd;
    GolfResultsHolder golfResultsHolder;

    View contentView;

    View oddsContainer;

    TextViewWithIcon textViewWithIcon = new TextViewWithIconImpl();

    public NoDuelEventListViewHolder(View contentView) {
        this.contentView = contentView;
        mygamesIcon = (MyGamesIconView) contentView.findViewById(R.id.myGamesButton);
        playerRank = (TextViewCustomFont) contentView.findViewById(R.id.player_rank);
        playerName = (TextViewSpannableTrim) contentView.findViewById(R.id.player_name);
        extraRow = (TextViewCustomFont) contentView.findViewById(R.id.extra_row);
        playerPar = (TextViewCustomFont) contentView.findViewById(R.id.player_par);
        playerParDiff = (TextViewCustomFont) contentView.findViewById(R.id.player_par_diff);
        playerHole = (TextViewCustomFont) contentView.findViewById(R.id.player_hole);
        playerFlag = (ImageView) contentView.findViewById(R.id.player_flag);
        odd = (TextViewCustomFont) contentView.findViewById(R.id.event_odd1);
        // The odds container is the parent of the odd view, so hiding it hides the odd and its
        // siblings together. The odd view must be present, or this line throws.
        oddsContainer = (LinearLayout) odd.getParent();
        // The golf results holder shares the rank, par and hole views with this holder. The golf
        // results filler and the no-duel fillers therefore write to the same widgets, and the
        // later write wins.
        golfResultsHolder = new GolfResultsHolder(playerRank, playerPar, playerHole);
    }
}
