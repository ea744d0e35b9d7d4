/*
 * Fills and clears the three view fields of a LeagueHeaderViewHolder, finding each view by id
 * under the source and casting it to the field's type.
 */
package eu.ralravik.RalraVik_cz.view.league;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LeagueHeaderViewHolder$$ViewBinder<T extends LeagueHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, and the quoted text names the field being filled for any
        // failure report.
        target.countryFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.country_flag, "field 'countryFlag'"), R.id.country_flag, "field 'countryFlag'");
        target.leagueName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.league_name, "field 'leagueName'"), R.id.league_name, "field 'leagueName'");
        target.countryName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.country_name, "field 'countryName'"), R.id.country_name, "field 'countryName'");
    }

    @Override
    public void unbind(T target) {
        // Unbind drops the view references so the holder keeps none of them.
        target.countryFlag = null;
        target.leagueName = null;
        target.countryName = null;
    }
}
