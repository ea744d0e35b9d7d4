/*
 * Binds the three header widgets of a LeagueHeaderView by id from the given source, treating each
 * lookup as required. unbind clears the same fields again.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LeagueHeaderView$$ViewBinder<T extends LeagueHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView reports the quoted field name if the id is missing. castView then converts
    // the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.league_name, "field 'leagueName'");
    target.leagueName = finder.castView(view, R.id.league_name, "field 'leagueName'");
    view = finder.findRequiredView(source, R.id.country_flag, "field 'countryFlag'");
    target.countryFlag = finder.castView(view, R.id.country_flag, "field 'countryFlag'");
    view = finder.findRequiredView(source, R.id.country_name, "field 'countryName'");
    target.countryName = finder.castView(view, R.id.country_name, "field 'countryName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the header's view references once it is unbound.
    target.leagueName = null;
    target.countryFlag = null;
    target.countryName = null;
  }
}
