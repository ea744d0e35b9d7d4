/*
 * Holds the views of one participant row, bound by ButterKnife from a root view. It also carries a
 * root reference and a TextViewWithIcon helper used to build the name label.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ImageLoaderView;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIcon;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIconImpl;

public class ParticipantViewHolder {
    @Bind(R.id.player_name)
    public TextViewCustomFont playerName;
    @Bind(R.id.player_country_name)
    public TextViewCustomFont countryName;
    @Bind(R.id.player_ranking)
    public TextViewCustomFont ranking;
    @Bind(R.id.player_country_flag)
    public ImageView countryFlag;
    @Bind(R.id.player_image)
    public ImageLoaderView playerImage;

    /**
     * Not bound, so it stays null unless the caller assigns it, as GolfViewHolder does.
     */
    public View root;
    /**
     * Each holder owns its own helper, which RaceViewFiller and RacingViewFiller clear and rebuild
     * on every fill.
     */
    public TextViewWithIcon textViewWithIcon = new TextViewWithIconImpl();

    public ParticipantViewHolder(final View root) {
        ButterKnife.bind(this, root);
    }
}
