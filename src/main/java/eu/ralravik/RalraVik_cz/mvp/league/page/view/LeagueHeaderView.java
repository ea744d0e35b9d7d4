/*
 * Header strip that shows a league name, a country name and a flag. Both constructors inflate the
 * layout into the view and bind its widgets, so the setters work right after construction.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public final class LeagueHeaderView extends LinearLayout implements eu.ralravik.javalib.mvp.league.page.view.LeagueHeaderView {

    @Bind(value = R.id.league_name)
    protected TextView leagueName;

    @Bind(R.id.country_flag)
    protected ImageView countryFlag;

    @Bind(R.id.country_name)
    protected TextView countryName;

    public LeagueHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeagueHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this view as the root adds the layout's children to this LinearLayout.
        // ButterKnife.bind then finds them there by id.
        inflate(getContext(), R.layout.league_header_layout, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setCountryId(int code) {
        // The drawable is looked up by name, so code 42 looks for country_flag_42. getIdentifier
        // returns 0 when no such drawable exists, and 0 given to setBackgroundResource clears the
        // background.
        int flagId = getResources().getIdentifier(
                "country_flag_" + code, "drawable",
                getContext().getPackageName());
        countryFlag.setBackgroundResource(flagId);
    }

    @Override
    public void setCountryName(String name) {
        countryName.setText(name);
    }

    @Override
    public void setLeagueName(String name) {
        leagueName.setText(name);
    }
}
