/*
 * Renders a league header row in a participant tab. The constructor picks a convert-view manager
 * for the league's sport, with a separate manager for the header that opens the list. fillView
 * creates or reuses the row through that manager, and for the first header it also clears the
 * transparent background of the surrounding fake list item.
 */
package eu.ralravik.RalraVik_cz.data.participant;

import android.view.View;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.ConvertViewManagerResolver;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

public class LeagueTabListable implements TabFragment.TabListableInterface {

    private final LeagueEntity league;
    private final ConvertViewManager<LeagueEntity> convertViewManager;
    private final boolean isFirst;

    public LeagueTabListable(LeagueEntity league, boolean isFirst) {
        this.league = league;
        this.isFirst = isFirst;
        // Resolved once in the constructor, so the sport lookup happens per row object rather than
        // on every fillView call.
        ConvertViewManagerResolver resolver = Dependency.getForConfig(DependencyConfig.forSport(league.getSport())).convertViewManagerResolver();
        if (isFirst) {
            convertViewManager = resolver.forFirstParticipantPageLeagueHeader();
        } else {
            convertViewManager = resolver.forParticipantPageLeagueHeader();
        }
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
        TabFragment.FakeListItemController fakeListItemController = detailTabSettings.fakeListItemController();
        // The controller may be absent, and only the first header changes the background.
        if (isFirst && fakeListItemController != null) {
            fakeListItemController.setTransparentBackgroundResource(false);
        }


        return convertViewManager.getView(
                detailTabSettings.context(),
                detailTabSettings.parent(),
                detailTabSettings.convertView(),
                league
        );
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DEFAULT;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        return null;
    }
}
