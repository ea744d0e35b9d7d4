/*
 * Hands out ConvertViewManager instances for the rows of event lists: league headers,
 * sport-specific sub-header rows, race stage rows, team headers and the all-matches link. Each one
 * starts from a ConvertViewManagerImpl built from a filler, a ClassViewHolderFactory naming a
 * holder class and an InflaterViewFactory naming a layout. Most header variants then wrap that in
 * a ModelTransformConvertViewManager with a transformer, so callers pass an entity instead of a
 * view model. Each getter builds its manager on the first request and keeps it in a field, or for
 * team headers in a map keyed by sport, so later calls return the same instance. The public
 * methods that take a LeagueHeaderType or a boolean only choose which getter to call.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.event.list.item.MyTeamsHeaderViewHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.MyTeamsHeaderViewHolderFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageHolderFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.ColumnsEventHeaderFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.ColumnsEventHeaderHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.GolfHeaderRowFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.GolfHeaderRowHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.GolfHeaderRowModelTransformer;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.GolfHeaderRowSubheaderNoduelFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.HorseRacingHeaderRowFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.HorseRacingHeaderRowModelTransformer;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.OddSpacerFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.RacingHeaderRowFiller;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.RacingHeaderRowHolder;
import eu.ralravik.RalraVik_cz.view.event.list.item.header.RacingHeaderRowModelTransformer;
import eu.ralravik.RalraVik_cz.view.league.EventDetailLeagueViewModelTransformer;
import eu.ralravik.RalraVik_cz.view.league.LeagueHeaderViewFiller;
import eu.ralravik.RalraVik_cz.view.league.LeagueHeaderViewHolder;
import eu.ralravik.RalraVik_cz.view.league.LeagueViewModel;
import eu.ralravik.RalraVik_cz.view.league.LeagueViewModelTransformer;
import eu.ralravik.RalraVik_cz.view.league.list.AllMatchesLinkViewFiller;
import eu.ralravik.RalraVik_cz.view.league.list.AllMatchesLinkViewHolder;
import eu.ralravik.RalraVik_cz.view.league.list.AllMatchesLinkViewModel;
import eu.ralravik.RalraVik_cz.view.util.ClassViewHolderFactory;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManagerImpl;
import eu.ralravik.RalraVik_cz.view.util.InflaterViewFactory;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformConvertViewManager;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

import java.util.HashMap;
import java.util.Map;

public class EventListItemsConvertViewProvider {

	/**
	 * Each manager field below stays null until its getter first runs and is then reused; fields
	 * with different names hold separately built instances even where their configuration is
	 * identical.
	 */
	private ConvertViewManager<LeagueEntity> horseRacingHeaderConvertView;
	private ConvertViewManager<LeagueEntity> golfEventDetailHeaderConvertView;
	private ConvertViewManager<LeagueEntity> golfEventDetailHeaderConvertViewNoduel;
	private ConvertViewManager<LeagueEntity> racingEventDetailHeaderConvertView;
	private ConvertViewManager<LeagueEntity> columnsEventHeaderConvertView;
	private ConvertViewManager<LeagueEntity> leagueHeaderConvertView;
	private ConvertViewManager<LeagueEntity> myGamesLeagueHeaderConvertView;
	private ConvertViewManager<RaceStageModel> raceStageConvertViewManager;
	private ConvertViewManager<LeagueEntity> horseRacingLeagueHeaderConvertView;
	private ConvertViewManager<LeagueEntity> myGamesHorseRacingLeagueHeaderConvertView;
	/**
	 * Holds one team-header manager per Sport, each added on the first request for that sport;
	 * this map is created with the provider, unlike the lazily filled fields.
	 */
	private Map<Sport, ConvertViewManager<ParticipantModel>> myTeamHeaders = new HashMap<>();
	private ConvertViewManager<EventEntity> eventDetailLeagueHeader;
	private ConvertViewManager<LeagueEntity> stageListLeagueHeader;
	private ConvertViewManager<AllMatchesLinkViewModel> allMatchesLinkConvertViewManager;
	private ConvertViewManagerImpl<RaceStageHolder, RaceStageModel> winterSportsStageConvertViewManager;
	private ConvertViewManager<LeagueEntity> horseRacingStageListLeagueHeader;
	private ConvertViewManager<LeagueEntity> firstParticipantPageLeagueHeader;
	private ConvertViewManager<LeagueEntity> participantPageLeagueHeaderConvertView;


	/**
	 * Sub-header for the column-based winter sport types; the view factory receives a header
	 * layout, the view id flColumns and a separate column layout. It reuses
	 * RacingHeaderRowModelTransformer, the same transformer type as the racing sub-header, paired
	 * here with ColumnsEventHeaderFiller and ColumnsEventHeaderHolder.
	 */
	private ConvertViewManager<LeagueEntity> getColumnsEventListSubHeaderRow() {
		if (columnsEventHeaderConvertView == null) {
			InflaterViewFactory viewFactory = new InflaterViewFactory(
					R.layout.fragment_event_list_header_columns,
					R.id.flColumns,
					R.layout.fragment_event_list_header_columns_cols
			);
			ColumnsEventHeaderFiller modelFiller = new ColumnsEventHeaderFiller(new OddSpacerFiller());

			ClassViewHolderFactory viewHolderFactory =
					new ClassViewHolderFactory<>(ColumnsEventHeaderHolder.class);

			ConvertViewManagerImpl convertViewManagerImpl =
					new ConvertViewManagerImpl<>(modelFiller, viewHolderFactory, viewFactory);


			RacingHeaderRowModelTransformer racingHeaderRowModelTransformer =
					new RacingHeaderRowModelTransformer();


			ConvertViewManager<LeagueEntity> racingHeaderConvertView =
					new ModelTransformConvertViewManager<>(racingHeaderRowModelTransformer, convertViewManagerImpl);

			// The field is assigned only after the whole chain is built, so a failure while
			// building leaves it null and the next call tries again.
			this.columnsEventHeaderConvertView = racingHeaderConvertView;
		}

		return columnsEventHeaderConvertView;
	}


	/**
	 * Golf sub-header; it differs from getGolfEventListSubHeaderRowNoduel only in the false flag
	 * given to GolfHeaderRowSubheaderNoduelFiller, and both inflate
	 * fragment_event_list_golf_no_duel_header.
	 */
	private ConvertViewManager<LeagueEntity> getGolfEventListSubHeaderRow() {
		if (golfEventDetailHeaderConvertView == null) {
			InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_golf_no_duel_header);
			GolfHeaderRowFiller golfHeaderRowFiller = new GolfHeaderRowFiller(
					new OddSpacerFiller(),
					new GolfHeaderRowSubheaderNoduelFiller(false)
			);

			ClassViewHolderFactory golfHeaderRowHolderViewHolderFactory =
					new ClassViewHolderFactory<>(GolfHeaderRowHolder.class);

			ConvertViewManagerImpl golfHeaderRowHolderLeagueEntityConvertViewManagerImpl =
					new ConvertViewManagerImpl<>(golfHeaderRowFiller, golfHeaderRowHolderViewHolderFactory, viewFactory);


			GolfHeaderRowModelTransformer racingHeaderRowModelTransformer =
					new GolfHeaderRowModelTransformer();

			ConvertViewManager<LeagueEntity> golfHeaderConvertView =
					new ModelTransformConvertViewManager<>(racingHeaderRowModelTransformer, golfHeaderRowHolderLeagueEntityConvertViewManagerImpl);
			golfEventDetailHeaderConvertView = golfHeaderConvertView;
		}

		return golfEventDetailHeaderConvertView;
	}

	/**
	 * Same chain as the golf getter above but with the filler flag set to true; it is cached in
	 * its own field, so both golf variants can exist side by side.
	 */
	private ConvertViewManager<LeagueEntity> getGolfEventListSubHeaderRowNoduel() {
		if (golfEventDetailHeaderConvertViewNoduel == null) {
			InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_golf_no_duel_header);
			GolfHeaderRowFiller golfHeaderRowFiller = new GolfHeaderRowFiller(
					new OddSpacerFiller(),
					new GolfHeaderRowSubheaderNoduelFiller(true)
			);

			ClassViewHolderFactory golfHeaderRowHolderViewHolderFactory =
					new ClassViewHolderFactory<>(GolfHeaderRowHolder.class);

			ConvertViewManagerImpl golfHeaderRowHolderLeagueEntityConvertViewManagerImpl =
					new ConvertViewManagerImpl<>(golfHeaderRowFiller, golfHeaderRowHolderViewHolderFactory, viewFactory);


			GolfHeaderRowModelTransformer racingHeaderRowModelTransformer =
					new GolfHeaderRowModelTransformer();

			ConvertViewManager<LeagueEntity> golfHeaderConvertView =
					new ModelTransformConvertViewManager<>(racingHeaderRowModelTransformer, golfHeaderRowHolderLeagueEntityConvertViewManagerImpl);
			golfEventDetailHeaderConvertViewNoduel = golfHeaderConvertView;
		}

		return golfEventDetailHeaderConvertViewNoduel;
	}

	/**
	 * League header for horse racing lists that enables the short name and the stage time. It has
	 * the same builder settings as getHorseRacingStageListLeagueHeader but is a separately cached
	 * instance.
	 */
	private ConvertViewManager<LeagueEntity> getHorseRacingEventListLeagueHeader(){
		if (horseRacingLeagueHeaderConvertView == null) {

			final LeagueViewModelTransformer leagueViewModelTransformer = new LeagueViewModelTransformer.Builder()
					.setUseShortName(true)
					.setUseStageTime(true)
					.build();
			this.horseRacingLeagueHeaderConvertView = makeLeagueHeader(leagueViewModelTransformer);
		}
		return this.horseRacingLeagueHeaderConvertView;
	}

	/**
	 * Horse racing sub-header; it shares RacingHeaderRowHolder with the racing sub-header but has
	 * its own layout, filler and transformer.
	 */
	private ConvertViewManager<LeagueEntity> getHorseRacingEventListSubHeaderRow() {
		if (horseRacingHeaderConvertView == null) {

			InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_horse_racing_header);
			HorseRacingHeaderRowFiller horseRacingHeaderRowFiller = new HorseRacingHeaderRowFiller(
					new OddSpacerFiller());

			ClassViewHolderFactory racingHeaderRowHolderViewHolderFactory =
					new ClassViewHolderFactory<>(RacingHeaderRowHolder.class);

			ConvertViewManagerImpl racingHeaderRowHolderLeagueEntityConvertViewManagerImpl =
					new ConvertViewManagerImpl<>(horseRacingHeaderRowFiller, racingHeaderRowHolderViewHolderFactory, viewFactory);


			HorseRacingHeaderRowModelTransformer racingHeaderRowModelTransformer =
					new HorseRacingHeaderRowModelTransformer();


			ConvertViewManager<LeagueEntity> racingHeaderConvertView =
					new ModelTransformConvertViewManager<>(racingHeaderRowModelTransformer, racingHeaderRowHolderLeagueEntityConvertViewManagerImpl);
			horseRacingHeaderConvertView = racingHeaderConvertView;
		}

		return horseRacingHeaderConvertView;
	}

	/**
	 * Stage row without a transformer, so it takes a RaceStageModel directly, such as one produced
	 * by EventListItemModelResolver.getRaceStageModel.
	 */
	private ConvertViewManager<RaceStageModel> getRaceEventListLeagueStage() {
		if (raceStageConvertViewManager == null) {
			RaceStageHolderFiller raceStageHolderFiller = new RaceStageHolderFiller();
			ClassViewHolderFactory viewHolderFactory =
					new ClassViewHolderFactory<>(RaceStageHolder.class);
			InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_stage_row);
			raceStageConvertViewManager = new ConvertViewManagerImpl<>(
					raceStageHolderFiller,
					viewHolderFactory,
					viewFactory
			);
		}

		return raceStageConvertViewManager;
	}

	/**
	 * Racing sub-header: fragment_event_list_racing_header filled by RacingHeaderRowFiller, fed
	 * through RacingHeaderRowModelTransformer.
	 */
	private ConvertViewManager<LeagueEntity> getRacingEventListSubHeaderRow() {
		if (racingEventDetailHeaderConvertView == null) {

			InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_racing_header);
			RacingHeaderRowFiller racingHeaderRowFiller = new RacingHeaderRowFiller(
					new OddSpacerFiller());

			ClassViewHolderFactory racingHeaderRowHolderViewHolderFactory =
					new ClassViewHolderFactory<>(RacingHeaderRowHolder.class);

			ConvertViewManagerImpl racingHeaderRowHolderLeagueEntityConvertViewManagerImpl =
					new ConvertViewManagerImpl<>(racingHeaderRowFiller, racingHeaderRowHolderViewHolderFactory, viewFactory);


			RacingHeaderRowModelTransformer racingHeaderRowModelTransformer =
					new RacingHeaderRowModelTransformer();


			ConvertViewManager<LeagueEntity> racingHeaderConvertView =
					new ModelTransformConvertViewManager<>(racingHeaderRowModelTransformer, racingHeaderRowHolderLeagueEntityConvertViewManagerImpl);
			racingEventDetailHeaderConvertView = racingHeaderConvertView;
		}

		return racingEventDetailHeaderConvertView;
	}

	/**
	 * Stage list league header that turns on only the short name; horse racing stage lists use
	 * getHorseRacingStageListLeagueHeader instead.
	 */
	private ConvertViewManager<LeagueEntity> getStageListLeagueHeader() {
		if (stageListLeagueHeader == null) {
			LeagueViewModelTransformer leagueViewModelTransformer =
					new LeagueViewModelTransformer.Builder()
							.setUseShortName(true)
							.build();
			stageListLeagueHeader = makeLeagueHeader(leagueViewModelTransformer);
		}

		return stageListLeagueHeader;
	}

	/**
	 * Same stage row as getRaceEventListLeagueStage (same layout, holder and filler class), except
	 * that the filler is told to fill the stage status for the main stage. It is kept in its own
	 * field, so the two fillers never share that setting.
	 */
	private ConvertViewManager<RaceStageModel> getWinterSportsEventListLeagueStage() {
		if (winterSportsStageConvertViewManager == null) {
			RaceStageHolderFiller raceStageHolderFiller = new RaceStageHolderFiller();
			raceStageHolderFiller.setFillStageStatusForMainStage(true);
			ClassViewHolderFactory viewHolderFactory =
					new ClassViewHolderFactory<>(RaceStageHolder.class);
			InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_stage_row);
			winterSportsStageConvertViewManager = new ConvertViewManagerImpl<>(
					raceStageHolderFiller,
					viewHolderFactory,
					viewFactory
			);
		}

		return winterSportsStageConvertViewManager;
	}

	/**
	 * Builds a new, uncached league header chain on every call, so each caller stores the result
	 * itself. All chains made here share the layout fragment_event_list_league_layout,
	 * LeagueHeaderViewFiller and LeagueHeaderViewHolder; only the transformer passed in differs.
	 */
	private ConvertViewManager<LeagueEntity> makeLeagueHeader(final ModelTransformer<LeagueEntity, LeagueViewModel> transformer) {
		LeagueHeaderViewFiller leagueHeaderViewFiller = new LeagueHeaderViewFiller();
		ClassViewHolderFactory leagueHeaderViewHolderFactory =
				new ClassViewHolderFactory<>(LeagueHeaderViewHolder.class);
		InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_league_layout);
		ConvertViewManagerImpl viewModelConvertViewManager = new ConvertViewManagerImpl<>(
				leagueHeaderViewFiller,
				leagueHeaderViewHolderFactory,
				viewFactory
		);
		return new ModelTransformConvertViewManager<>(
				transformer,
				viewModelConvertViewManager
		);
	}

	/**
	 * STANDARD yields a lazily built link-row manager that takes the view model directly. NONE
	 * yields null. A constant not listed here throws IllegalArgumentException, and a null argument
	 * throws NullPointerException at the switch.
	 */
	public ConvertViewManager<AllMatchesLinkViewModel> getAllMatchesLink(AllMatchesLinkType allMatchesLinkType) {
		switch (allMatchesLinkType) {
			case STANDARD:
				if (allMatchesLinkConvertViewManager == null) {
					final AllMatchesLinkViewFiller allMatchesLinkViewFiller = new AllMatchesLinkViewFiller();
					final ClassViewHolderFactory allMatchesLinkViewHolderFactory =
							new ClassViewHolderFactory<>(AllMatchesLinkViewHolder.class);
					final InflaterViewFactory allMatchesLinkViewModelInflaterViewFactory =
							new InflaterViewFactory(R.layout.fragment_league_list_all_matches_layout);

					allMatchesLinkConvertViewManager = new ConvertViewManagerImpl<>(
							allMatchesLinkViewFiller,
							allMatchesLinkViewHolderFactory,
							allMatchesLinkViewModelInflaterViewFactory
					);
				}

				return allMatchesLinkConvertViewManager;

			case NONE:
				// No link row is wanted, so callers must check for null before using the result.
				return null;

			default:
				throw new IllegalArgumentException("Invalid allMatchesLinkType '" + allMatchesLinkType + "'");
		}
	}

	/**
	 * Header for an event detail, which takes an EventEntity instead of a LeagueEntity. The chain
	 * is built inline with the same filler, holder and layout as makeLeagueHeader, because that
	 * helper accepts only a transformer from LeagueEntity.
	 */
	public ConvertViewManager<EventEntity> getEventDetailLeagueHeader() {
		if (eventDetailLeagueHeader == null) {
			LeagueHeaderViewFiller leagueHeaderViewFiller = new LeagueHeaderViewFiller();
			ClassViewHolderFactory leagueHeaderViewHolderFactory =
					new ClassViewHolderFactory<>(LeagueHeaderViewHolder.class);
			InflaterViewFactory viewFactory = new InflaterViewFactory(R.layout.fragment_event_list_league_layout);
			ConvertViewManagerImpl viewModelConvertViewManager = new ConvertViewManagerImpl<>(
					leagueHeaderViewFiller,
					leagueHeaderViewHolderFactory,
					viewFactory
			);
			EventDetailLeagueViewModelTransformer eventDetailLeagueViewModelTransformer =
					new EventDetailLeagueViewModelTransformer();

			eventDetailLeagueHeader = new ModelTransformConvertViewManager<>(
					eventDetailLeagueViewModelTransformer,
					viewModelConvertViewManager
			);
		}

		return eventDetailLeagueHeader;
	}

	/**
	 * Plain league header using the builder's defaults, with no option set.
	 */
	public ConvertViewManager<LeagueEntity> getEventListLeagueHeader() {
		if (leagueHeaderConvertView == null) {
			final LeagueViewModelTransformer leagueViewModelTransformer =
					new LeagueViewModelTransformer.Builder()
					.build();
			leagueHeaderConvertView = makeLeagueHeader(leagueViewModelTransformer);
		}

		return leagueHeaderConvertView;
	}

	/**
	 * Only HORSE_RACING gets its own header; every other constant, including GOLF and the column
	 * types, falls to the plain header.
	 */
	public ConvertViewManager<LeagueEntity> getEventListLeagueHeader(LeagueHeaderType leagueHeaderType) {
		switch (leagueHeaderType) {
			case HORSE_RACING:
				return getHorseRacingEventListLeagueHeader();

			default:
				return getEventListLeagueHeader();
		}
	}

	/**
	 * true selects the winter sports stage row, which fills the main stage status; false selects
	 * the plain race stage row.
	 */
	public ConvertViewManager<RaceStageModel> getEventListLeagueStage(boolean isWinterSportsContext) {
		if (isWinterSportsContext) {
			return getWinterSportsEventListLeagueStage();
		} else {
			return getRaceEventListLeagueStage();
		}
	}

	/**
	 * Several constants share one manager; for example, SKIJUMP_FIRST_LENGTH_POINTS and
	 * ALPINESKIING_TIME both fall through to the column sub-header. A null argument throws
	 * NullPointerException at the switch.
	 */
	public ConvertViewManager<LeagueEntity> getEventListSubHeaderRow(LeagueHeaderType leagueHeaderType) {
		switch (leagueHeaderType) {
			case GOLF:
				return getGolfEventListSubHeaderRow();
			case GOLF_NODUEL:
				return getGolfEventListSubHeaderRowNoduel();
			case RACING:
				return getRacingEventListSubHeaderRow();
			case HORSE_RACING:
				return getHorseRacingEventListSubHeaderRow();
			case SKIJUMP_FIRST_LENGTH_POINTS:
			case SKIJUMP_SECOND_LENGTH_POINTS:
			case SKIJUMP_TWO_LENGTH_POINTS:
			case BIATHLON_SHOOTING_TIME:
			case CROSSCOUNTRY_TIME:
			case ALPINESKIING_TIME:
				return getColumnsEventListSubHeaderRow();
		}

		// Reached only for STANDARD, the one constant not listed above; a null result means no
		// sub-header row.
		return null;
	}

	/**
	 * Header for the first league on a participant page: popularity is ignored and the background
	 * has no top border.
	 */
	public ConvertViewManager<LeagueEntity> getFirstParticipantPageLeagueHeader() {
		if (firstParticipantPageLeagueHeader == null) {
			final LeagueViewModelTransformer leagueViewModelTransformer =
					new LeagueViewModelTransformer.Builder()
					.setIgnorePopular(true)
					.setUseBackgroundWithoutTopBorder(true)
					.build();
			firstParticipantPageLeagueHeader = makeLeagueHeader(leagueViewModelTransformer);
		}

		return firstParticipantPageLeagueHeader;
	}

	/**
	 * Builder settings are identical to getHorseRacingEventListLeagueHeader, but this instance is
	 * cached separately for stage lists.
	 */
	public ConvertViewManager<LeagueEntity> getHorseRacingStageListLeagueHeader() {
		if (horseRacingStageListLeagueHeader == null) {

			final LeagueViewModelTransformer leagueViewModelTransformer = new LeagueViewModelTransformer.Builder()
					.setUseShortName(true)
					.setUseStageTime(true)
					.build();
			this.horseRacingStageListLeagueHeader = makeLeagueHeader(leagueViewModelTransformer);
		}
		return this.horseRacingStageListLeagueHeader;
	}

	/**
	 * My-games header that ignores popularity; getParticipantPageLeagueHeader has the same
	 * settings but is built and cached separately.
	 */
	public ConvertViewManager<LeagueEntity> getMyGamesEventListLeagueHeader() {
		if (myGamesLeagueHeaderConvertView == null) {
			LeagueViewModelTransformer leagueViewModelTransformer =
					new LeagueViewModelTransformer.Builder()
							.setIgnorePopular(true)
							.build();
			myGamesLeagueHeaderConvertView = makeLeagueHeader(leagueViewModelTransformer);
		}

		return myGamesLeagueHeaderConvertView;
	}

	/**
	 * HORSE_RACING gets the my-games horse racing header; every other constant gets the plain
	 * my-games header.
	 */
	public ConvertViewManager<LeagueEntity> getMyGamesEventListLeagueHeader(LeagueHeaderType leagueHeaderType) {
		switch (leagueHeaderType) {
			case HORSE_RACING:
				return getMyGamesHorseRacingEventListLeagueHeader();

			default:
				return getMyGamesEventListLeagueHeader();
		}
	}

	/**
	 * Like the horse racing header but also ignores popularity and formats the stage time as
	 * dd.MM. HH:mm, so the day and month appear before the time.
	 */
	public ConvertViewManager<LeagueEntity> getMyGamesHorseRacingEventListLeagueHeader() {
		if (myGamesHorseRacingLeagueHeaderConvertView == null) {
			LeagueViewModelTransformer leagueViewModelTransformer =
					new LeagueViewModelTransformer.Builder()
							.setIgnorePopular(true)
							.setUseShortName(true)
							.setUseStageTime(true)
							.setStageTimeFormat("dd.MM. HH:mm")
							.build();
			myGamesHorseRacingLeagueHeaderConvertView = makeLeagueHeader(leagueViewModelTransformer);
		}

		return myGamesHorseRacingLeagueHeaderConvertView;
	}

	/**
	 * Each sport gets its own transformer built with that sport, so the managers differ per key
	 * while the filler, holder and layout are the same.
	 */
	public ConvertViewManager<ParticipantModel> getMyTeamHeader(Sport sport) {
		if (!myTeamHeaders.containsKey(sport)) {

			final MyTeamsHeaderViewModelTransformer myTeamsHeaderViewModelTransformer =
					new MyTeamsHeaderViewModelTransformer(sport);
			final MyTeamsHeaderViewHolderFiller myTeamsHeaderViewHolderFiller = new MyTeamsHeaderViewHolderFiller();
			final ClassViewHolderFactory myTeamsHeaderViewHolderFactory =
					new ClassViewHolderFactory<>(MyTeamsHeaderViewHolder.class);

			final InflaterViewFactory myTeamsHeaderViewModelInflaterViewFactory = new InflaterViewFactory(
					R.layout.fragment_event_list_team_layout
			);

			ConvertViewManagerImpl myTeamsHeaderViewModelConvertViewManager = new ConvertViewManagerImpl<>(
					myTeamsHeaderViewHolderFiller,
					myTeamsHeaderViewHolderFactory,
					myTeamsHeaderViewModelInflaterViewFactory
			);

			myTeamHeaders.put(sport,
					new ModelTransformConvertViewManager<>(
							myTeamsHeaderViewModelTransformer,
							myTeamsHeaderViewModelConvertViewManager
					)
			);
		}

		// The lookup always finds an entry, because the sport was either already present or has
		// just been put.
		return myTeamHeaders.get(sport);
	}

	/**
	 * Participant page header that ignores popularity, used for leagues after the first one, which
	 * get getFirstParticipantPageLeagueHeader.
	 */
	public ConvertViewManager<LeagueEntity> getParticipantPageLeagueHeader() {
		if (participantPageLeagueHeaderConvertView == null) {
			final LeagueViewModelTransformer leagueViewModelTransformer =
					new LeagueViewModelTransformer.Builder()
							.setIgnorePopular(true)
							.build();
			participantPageLeagueHeaderConvertView = makeLeagueHeader(leagueViewModelTransformer);
		}

		return participantPageLeagueHeaderConvertView;
	}

	/**
	 * HORSE_RACING gets the horse racing stage list header; every other constant gets the
	 * short-name stage list header.
	 */
	public ConvertViewManager<LeagueEntity> getStageListLeagueHeader(LeagueHeaderType leagueHeaderType) {
		switch (leagueHeaderType) {
			case HORSE_RACING:
				return getHorseRacingStageListLeagueHeader();

			default:
				return getStageListLeagueHeader();
		}
	}
}
