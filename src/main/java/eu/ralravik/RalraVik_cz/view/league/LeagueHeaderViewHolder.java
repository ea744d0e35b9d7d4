/*
 * Holds the views of one league header row; the constructor binds the annotated fields from root
 * and keeps root, whose background LeagueHeaderViewFiller replaces.
 */
package eu.ralravik.RalraVik_cz.view.league;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LeagueHeaderViewHolder {

    @Bind(R.id.country_flag)
    public ImageView countryFlag;
    @Bind(R.id.league_name)
    public TextView leagueName;
    @Bind(R.id.country_name)
    public TextView countryName;

    public View root;

    public LeagueHeaderViewHolder(View root) {
        ButterKnife.bind(this, root);
        this.root = root;
    }
}
