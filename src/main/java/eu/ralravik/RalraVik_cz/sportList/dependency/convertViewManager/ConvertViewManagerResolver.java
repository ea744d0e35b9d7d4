/*
 * Declares the lookup that screens use to get the view managers and fillers that build rows and
 * headers for the event list, event detail, lineup and participant pages. Each method returns a
 * manager typed to the model it fills. Only one method takes an argument, so for all the others
 * the choice of layout rests on how an implementation was configured.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager;

import android.widget.TextView;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.LeagueHeaderType;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.PlayersRowModel;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.list.SectionHeaderModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.league.list.AllMatchesLinkViewModel;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.lineup.FormationFieldModel;
import eu.ralravik.javalib.data.event.lineup.Incident;

import java.util.List;

public interface ConvertViewManagerResolver {

    ConvertViewManager<AllMatchesLinkViewModel> forAllMatchesLink();

    ConvertViewManager<EventModel> forEventDetailHeader();

    ConvertViewManager<EventEntity> forEventDetailLeagueHeader();

    ConvertViewManager<FormationFieldModel> forEventLineupField();

    /**
     * The only lookup that returns a ViewHolderFiller rather than a ConvertViewManager; its types
     * pair a TextView with a list of Incident values.
     */
    ViewHolderFiller<TextView, List<Incident>> forEventLineupIncidents();

    ConvertViewManager<PlayersRowModel> forEventLineupPlayersRow();

    ConvertViewManager<SectionHeaderModel> forEventLineupSectionHeader();

    ConvertViewManager<LeagueEntity> forEventListLeagueHeader();

    ConvertViewManager<RaceStageModel> forEventListLeagueStage();

    ConvertViewManager<LeagueEntity> forEventListSubHeaderRow();

    /**
     * Lets the caller pick the header type on each call. forEventListSubHeaderRow uses the type
     * the implementation was configured with.
     */
    ConvertViewManager<LeagueEntity> forEventListSubHeaderRowColumns(LeagueHeaderType eventListleagueHeaderType);

    ConvertViewManager<LeagueEntity> forFirstParticipantPageLeagueHeader();

    ConvertViewManager<LeagueEntity> forMyGamesEventListLeagueHeader();

    ConvertViewManager<ParticipantModel> forMyTeamHeader();

    ConvertViewManager<ParticipantModel> forParticipantPageInfo();

    ConvertViewManager<LeagueEntity> forParticipantPageLeagueHeader();

    ConvertViewManager<LeagueEntity> forStageListLeagueHeader();
}
