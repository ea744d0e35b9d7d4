/*
 * Looks up the four views that LeaguePageFragment.ViewHolder needs in an inflated layout by
 * resource id, casts each one to its field type and stores it on the holder. unbind clears the
 * same four fields. Each lookup uses findRequiredView, so a layout that lacks any of the ids makes
 * bind fail instead of leaving a field null. The quoted field names only appear in that failure
 * message.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.mvp.view.MenuViewImpl;
import eu.ralravik.RalraVik_cz.mvp.view.TabListContentView;
import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;

public class LeaguePageFragment$ViewHolder$$ViewBinder<T extends LeaguePageFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menu_view, "field 'menuView'");
        target.menuView = (MenuViewImpl) finder.castView(view, R.id.menu_view, "field 'menuView'");
        view = finder.findRequiredView(source, R.id.content_view, "field 'tabsContentView'");
        target.tabsContentView = (TabListContentView) finder.castView(view, R.id.content_view, "field 'tabsContentView'");
        view = finder.findRequiredView(source, R.id.league_header_view, "field 'leagueHeaderView'");
        target.leagueHeaderView = (LeagueHeaderView) finder.castView(view, R.id.league_header_view, "field 'leagueHeaderView'");
        view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
        target.headerView = (FragmentScrollWrapperView) finder.castView(view, R.id.header_view, "field 'headerView'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the holder's references to the old view tree.
        target.menuView = null;
        target.tabsContentView = null;
        target.leagueHeaderView = null;
        target.headerView = null;
    }
}
