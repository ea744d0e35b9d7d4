/*
 * Defines one enum constant per sport the app can show, each built from a SportTypeParams object
 * holding its id, translated names, summary and header view types, and its drawable, color and
 * layout resources. Some constants also pass a SportTypeParamsFactory that derives a second,
 * no-duel parameter set from the first; the others use the same params object for both. The
 * constructor copies the most-read values out of the base params into fields, and a static block
 * then links the motorsport and winter-sports parents to their sub-sports. Helper objects such as
 * the summary view factory, layout helper, stage times and translations are built on first request
 * under per-constant locks and reused afterwards.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.Bookmaker;
import eu.ralravik.RalraVik_cz.data.EventIncidentType;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.loader.league.LeagueOnlyLoaderFactory;
import eu.ralravik.RalraVik_cz.loader.league.stage.LeagueStageOnlyLoaderFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.FullFeedEventListFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.FullFeedMyGameFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.LeagueEventListFactoryImpl;
import eu.ralravik.RalraVik_cz.net.updater.feed.LeagueEventsMyGameFactory;
import eu.ralravik.RalraVik_cz.net.updater.feed.LeagueListFeedFactoryImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventListLayoutType;
import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceSet;
import eu.ralravik.RalraVik_cz.sportList.dependency.SportDependencyResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.HeaderViewType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.LineupResourceSet;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SportSummaryType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.AllMatchesLinkType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.LeagueHeaderType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.RaceStageType;
import eu.ralravik.RalraVik_cz.sportList.dependency.eventLiveChecker.EventLiveCheckerResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo.ListRowInfoFactory;
import eu.ralravik.RalraVik_cz.sportList.dependency.loader.LoaderFactoryResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.FeedFactoryResolverImpl;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.BookmakerParserType;
import eu.ralravik.RalraVik_cz.sportList.dependency.shareInfo.ShareInfoResolverType;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortKeyType;
import eu.ralravik.RalraVik_cz.view.event.detail.lineup.field.PlayerJerseyResolverImpl;
import eu.ralravik.RalraVik_cz.view.event.icon.MapIncidentIconResolver;
import eu.ralravik.RalraVik_cz.view.participant.ParticipantPageInfoType;
import eu.ralravik.javalib.data.event.Odds.Types;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarConfig;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The definition of the sports enum defines the different setup when viewing a given sport (no duel sport, ...)
 */
enum SportType {
    /**
     * Uses the VERTICAL summary type, so isEventSummaryUpdatedFromEventList comes out false for
     * this sport. Its lineup set supplies a soccer-specific field layout, three jersey drawables
     * and an incident icon map. In that map, substitution in and substitution out share one
     * drawable, and a penalty kick is drawn with the penalty-missed icon.
     */
    SOCCER(new SportTypeParamsImpl.Builder()
            .setId(1)
            .setName(Translate.get("TRANS_SPORT_SOCCER"))
            .setMenuName(Translate.get("TRANS_MENU_SOCCER"))
            .setEventDetailSummaryType(SportSummaryType.VERTICAL)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_soccer)
                    .setActionBarColor(R.color.actionbar_bg_soccer)
                    .setLineupResourceSet(new LineupResourceSet.Builder()
                            .setFieldImage(R.drawable.bg_lineup_football)
                            .setFieldLayout(R.layout.lineup_field_view_soccer)
                            .setPlayerJerseyResolver(new PlayerJerseyResolverImpl(R.drawable.jersey_white,
                                    R.drawable.jersey_turquoise, R.drawable.jersey_red_white))
                            .setIncidentIconResolver(new MapIncidentIconResolver.Builder()
                                    .add(EventIncidentType.GOAL, R.drawable.incident_icon_soccer_ball)
                                    .add(EventIncidentType.OWN_GOAL, R.drawable.incident_icon_soccer_own_goal)
                                    .add(EventIncidentType.SUBSTITUTION_IN, R.drawable.incident_icon_common_substitution2)
                                    .add(EventIncidentType.SUBSTITUTION_OUT, R.drawable.incident_icon_common_substitution2)
                                    .add(EventIncidentType.RED_CARD, R.drawable.incident_icon_soccer_red_card)
                                    .add(EventIncidentType.YELLOW_CARD, R.drawable.incident_icon_soccer_yellow_card)
                                    .add(EventIncidentType.VIRTUAL_YELLOW_RED_CARD, R.drawable.incident_icon_soccer_yellow_red_card)
                                    .add(EventIncidentType.PENALTY_KICK, R.drawable.incident_icon_common_penalty_missed2)
                                    .build())
                            .build())
                    .build())
            .build()),

    /**
     * HORIZONTAL summary with a tennis-specific summary layout and a ball drawable as the service
     * icon. It has no lineup set. NAME_RANK_AGE selects the participant page info type, which the
     * other individual sports below (darts, snooker, boxing, beach volleyball, badminton, table
     * tennis, MMA) also use.
     */
    TENNIS(new SportTypeParamsImpl.Builder()
            .setId(2)
            .setName(Translate.get("TRANS_SPORT_TENNIS"))
            .setMenuName(Translate.get("TRANS_MENU_TENNIS"))
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
            .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_tennis)
                    .setActionBarColor(R.color.actionbar_bg_tennis)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_tennis_layout)
                    .setServiceIconResource(R.drawable.incident_icon_tennis_ball)
                    .build())
            .build()),

    /**
     * The lineup uses the generic lineup_field_view layout, which hockey shares, and a jersey
     * resolver built from two drawables instead of the three used by soccer and hockey. No
     * incident icon map is set, so this lineup set carries no per-incident drawables.
     */
    BASKETBALL(new SportTypeParamsImpl.Builder()
            .setId(3)
            .setName(Translate.get("TRANS_SPORT_BASKETBALL"))
            .setMenuName(Translate.get("TRANS_MENU_BASKETBALL"))
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_basketball)
                    .setActionBarColor(R.color.actionbar_bg_basketball)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_basketball_layout)
                    .setLineupResourceSet(new LineupResourceSet.Builder()
                        .setFieldImage(R.drawable.bg_lineup_basket)
                        .setFieldLayout(R.layout.lineup_field_view)
                        .setPlayerJerseyResolver(new PlayerJerseyResolverImpl(R.drawable.jersey_white,
                                R.drawable.jersey_turquoise))
                        .build())
                    .build())
            .build()),

    /**
     * VERTICAL summary with a lineup field, three jerseys and an incident map of four entries.
     * Goal and assistance get hockey drawables, while both substitution directions reuse the
     * common substitution drawable that soccer also maps.
     */
    HOCKEY(new SportTypeParamsImpl.Builder()
           .setId(4)
           .setName(Translate.get("TRANS_SPORT_HOCKEY"))
           .setMenuName(Translate.get("TRANS_MENU_HOCKEY"))
           .setEventDetailSummaryType(SportSummaryType.VERTICAL)
           .setResourceSet(new ResourceSet.Builder()
                   .setActionBarImage(R.drawable.actionbar_bg_hockey)
                   .setActionBarColor(R.color.actionbar_bg_hockey)
                   .setLineupResourceSet(new LineupResourceSet.Builder()
                           .setFieldImage(R.drawable.bg_lineup_hockey)
                           .setFieldLayout(R.layout.lineup_field_view)
                           .setPlayerJerseyResolver(new PlayerJerseyResolverImpl(R.drawable.jersey_yellow,
                                   R.drawable.jersey_turquoise, R.drawable.jersey_green))
                           .setIncidentIconResolver(new MapIncidentIconResolver.Builder()
                                    .add(EventIncidentType.GOAL, R.drawable.incident_icon_hockey_puck)
                                    .add(EventIncidentType.ASSISTANCE, R.drawable.incident_icon_hockey_asist)
                                    .add(EventIncidentType.SUBSTITUTION_OUT, R.drawable.incident_icon_common_substitution2)
                                    .add(EventIncidentType.SUBSTITUTION_IN, R.drawable.incident_icon_common_substitution2)
                                   .build())
                           .build())
                   .build())
           .build()),

    /**
     * Although the summary type is VERTICAL, this entry sets the baseball horizontal summary
     * layout resource as its summary layout. It also sets a football drawable as the service icon.
     */
    AMERICAN_FOOTBALL(new SportTypeParamsImpl.Builder()
            .setId(5)
            .setName(Translate.get("TRANS_SPORT_AMERICAN_FOOTBALL"))
            .setMenuName(Translate.get("TRANS_MENU_AMERICAN_FOOTBALL"))
            .setEventDetailSummaryType(SportSummaryType.VERTICAL)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_american_football)
                    .setActionBarColor(R.color.actionbar_bg_american_football)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_baseball_layout)
                    .setServiceIconResource(R.drawable.incident_icon_american_football_ball)
                    .build())
            .build()),

    /**
     * One of two sports, with cricket, that set both a service icon and a batsman icon; each icon
     * is a separate drawable in the resource set.
     */
    BASEBALL(new SportTypeParamsImpl.Builder()
            .setId(6)
            .setName(Translate.get("TRANS_SPORT_BASEBALL"))
            .setMenuName(Translate.get("TRANS_MENU_BASEBALL"))
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_baseball)
                    .setActionBarColor(R.color.actionbar_bg_baseball)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_baseball_layout)
                    .setServiceIconResource(R.drawable.incident_icon_baseball_ball)
                    .setBatsmanIconResource(R.drawable.incident_icon_baseball_bat)
                    .build())
            .build()),

    /**
     * The lineup set has no field image, field layout or jersey resolver, only a group incidents
     * count limit of 1 and an incident map. In that map the goal uses a handball drawable, and the
     * yellow and red cards reuse the soccer card drawables.
     */
    HANDBALL(new SportTypeParamsImpl.Builder()
            .setId(7)
            .setName(Translate.get("TRANS_SPORT_HANDBALL"))
            .setMenuName(Translate.get("TRANS_MENU_HANDBALL"))
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
             .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_handball)
                    .setActionBarColor(R.color.actionbar_bg_handball)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_handball_layout)
                    .setLineupResourceSet(new LineupResourceSet.Builder()
                        .setGroupIncidentsCountLimit(1)
                        .setIncidentIconResolver(new MapIncidentIconResolver.Builder()
                        .add(EventIncidentType.GOAL, R.drawable.incident_icon_handball_ball)
                        .add(EventIncidentType.YELLOW_CARD, R.drawable.incident_icon_soccer_yellow_card)
                        .add(EventIncidentType.RED_CARD, R.drawable.incident_icon_soccer_red_card)
                    .build())
                    .build())
             .build())
            .build()),

    /**
     * Minimal entry: besides ids, names and the VERTICAL summary type, only the action bar image
     * and color are set. Every other value comes from the builders' defaults. RUGBY_LEAGUE has the
     * same shape.
     */
    RUGBY_UNION(new SportTypeParamsImpl.Builder()
            .setId(8)
            .setName(Translate.get("TRANS_SPORT_RUGBY_UNION"))
            .setMenuName(Translate.get("TRANS_MENU_RUGBY_UNION"))
            .setEventDetailSummaryType(SportSummaryType.VERTICAL)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_rugby_union)
                    .setActionBarColor(R.color.actionbar_bg_rugby_union)
                    .build())
            .build()),

    /**
     * HORIZONTAL summary with a sport-specific summary layout and no service icon or lineup set;
     * BANDY and FUTSAL follow the same pattern with their own resources.
     */
    FLOORBALL(new SportTypeParamsImpl.Builder()
                    .setId(9)
                    .setName(Translate.get("TRANS_SPORT_FLOORBALL"))
                    .setMenuName(Translate.get("TRANS_MENU_FLOORBALL"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_floorball)
                    .setActionBarColor(R.color.actionbar_bg_floorball)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_floorball_layout)
                    .build())
                    .build()),

    /**
     * Same shape as FLOORBALL: an action bar image and color plus its own horizontal summary
     * layout.
     */
    BANDY(new SportTypeParamsImpl.Builder()
                    .setId(10)
                    .setName(Translate.get("TRANS_SPORT_BANDY"))
                    .setMenuName(Translate.get("TRANS_MENU_BANDY"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_bandy)
                    .setActionBarColor(R.color.actionbar_bg_bandy)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_bandy_layout)
                    .build())
                    .build()),

    /**
     * Same shape as FLOORBALL and BANDY, each pointing at its own summary layout resource.
     */
    FUTSAL(new SportTypeParamsImpl.Builder()
                    .setId(11)
                    .setName(Translate.get("TRANS_SPORT_FUTSAL"))
                    .setMenuName(Translate.get("TRANS_MENU_FUTSAL"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_futsal)
                    .setActionBarColor(R.color.actionbar_bg_futsal)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_futsal_layout)
                    .build())
                    .build()),

    /**
     * Sets a ball drawable as its service icon; BEACH_VOLLEYBALL reuses the same
     * incident_icon_volleyball_ball drawable.
     */
    VOLLEYBALL(new SportTypeParamsImpl.Builder()
                    .setId(12)
                    .setName(Translate.get("TRANS_SPORT_VOLLEYBALL"))
                    .setMenuName(Translate.get("TRANS_MENU_VOLLEYBALL"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_volleyball)
                    .setActionBarColor(R.color.actionbar_bg_volleyball)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_volleyball_layout)
                    .setServiceIconResource(R.drawable.incident_icon_volleyball_ball)
                    .build())
                    .build()),

    /**
     * Like BASEBALL, it sets both a service icon and a batsman icon, here with cricket drawables.
     */
    CRICKET(new SportTypeParamsImpl.Builder()
                    .setId(13)
                    .setName(Translate.get("TRANS_SPORT_CRICKET"))
                    .setMenuName(Translate.get("TRANS_MENU_CRICKET"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_cricket)
                    .setActionBarColor(R.color.actionbar_bg_cricket)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_cricket_layout)
                    .setServiceIconResource(R.drawable.incident_icon_cricket_ball)
                    .setBatsmanIconResource(R.drawable.incident_icon_cricket_bat)
                    .build())
                    .build()),

    /**
     * One of two sports, with ESPORTS, that turn the match history submenu off explicitly, so
     * hasMatchHistorySubMenu() returns false here. A dart drawable serves as the service icon, and
     * the participant page uses NAME_RANK_AGE.
     */
    DARTS(new SportTypeParamsImpl.Builder()
                    .setId(14)
                    .setName(Translate.get("TRANS_SPORT_DARTS"))
                    .setMenuName(Translate.get("TRANS_MENU_DARTS"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setHasMatchHistorySubMenu(false)
                    .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_darts)
                    .setActionBarColor(R.color.actionbar_bg_darts)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_darts_layout)
                    .setServiceIconResource(R.drawable.incident_icon_darts_dart)
                    .build())
                    .build()),

    /**
     * Horizontal summary with NAME_RANK_AGE participant info and no service icon.
     */
    SNOOKER(new SportTypeParamsImpl.Builder()
                    .setId(15)
                    .setName(Translate.get("TRANS_SPORT_SNOOKER"))
                    .setMenuName(Translate.get("TRANS_MENU_SNOOKER"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_snooker)
                    .setActionBarColor(R.color.actionbar_bg_snooker)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_snooker_layout)
                    .build())
                    .build()),

    /**
     * hasSingleRowScore() returns true for this constant, as it does for MMA and GOLF.
     */
    BOXING(new SportTypeParamsImpl.Builder()
                    .setId(16)
                    .setName(Translate.get("TRANS_SPORT_BOXING"))
                    .setMenuName(Translate.get("TRANS_MENU_BOXING"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_boxing)
                    .setActionBarColor(R.color.actionbar_bg_boxing)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_boxing_layout)
                    .build())
                    .build()),

    /**
     * Reuses the indoor volleyball ball drawable for its service icon, but has its own summary
     * layout and uses NAME_RANK_AGE participant info.
     */
    BEACH_VOLLEYBALL(new SportTypeParamsImpl.Builder()
                    .setId(17)
                    .setName(Translate.get("TRANS_SPORT_BEACH_VOLLEYBALL"))
                    .setMenuName(Translate.get("TRANS_MENU_BEACH_VOLLEYBALL"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_beach_volleyball)
                    .setActionBarColor(R.color.actionbar_bg_beach_volleyball)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_beach_volleyball_layout)
                    .setServiceIconResource(R.drawable.incident_icon_volleyball_ball)
                    .build())
                    .build()),

    /**
     * VERTICAL summary with both a service icon and a lineup incident map limited to groups of 1.
     * GOAL uses a second ball drawable, separate from the service icon, and BEHIND and
     * BEHIND_RUSHED share one drawable.
     */
    AUSSIE_RULES(new SportTypeParamsImpl.Builder()
                    .setId(18)
                    .setName(Translate.get("TRANS_SPORT_AUSSIE_RULES"))
                    .setMenuName(Translate.get("TRANS_MENU_AUSSIE_RULES"))
                    .setEventDetailSummaryType(SportSummaryType.VERTICAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_aussie_rules)
                    .setActionBarColor(R.color.actionbar_bg_aussie_rules)
                    .setServiceIconResource(R.drawable.incident_icon_aussie_rules_ball)
                    .setLineupResourceSet(new LineupResourceSet.Builder()
                        .setGroupIncidentsCountLimit(1)
                        .setIncidentIconResolver(new MapIncidentIconResolver.Builder()
                        .add(EventIncidentType.GOAL, R.drawable.incident_icon_aussie_rules_ball2)
                        .add(EventIncidentType.BEHIND, R.drawable.incident_icon_aussie_rules_behind)
                        .add(EventIncidentType.BEHIND_RUSHED, R.drawable.incident_icon_aussie_rules_behind)
                        .build())
                    .build())
                    .build())
                    .build()),

    /**
     * Same minimal shape as RUGBY_UNION. The next id in use is 21 (BADMINTON); no constant here
     * has id 20, so getById(20) returns null.
     */
    RUGBY_LEAGUE(new SportTypeParamsImpl.Builder()
                    .setId(19)
                    .setName(Translate.get("TRANS_SPORT_RUGBY_LEAGUE"))
                    .setMenuName(Translate.get("TRANS_MENU_RUGBY_LEAGUE"))
                    .setEventDetailSummaryType(SportSummaryType.VERTICAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_rugby_league)
                    .setActionBarColor(R.color.actionbar_bg_rugby_league)
                    .build())
                    .build()),

    /**
     * Id 21, with a horizontal summary layout, a shuttle drawable as the service icon and
     * NAME_RANK_AGE participant info.
     */
    BADMINTON(new SportTypeParamsImpl.Builder()
                    .setId(21)
                    .setName(Translate.get("TRANS_SPORT_BADMINTON"))
                    .setMenuName(Translate.get("TRANS_MENU_BADMINTON"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_badminton)
                    .setActionBarColor(R.color.actionbar_bg_badminton)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_badminton_layout)
                    .setServiceIconResource(R.drawable.incident_icon_badminton_ball)
                    .build())
                    .build()),

    /**
     * Horizontal summary with its own layout and a ball drawable as the service icon.
     */
    WATER_POLO(new SportTypeParamsImpl.Builder()
                    .setId(22)
                    .setName(Translate.get("TRANS_SPORT_WATER_POLO"))
                    .setMenuName(Translate.get("TRANS_MENU_WATER_POLO"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_water_polo)
                    .setActionBarColor(R.color.actionbar_bg_water_polo)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_water_polo_layout)
                    .setServiceIconResource(R.drawable.incident_icon_waterpolo_ball)
                    .build())
                    .build()),

    /**
     * Takes id 24. Id 23 belongs to GOLF, which is declared further down; getById scans every
     * constant, so the declaration order does not affect lookup.
     */
    FIELD_HOCKEY(new SportTypeParamsImpl.Builder()
                    .setId(24)
                    .setName(Translate.get("TRANS_SPORT_FIELD_HOCKEY"))
                    .setMenuName(Translate.get("TRANS_MENU_FIELD_HOCKEY"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_field_hockey)
                    .setActionBarColor(R.color.actionbar_bg_field_hockey)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_field_hockey_layout)
                    .build())
                    .build()),

    /**
     * Horizontal summary with NAME_RANK_AGE participant info and no service icon.
     */
    TABLE_TENNIS(new SportTypeParamsImpl.Builder()
                    .setId(25)
                    .setName(Translate.get("TRANS_SPORT_TABLE_TENNIS"))
                    .setMenuName(Translate.get("TRANS_MENU_TABLE_TENNIS"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_table_tennis)
                    .setActionBarColor(R.color.actionbar_bg_table_tennis)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_table_tennis_layout)
                    .build())
                    .build()),

    /**
     * Horizontal summary only; no lineup or icons. No constant here uses id 27, so getById(27)
     * returns null.
     */
    BEACH_SOCCER(new SportTypeParamsImpl.Builder()
                    .setId(26)
                    .setName(Translate.get("TRANS_SPORT_BEACH_SOCCER"))
                    .setMenuName(Translate.get("TRANS_MENU_BEACH_SOCCER"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_beach_soccer)
                    .setActionBarColor(R.color.actionbar_bg_beach_soccer)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_beach_soccer_layout)
                    .build())
                    .build()),

    /**
     * hasSingleRowScore() returns true for this constant, as it does for BOXING and GOLF.
     */
    MMA(new SportTypeParamsImpl.Builder()
                    .setId(28)
                    .setName(Translate.get("TRANS_SPORT_MMA"))
                    .setMenuName(Translate.get("TRANS_MENU_MMA"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setParticipantPageInfoType(ParticipantPageInfoType.NAME_RANK_AGE)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_mma)
                    .setActionBarColor(R.color.actionbar_bg_mma)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_mma_layout)
                    .build())
                    .build()),

    /**
     * Horizontal summary with its own layout and no icons.
     */
    NETBALL(new SportTypeParamsImpl.Builder()
                    .setId(29)
                    .setName(Translate.get("TRANS_SPORT_NETBALL"))
                    .setMenuName(Translate.get("TRANS_MENU_NETBALL"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_netball)
                    .setActionBarColor(R.color.actionbar_bg_netball)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_netball_layout)
                    .build())
                    .build()),

    /**
     * Horizontal summary with a ball drawable as the service icon.
     */
    PESAPALLO(new SportTypeParamsImpl.Builder()
                    .setId(30)
                    .setName(Translate.get("TRANS_SPORT_PESAPALLO"))
                    .setMenuName(Translate.get("TRANS_MENU_PESAPALLO"))
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_pesapallo)
                    .setActionBarColor(R.color.actionbar_bg_pesapallo)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_pesapallo_layout)
                    .setServiceIconResource(R.drawable.incident_icon_pesapallo_ball)
                    .build())
                    .build()),

    /**
     * The only sport with a GOLF summary type. The base (duel) params use the GOLF_DUEL header,
     * the GOLF league header and BT_12 odds, and turn off My Teams and the participant page. The
     * no-duel layout resource is set here in the resource set, and the factory that follows
     * derives the no-duel params. isEventSummaryUpdatedFromEventList is true because GOLF is one
     * of the three summary types it checks for.
     */
    GOLF(new SportTypeParamsImpl.Builder()
                    .setId(23)
                    .setName(Translate.get("TRANS_SPORT_GOLF"))
                    .setMenuName(Translate.get("TRANS_MENU_GOLF"))
                    .setEventDetailSummaryType(SportSummaryType.GOLF)
                    .setEventDetailHeaderType(HeaderViewType.GOLF_DUEL)
                    .setMyTeamsEnabled(false)
                    .setParticipantPageEnabled(false)
                    .setEventListLeagueHeaderType(LeagueHeaderType.GOLF)
                    .setResourceSet(new ResourceSet.Builder()
                                    .setActionBarImage(R.drawable.actionbar_bg_golf)
                                    .setActionBarColor(R.color.actionbar_bg_golf)
                                    .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_golf)
                                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_golf_layout)
                                    .build())
                    .setOddsTwpType(Types.BT_12)
                    .build(),
            new SportTypeParamsFactory() {
                // Derives the no-duel golf params by starting a builder from the base params and
                // overriding six values. The header goes from GOLF_DUEL to GOLF, the league header
                // from GOLF to GOLF_NODUEL, and the odds type from BT_12 to BT_TWP. It also adds a
                // no-duel golf sort key, TOURNAMENT share info and a GOLF_EVENT live checker. The
                // constructor calls this once while the constant is being built.
                @Override
                public SportTypeParams makeFrom(SportTypeParams params) {
                    // Values not overridden here, such as id, names, resource set and the disabled
                    // My Teams flag, come from the params passed to the Builder.
                    return  new SportTypeParamsImpl.Builder(params)
                            .setEventDetailHeaderType(HeaderViewType.GOLF)
                            .setSortKeyType(SortKeyType.SORT_TYPE_NODUEL_GOLF)
                            .setEventListLeagueHeaderType(LeagueHeaderType.GOLF_NODUEL)
                            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                            .setEventLiveCheckerResolverType(EventLiveCheckerResolverType.GOLF_EVENT)
                            .setOddsTwpType(Types.BT_TWP)
                            .build(params);
                }
            }
    ),

    /**
     * Sets every racing value in the base params and passes no factory, so getParams() and
     * getNoDuelParams() return the same object. It uses RACING summary and header types, a racing
     * sort key, STAGE_STATUS_FACTORY rows, the RACE bookmaker parser, TOURNAMENT share info and
     * BT_TWP_RACE odds. The league stages fragment is enabled, and the cycling no-duel header
     * layout is also used by the motorsport family and horse racing.
     */
    CYCLING(new SportTypeParamsImpl.Builder()
                    .setId(34)
                    .setName(Translate.get("TRANS_SPORT_CYCLING"))
                    .setMenuName(Translate.get("TRANS_MENU_CYCLING"))
                    .setEventDetailSummaryType(SportSummaryType.RACING)
                    .setEventDetailHeaderType(HeaderViewType.RACING)
                    .setMyTeamsEnabled(false)
                    .setParticipantPageEnabled(false)
                    .setEventListLeagueHeaderType(LeagueHeaderType.RACING)
                    .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
                    .setLeagueStagesFragmentEnabled(true)
                    .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
                    .setBookmakerParserType(BookmakerParserType.RACE)
                    .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                    .setResourceSet(new ResourceSet.Builder()
                            .setActionBarImage(R.drawable.actionbar_bg_cycling)
                            .setActionBarColor(R.color.actionbar_bg_cycling)
                            .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_cycling)
                            .build())
                    .setOddsTwpType(Types.BT_TWP_RACE)
                    .build()
    ),

     /**
      * HORIZONTAL summary with its own layout. Like DARTS it disables the match history submenu,
      * and it sets no participant page info type.
      */
     ESPORTS(new SportTypeParamsImpl.Builder()
             .setId(36)
             .setName(Translate.get("TRANS_SPORT_ESPORTS"))
             .setMenuName(Translate.get("TRANS_MENU_ESPORTS"))
             .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
             .setHasMatchHistorySubMenu(false)
             .setResourceSet(new ResourceSet.Builder()
                     .setActionBarImage(R.drawable.actionbar_bg_esports)
                     .setActionBarColor(R.color.actionbar_bg_esports)
                     .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_esports_layout)
                     .build())
             .build()),


    // portable sports
    MOTORSPORT(new SportTypeParamsImpl.Builder()
                    .setId(31)
                    .setName(Translate.get("TRANS_SPORT_MOTORSPORT"))
                    .setMenuName(Translate.get("TRANS_MENU_MOTORSPORT"))
                    .setMenuSubTitle(Translate.get("TRANS_PORTABLE_SPORT_MENU_ADDITIONAL_LABEL_MOTORSPORT"))
                    .setLeagueStagesFragmentEnabled(true)
                    .setParticipantPageEnabled(false)
                    .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
                    .setResourceSet(new ResourceSet.Builder()
                            .setActionBarImage(R.drawable.actionbar_bg_motorsport)
                            .setActionBarColor(R.color.actionbar_bg_motorsport)
                            .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_cycling)
                            .build())
                    .setOddsTwpType(Types.BT_TWP_RACE)
                    .build()
    ),

    /**
     * Becomes a child of MOTORSPORT in the static block. MOTORSPORT (id 31) sets only names, a
     * menu subtitle, the stages fragment, STAGE_STATUS_FACTORY rows, a no-duel header and race
     * odds, and passes no factory. Here the base params describe a duel view: HORIZONTAL summary,
     * STANDARD header, STANDARD league header and BT_12 odds. The factory switches the no-duel
     * view to racing.
     */
    AUTORACING(new SportTypeParamsImpl.Builder()
                    .setId(32)
                    .setName(Translate.get("TRANS_SPORT_MOTORSPORT_AUTO_RACING"))
                    .setMenuName(Translate.get("TRANS_MENU_MOTORSPORT_AUTO_RACING"))
                    .setMyTeamsEnabled(false)
                    .setParticipantPageEnabled(false)
                    .setEventListLeagueHeaderType(LeagueHeaderType.STANDARD)
                    .setLeagueStagesFragmentEnabled(true)
                    .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
                    .setBookmakerParserType(BookmakerParserType.RACE)
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setEventDetailHeaderType(HeaderViewType.STANDARD)
                    .setResourceSet(new ResourceSet.Builder()
                            .setActionBarImage(R.drawable.actionbar_bg_motorsport)
                            .setActionBarColor(R.color.actionbar_bg_motorsport)
                            .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_cycling)
                            .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_motorsport_layout)
                            .build())
                    .setOddsTwpType(Types.BT_12)
                    .build(),
            new SportTypeParamsFactory() {
                // Builds the no-duel variant from the base params. It switches the summary and
                // header types to RACING, the league header to RACING and the odds to BT_TWP_RACE,
                // and adds a racing sort key and TOURNAMENT share info. MOTORACING's factory
                // applies exactly the same overrides.
                @Override
                public SportTypeParams makeFrom(SportTypeParams params) {
                    // Because the builder starts from params, the RACE bookmaker parser,
                    // STAGE_STATUS_FACTORY rows and disabled My Teams and participant page carry
                    // over into the no-duel params unchanged.
                    return  new SportTypeParamsImpl.Builder(params)
                            .setEventDetailSummaryType(SportSummaryType.RACING)
                            .setEventDetailHeaderType(HeaderViewType.RACING)
                            .setEventListLeagueHeaderType(LeagueHeaderType.RACING)
                            .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
                            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                            .setOddsTwpType(Types.BT_TWP_RACE)
                            .build(params);
                }
            }
    ),

    /**
     * Second child of MOTORSPORT. It matches AUTORACING except for id and names, with the same
     * duel settings and the same motorsport action bar, no-duel header and summary layout
     * resources.
     */
    MOTORACING(new SportTypeParamsImpl.Builder()
                    .setId(33)
                    .setName(Translate.get("TRANS_SPORT_MOTORSPORT_MOTO_RACING"))
                    .setMenuName(Translate.get("TRANS_MENU_MOTORSPORT_MOTO_RACING"))
                    .setMyTeamsEnabled(false)
                    .setParticipantPageEnabled(false)
                    .setEventListLeagueHeaderType(LeagueHeaderType.STANDARD)
                    .setLeagueStagesFragmentEnabled(true)
                    .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
                    .setBookmakerParserType(BookmakerParserType.RACE)
                    .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
                    .setEventDetailHeaderType(HeaderViewType.STANDARD)
                    .setResourceSet(new ResourceSet.Builder()
                            .setActionBarImage(R.drawable.actionbar_bg_motorsport)
                            .setActionBarColor(R.color.actionbar_bg_motorsport)
                            .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_cycling)
                            .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_motorsport_layout)
                            .build())
                    .setOddsTwpType(Types.BT_12)
                    .build(),
            new SportTypeParamsFactory() {
                // Same overrides as AUTORACING's factory: the no-duel params switch to racing
                // summary, header and league header, a racing sort key, TOURNAMENT share info and
                // BT_TWP_RACE odds.
                @Override
                public SportTypeParams makeFrom(SportTypeParams params) {
                    // Unchanged base values, including the BT_12 odds before the override and the
                    // resource set, come through the builder seeded with params.
                    return  new SportTypeParamsImpl.Builder(params)
                            .setEventDetailSummaryType(SportSummaryType.RACING)
                            .setEventDetailHeaderType(HeaderViewType.RACING)
                            .setEventListLeagueHeaderType(LeagueHeaderType.RACING)
                            .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
                            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                            .setOddsTwpType(Types.BT_TWP_RACE)
                            .build(params);
                }
            }
    ),

    /**
     * Has no factory, so both params getters return this one object. Unlike the other racing
     * sports, it swaps in its own loader factory resolver (league-only list and stage loaders) and
     * feed factory resolver (league-based My Games, league list and event list feeds wrapping
     * full-feed factories). It also disables event detail, shows no all-matches link, uses
     * STAGES_COUNT_FACTORY rows and shows race stages with their start time.
     */
    HORSE_RACING(new SportTypeParamsImpl.Builder()
            .setId(35)
            .setName(Translate.get("TRANS_SPORT_HORSE_RACING"))
            .setMenuName(Translate.get("TRANS_MENU_HORSE_RACING"))
            .setMyTeamsEnabled(false)
            .setParticipantPageEnabled(false)
            .setEventListLeagueHeaderType(LeagueHeaderType.HORSE_RACING)
            .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
            .setLeagueStagesFragmentEnabled(true)
            .setListRowInfoFactory(ListRowInfoFactory.STAGES_COUNT_FACTORY)
            .setBookmakerParserType(BookmakerParserType.RACE)
            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
            .setRaceStageType(RaceStageType.WITH_START_TIME)
            .setEventDetailDisabled(true)
            .setAllMatchesLinkType(AllMatchesLinkType.NONE)
            .setLoaderFactoryResolver(new LoaderFactoryResolverImpl.Builder()
                            .setLeagueListLoaderFactory(new LeagueOnlyLoaderFactory())
                            .setLeagueStageLoaderFactory(new LeagueStageOnlyLoaderFactory())
                            .build()
            )
            .setFeedFactoryResolver(new FeedFactoryResolverImpl.Builder()
                    .setMyGameDownloadFeedFactory(new LeagueEventsMyGameFactory(new FullFeedMyGameFactory()))
                    .setLeagueListFeedFactory(new LeagueListFeedFactoryImpl())
                    .setEventListFeedFactory(new LeagueEventListFactoryImpl(new FullFeedEventListFactory()))
                    .build()
            )
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_horse_racing)
                    .setActionBarColor(R.color.actionbar_bg_horse_racing)
                    .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_cycling)
                    .build())
            .setOddsTwpType(Types.BT_TWP_RACE)
            .build()
    ),


    /**
     * Parent of SKI_JUMPING, ALPINE_SKIING, CROSS_COUNTRY and BIATHLON through the static block.
     * It sets a menu subtitle and disables event detail, which none of its children do. It reuses
     * the hockey action bar image with the wintersports color, and its action bar title is
     * resolved as the country name. isParentSportType() returns true once the static block has
     * run.
     */
    WINTERSPORTS(new SportTypeParamsImpl.Builder()
            .setId(37)
            .setName(Translate.get("TRANS_SPORT_WINTER_SPORTS"))
            .setMenuName(Translate.get("TRANS_MENU_WINTER_SPORTS"))
            .setMenuSubTitle(Translate.get("TRANS_PORTABLE_SPORT_MENU_ADDITIONAL_LABEL_WINTER_SPORTS"))
            .setLeagueStagesFragmentEnabled(true)
            .setParticipantPageEnabled(false)
            .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
            .setEventDetailDisabled(true)
            .setHasEventStageNameInOverallStage(true)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_hockey)
                    .setActionBarColor(R.color.actionbar_bg_wintersports)
                    .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_columns)
                    .build())
            .setOddsTwpType(Types.BT_TWP_RACE)
            .setActionBarTitleResolver(ActionBarTitleResolver.COUNTRY_NAME)
            .build()
    ),

    /**
     * Shares the duel settings of the other winter sub-sports: STANDARD header and league header,
     * HORIZONTAL summary with the motorsport summary layout, RACE bookmaker parser, country-name
     * action bar title and stage names in the overall stage. No odds type is set on the base
     * builder. The factory below adds the per-stage layouts.
     */
    SKI_JUMPING(new SportTypeParamsImpl.Builder()
            .setId(38)
            .setName(Translate.get("TRANS_SPORT_WINTER_SPORTS_SKI_JUMPING"))
            .setMenuName(Translate.get("TRANS_MENU_WINTER_SPORTS_SKI_JUMPING"))
            .setMyTeamsEnabled(false)
            .setParticipantPageEnabled(false)
            .setEventListLeagueHeaderType(LeagueHeaderType.STANDARD)
            .setLeagueStagesFragmentEnabled(true)
            .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
            .setBookmakerParserType(BookmakerParserType.RACE)
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
            .setEventDetailHeaderType(HeaderViewType.STANDARD)
            .setActionBarTitleResolver(ActionBarTitleResolver.COUNTRY_NAME)
            .setHasEventStageNameInOverallStage(true)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_hockey)
                    .setActionBarColor(R.color.actionbar_bg_wintersports)
                    .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_columns)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_motorsport_layout)
                    .build())
            .build(),
            new SportTypeParamsFactory() {
                // Derives the no-duel params by adding a racing sort key, TOURNAMENT share info
                // and two stage-to-layout maps. The event list map has a two-round default and
                // gives FIRST_ROUND and SECOND_ROUND their own single-round layouts; RACE and MAIN
                // are set to the two-round layout explicitly. The detail map gives STAGE_MAIN ski
                // jumping points and STAGE_DEFAULT per-jump points.
                @Override
                public SportTypeParams makeFrom(SportTypeParams params) {
                    // The builder is seeded from params, so the STANDARD header, country-name
                    // title and resources set on the base builder remain in the no-duel params.
                    return  new SportTypeParamsImpl.Builder(params)
                            .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
                            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                            .setEventListLayoutType(new EventListLayoutType()
                                    .setStageLayoutDefault(EventListLayoutType.LayoutType.SKI_JUMPING_TWO_ROUND)
                                    .setStageLayout(EventStage.FIRST_ROUND, EventListLayoutType.LayoutType.SKI_JUMPING_FIRST_ROUND)
                                    .setStageLayout(EventStage.SECOND_ROUND, EventListLayoutType.LayoutType.SKI_JUMPING_SECOND_ROUND)
                                    .setStageLayout(EventStage.RACE, EventListLayoutType.LayoutType.SKI_JUMPING_TWO_ROUND)
                                    .setStageLayout(EventStage.MAIN, EventListLayoutType.LayoutType.SKI_JUMPING_TWO_ROUND)
                            )
                            .setEventDetailLayoutType(new EventDetailLayoutType()
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_DEFAULT, EventDetailLayoutType.LayoutType.SKI_JUMPING_JUMP_POINTS)
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_MAIN, EventDetailLayoutType.LayoutType.SKI_JUMPING_POINTS)
                            )
                            .build(params);
                }
            }
    ),

    /**
     * Same duel settings and resources as SKI_JUMPING; only the id, names and the stage layout
     * maps built by its factory differ.
     */
    ALPINE_SKIING(new SportTypeParamsImpl.Builder()
            .setId(39)
            .setName(Translate.get("TRANS_SPORT_WINTER_SPORTS_ALPINE_SKIING"))
            .setMenuName(Translate.get("TRANS_MENU_WINTER_SPORTS_ALPINE_SKIING"))
            .setMyTeamsEnabled(false)
            .setParticipantPageEnabled(false)
            .setEventListLeagueHeaderType(LeagueHeaderType.STANDARD)
            .setLeagueStagesFragmentEnabled(true)
            .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
            .setBookmakerParserType(BookmakerParserType.RACE)
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
            .setEventDetailHeaderType(HeaderViewType.STANDARD)
            .setActionBarTitleResolver(ActionBarTitleResolver.COUNTRY_NAME)
            .setHasEventStageNameInOverallStage(true)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_hockey)
                    .setActionBarColor(R.color.actionbar_bg_wintersports)
                    .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_columns)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_motorsport_layout)
                    .build())
            .build(),
            new SportTypeParamsFactory() {
                // Adds a racing sort key, TOURNAMENT share info and layout maps. In the event
                // list, every mapped stage and the default use ALPINESKIING_TIMEGAP except MAIN,
                // which gets ALPINESKIING_TIMEGAPTIME. In the detail map, both the default and the
                // main stage type use the same ALPINESKIING_TIME_GAP layout.
                @Override
                public SportTypeParams makeFrom(SportTypeParams params) {
                    // Base values that are not overridden carry over from params into the result.
                    return  new SportTypeParamsImpl.Builder(params)
                            .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
                            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                            .setEventListLayoutType(new EventListLayoutType()
                                    .setStageLayoutDefault(EventListLayoutType.LayoutType.ALPINESKIING_TIMEGAP)
                                    .setStageLayout(EventStage.FIRST_ROUND, EventListLayoutType.LayoutType.ALPINESKIING_TIMEGAP)
                                    .setStageLayout(EventStage.SECOND_ROUND, EventListLayoutType.LayoutType.ALPINESKIING_TIMEGAP)
                                    .setStageLayout(EventStage.RACE, EventListLayoutType.LayoutType.ALPINESKIING_TIMEGAP)
                                    .setStageLayout(EventStage.MAIN, EventListLayoutType.LayoutType.ALPINESKIING_TIMEGAPTIME)
                            )
                            .setEventDetailLayoutType(new EventDetailLayoutType()
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_DEFAULT, EventDetailLayoutType.LayoutType.ALPINESKIING_TIME_GAP)
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_MAIN, EventDetailLayoutType.LayoutType.ALPINESKIING_TIME_GAP)
                            )
                            .build(params);
                }
            }
    ),

    /**
     * Same duel settings and resources as the other winter sub-sports; its factory adds
     * cross-country layouts.
     */
    CROSS_COUNTRY(new SportTypeParamsImpl.Builder()
            .setId(40)
            .setName(Translate.get("TRANS_SPORT_WINTER_SPORTS_CROSS_COUNTRY"))
            .setMenuName(Translate.get("TRANS_MENU_WINTER_SPORTS_CROSS_COUNTRY"))
            .setMyTeamsEnabled(false)
            .setParticipantPageEnabled(false)
            .setEventListLeagueHeaderType(LeagueHeaderType.STANDARD)
            .setLeagueStagesFragmentEnabled(true)
            .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
            .setBookmakerParserType(BookmakerParserType.RACE)
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
            .setEventDetailHeaderType(HeaderViewType.STANDARD)
            .setActionBarTitleResolver(ActionBarTitleResolver.COUNTRY_NAME)
            .setHasEventStageNameInOverallStage(true)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_hockey)
                    .setActionBarColor(R.color.actionbar_bg_wintersports)
                    .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_columns)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_motorsport_layout)
                    .build())
            .build(),
            new SportTypeParamsFactory() {
                // Adds a racing sort key, TOURNAMENT share info and layout maps in which the
                // default, RACE and MAIN all name CROSSCOUNTRY_TIMEGAP, and both detail stage
                // types name CROSSCOUNTRY_TIME_GAP. Unlike the ski jumping and alpine maps,
                // FIRST_ROUND and SECOND_ROUND are not listed.
                @Override
                public SportTypeParams makeFrom(SportTypeParams params) {
                    // The builder is seeded from params, so everything except the overrides below
                    // matches the base params.
                    return  new SportTypeParamsImpl.Builder(params)
                            .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
                            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                            .setEventListLayoutType(new EventListLayoutType()
                                    .setStageLayoutDefault(EventListLayoutType.LayoutType.CROSSCOUNTRY_TIMEGAP)
                                    .setStageLayout(EventStage.RACE, EventListLayoutType.LayoutType.CROSSCOUNTRY_TIMEGAP)
                                    .setStageLayout(EventStage.MAIN, EventListLayoutType.LayoutType.CROSSCOUNTRY_TIMEGAP)
                            )
                            .setEventDetailLayoutType(new EventDetailLayoutType()
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_DEFAULT, EventDetailLayoutType.LayoutType.CROSSCOUNTRY_TIME_GAP)
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_MAIN, EventDetailLayoutType.LayoutType.CROSSCOUNTRY_TIME_GAP)
                            )
                            .build(params);
                }
            }
    ),

    /**
     * Last winter sub-sport: same duel settings and resources as the others, with shooting-aware
     * layouts added by its factory.
     */
    BIATHLON(new SportTypeParamsImpl.Builder()
            .setId(41)
            .setName(Translate.get("TRANS_SPORT_WINTER_SPORTS_BIATHLON"))
            .setMenuName(Translate.get("TRANS_MENU_WINTER_SPORTS_BIATHLON"))
            .setMyTeamsEnabled(false)
            .setParticipantPageEnabled(false)
            .setEventListLeagueHeaderType(LeagueHeaderType.STANDARD)
            .setLeagueStagesFragmentEnabled(true)
            .setListRowInfoFactory(ListRowInfoFactory.STAGE_STATUS_FACTORY)
            .setBookmakerParserType(BookmakerParserType.RACE)
            .setEventDetailSummaryType(SportSummaryType.HORIZONTAL)
            .setEventDetailHeaderType(HeaderViewType.STANDARD)
            .setActionBarTitleResolver(ActionBarTitleResolver.COUNTRY_NAME)
            .setHasEventStageNameInOverallStage(true)
            .setResourceSet(new ResourceSet.Builder()
                    .setActionBarImage(R.drawable.actionbar_bg_hockey)
                    .setActionBarColor(R.color.actionbar_bg_wintersports)
                    .setNoDuelEventDetailLayout(R.layout.fragment_event_detail_header_columns)
                    .setEventDetailSummaryLayout(R.layout.fragment_event_detail_tab_summary_horizontal_sport_motorsport_layout)
                    .build())
            .build(),
            new SportTypeParamsFactory() {
                // Adds a racing sort key, TOURNAMENT share info and layout maps. The default, RACE
                // and MAIN all use BIATHLON_SHOOTING_TIMEGAP in the event list, and both detail
                // stage types use BIATHLON_SHOOTING_TIME_GAP.
                @Override
                public SportTypeParams makeFrom(SportTypeParams params) {
                    // Non-overridden values come from params.
                    return  new SportTypeParamsImpl.Builder(params)
                            .setSortKeyType(SortKeyType.SORT_TYPE_RACING_EVENT)
                            .setShareInfoResolverType(ShareInfoResolverType.TOURNAMENT)
                            .setEventListLayoutType(new EventListLayoutType()
                                    .setStageLayoutDefault(EventListLayoutType.LayoutType.BIATHLON_SHOOTING_TIMEGAP)
                                    .setStageLayout(EventStage.RACE, EventListLayoutType.LayoutType.BIATHLON_SHOOTING_TIMEGAP)
                                    .setStageLayout(EventStage.MAIN, EventListLayoutType.LayoutType.BIATHLON_SHOOTING_TIMEGAP)
                            )
                            .setEventDetailLayoutType(new EventDetailLayoutType()
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_DEFAULT, EventDetailLayoutType.LayoutType.BIATHLON_SHOOTING_TIME_GAP)
                                    .setStageLayout(EventDetailLayoutType.StageType.STAGE_MAIN, EventDetailLayoutType.LayoutType.BIATHLON_SHOOTING_TIME_GAP)
                            )
                            .build(params);
                }
            }
    );

    static {
        // Java runs this static block only after every enum constant has been constructed, so each
        // childSportTypes set already exists and addChild can fill it. MOTORSPORT gains two
        // children and WINTERSPORTS four.
        MOTORSPORT.addChild(AUTORACING);
        MOTORSPORT.addChild(MOTORACING);

        // Each addChild call also sets the child's parentSportType, so getParentSport() on these
        // four returns WINTERSPORTS.
        WINTERSPORTS.addChild(SKI_JUMPING);
        WINTERSPORTS.addChild(ALPINE_SKIING);
        WINTERSPORTS.addChild(CROSS_COUNTRY);
        WINTERSPORTS.addChild(BIATHLON);
    }

    /**
     * Numeric key used by getById. It is taken from the params, not from the ordinal: the values
     * are not contiguous (20 and 27 are unused) and not in declaration order (GOLF is 23).
     */
    private final int id;
    /**
     * Translate.get is evaluated in the constant's initializer, so this string is fixed when the
     * enum class is initialized and never read again.
     */
    private final String name;
    /**
     * Also substituted for the [sport] placeholder in getTrans.
     */
    private final String menuName;
    /**
     * Only MOTORSPORT and WINTERSPORTS set a subtitle explicitly; every other constant keeps
     * whatever the builder leaves by default.
     */
    private final String menuSubTitle;
    /**
     * Copied from the base params only; the no-duel league header for golf and the racing
     * sub-sports exists only inside noDuelSportTypeParams.
     */
    private LeagueHeaderType eventListLeagueHeaderType;
    private final BookmakerParserType bookmakerParserType;
    /**
     * Base summary type. It drives isEventSummaryUpdatedFromEventList and, like the header type,
     * can differ from the no-duel params (for example HORIZONTAL here but RACING in AUTORACING's
     * no-duel params).
     */
    private final SportSummaryType eventDetailSummaryType;
    private final HeaderViewType eventDetailHeaderViewType;
    /**
     * Computed once in the constructor from eventDetailSummaryType and not stored in the params.
     */
    private final boolean isEventSummaryUpdatedFromEventList;
    private final boolean myTeamsEnabled;
    private final boolean hasMatchHistorySubMenu;
    private final boolean participantPageEnabled;
    private final boolean leagueStagesFragmentEnabled;
    /**
     * Also passed to SportActionBarConfig, so the action bar config and getResourceSet() work from
     * the same ResourceSet instance.
     */
    private final ResourceSet resourceSet;
    private final ActionBarConfig actionBarConfig;
    /**
     * Filled only by addChild during the static block and empty for every sport that is not a
     * parent. As a HashSet, its iteration order does not follow the order of the addChild calls.
     */
    private Set<SportType> childSportTypes;
    /**
     * Set to true only by HORSE_RACING and WINTERSPORTS in the shown constants.
     */
    private final boolean eventDetailDisabled;

    /**
     * Either the factory's derived params or the very same object as sportTypeParams when no
     * factory was given.
     */
    private final SportTypeParams noDuelSportTypeParams;
    /**
     * The base params as passed to the constructor; every copied field above is read from this
     * object, never from the no-duel one.
     */
    private final SportTypeParams sportTypeParams;

    /**
     * Passing null as the factory makes the main constructor store the base params in both params
     * fields.
     */
    SportType(SportTypeParams sportTypeParams) {
        this(sportTypeParams, null);
    }

    /**
     * Runs once per constant while the enum class initializes, before the static block, so parent
     * and child links do not exist yet when the factory runs.
     */
    SportType(SportTypeParams sportTypeParams, SportTypeParamsFactory noDuelSportTypeParamsFactory) {
        SportTypeParams p;
        // Example: for GOLF the factory returns a new params object with the GOLF header, while
        // for SOCCER (no factory) both fields end up referring to one object.
        noDuelSportTypeParams = noDuelSportTypeParamsFactory != null
                ? noDuelSportTypeParamsFactory.makeFrom(sportTypeParams)
                : sportTypeParams;
        // The local p is only an alias for the base params; all the copies below read from it.
        p = sportTypeParams;
        this.sportTypeParams = p;

        // standard params

        this.id = p.getId();
        // Each of these fields simply caches a getter result from the base params, so later reads
        // on the constant need no params lookup.
        this.name = p.getName();
        this.menuName = p.getMenuName();
        this.menuSubTitle = p.getMenuSubTitle();
        this.eventListLeagueHeaderType = p.getEventListLeagueHeaderType();
        this.bookmakerParserType = p.getBookmakerParserType();
        this.eventDetailSummaryType = p.getEventDetailSummaryType();
        this.eventDetailHeaderViewType = p.getEventDetailHeaderViewType();
        // True for HORIZONTAL, GOLF and RACING summaries; any other value, such as VERTICAL, gives
        // false. For example TENNIS (HORIZONTAL) gives true and HOCKEY (VERTICAL) gives false.
        // Only the base summary type counts, so AUTORACING's flag comes from HORIZONTAL, not from
        // its RACING no-duel type.
        isEventSummaryUpdatedFromEventList = this.eventDetailSummaryType == SportSummaryType.HORIZONTAL
                || this.eventDetailSummaryType == SportSummaryType.GOLF
                || this.eventDetailSummaryType == SportSummaryType.RACING;
        this.myTeamsEnabled = p.isMyTeamsEnabled();
        this.hasMatchHistorySubMenu = p.isHasMatchHistorySubMenu();
        this.participantPageEnabled = p.isParticipantPageEnabled();
        this.leagueStagesFragmentEnabled = p.isLeagueStagesFragmentEnabled();
        this.resourceSet = p.getResourceSet();

        // One config object per constant, built here and returned by every getActionBarConfig()
        // call.
        actionBarConfig = new SportActionBarConfig(this.resourceSet);

        // Must be created in the constructor because the static block calls addChild on it after
        // all constants are built; sports that never get children keep this empty set.
        childSportTypes = new HashSet<SportType>();
        // Last field copied from the base params.
        this.eventDetailDisabled = p.isEventDetailDisabled();
    }

    /**
     * Links both directions at once: the child records this parent, and this parent adds the child
     * to its set. Adding the same child twice leaves one entry in the set. It is private and only
     * called from the static block.
     */
    private void addChild(SportType child) {
        child.parentSportType = this;
        this.childSportTypes.add(child);
    }

    /**
     * Linear scan over values() in declaration order that returns the first constant whose id
     * matches. Example: getById(23) passes the first 27 constants and returns GOLF. An id with no
     * constant, such as 20, 27 or 0, falls through to null, so callers must handle a null result.
     */
    public static SportType getById(int id) {
        for (SportType v : SportType.values()) {
            if (v.id == id) {
                return v;
            }
        }

        // Reached only when no constant carries the requested id.
        return null;
    }

    /**
     * Translated at class initialization; see the name field.
     */
    public String getName() {
        return name;
    }

    public ResourceSet getResourceSet() {
        return resourceSet;
    }

    /**
     * False for DARTS and ESPORTS; other constants return the builder's default.
     */
    public boolean hasMatchHistorySubMenu() {
        return hasMatchHistorySubMenu;
    }

    public boolean isEventDetailDisabled() {
        return eventDetailDisabled;
    }

    public ActionBarConfig getActionBarConfig() {
        return actionBarConfig;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuSubTitle() {
        return menuSubTitle;
    }

    /**
     * Returns the base (duel) params, the same object the cached fields were copied from.
     */
    public SportTypeParams getParams() {
        return sportTypeParams;
    }

    /**
     * For constants created without a factory, this returns the same object as getParams().
     */
    public SportTypeParams getNoDuelParams() {
        return noDuelSportTypeParams;
    }

    public int getId() {
        return id;
    }

    public boolean participantPageEnabled() {
        return participantPageEnabled;
    }

    /**
     * Fixed by identity checks rather than by a params flag: only MMA, BOXING and GOLF return
     * true.
     */
    public boolean hasSingleRowScore() {
        return this == MMA || this == SportType.BOXING
                || this == SportType.GOLF;
    }

    /**
     * Reflects the base summary type only (HORIZONTAL, GOLF or RACING give true).
     */
    public boolean isEventSummaryUpdatedFromEventList() {
        return isEventSummaryUpdatedFromEventList;
    }

    /**
     * Stays null unless addChild set it, which happens only for AUTORACING, MOTORACING and the
     * four winter sub-sports.
     */
    private SportType parentSportType;

    /**
     * Returns null for every constant that is not a child.
     */
    public SportType getParentSport() {
        return parentSportType;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes this set changes the
     * sport's children.
     */
    public Set<SportType> getChildrenSportTypes() {
        return childSportTypes;
    }

    /**
     * True only for constants that received children in the static block, that is MOTORSPORT and
     * WINTERSPORTS.
     */
    public boolean isParentSportType() {
        return !childSportTypes.isEmpty();
    }

    public boolean isLeagueStagesFragmentEnabled() {
        return leagueStagesFragmentEnabled;
    }

    public boolean myTeamsEnabled() {
        return myTeamsEnabled;
    }

    /**
     * Creates the summary view factory on first call, passing this constant, and returns that same
     * instance afterwards. The null check sits inside the lock, so two threads calling at once
     * still create only one instance; the field is returned after the lock is released.
     */
    public EventDetailSummaryViewFactory getEventDetailSummaryViewFactory() {
        synchronized (eventDetailSummaryViewFactoryLock) {
            if (eventDetailSummaryViewFactory == null) {
                eventDetailSummaryViewFactory = new EventDetailSummaryViewFactoryImpl(this);
            }
        }
        return eventDetailSummaryViewFactory;
    }

    // Layout helper ---------------------
    private LayoutHelperImpl layoutHelperImpl;
    /**
     * Each lazily built helper has its own lock object, so creating the layout helper never waits
     * on creating the summary view factory, stage times or translations.
     */
    private final Object layoutHelperLock = new Object();

    /**
     * Same pattern as getEventDetailSummaryViewFactory: at most one LayoutHelperImpl per constant,
     * created on first call with this constant and returned on every later call.
     */
    public LayoutHelper getLayoutHelper() {
        synchronized (layoutHelperLock) {
            if (layoutHelperImpl == null) {
                layoutHelperImpl = new LayoutHelperImpl(this);
            }
        }

        return layoutHelperImpl;
    }

    private SportDependencyResolverImpl dependencyResolver;
    private EventDetailSummaryViewFactory eventDetailSummaryViewFactory;
    /**
     * Guards only the lazy creation in getEventDetailSummaryViewFactory; it is final so every
     * thread locks on the same object.
     */
    private final Object eventDetailSummaryViewFactoryLock = new Object();

    /**
     * Created once, when the constant is constructed. Every getMainBookmaker() call returns this
     * one object, so any change a caller makes to it is seen by all later callers for this sport.
     */
    private Bookmaker mainBookmaker = new Bookmaker();

    public Bookmaker getMainBookmaker() {
        return mainBookmaker;
    }

    // stage times ------------------------
    private HashMap<Boolean, StageTimes> stageTimesHolder = new HashMap<Boolean, StageTimes>();
    /**
     * Guards the check-then-put in getStageTime so two threads cannot both build the entry for the
     * same key.
     */
    private final Object stageTimeLock = new Object();


    /**
     * Caches at most two StageTimes per sport, one for each boolean key. Example: the first call
     * with true runs StageTimesImpl.getBySport(this, true) and stores the result; later calls with
     * true get that stored object, and the first call with false builds and stores a separate one.
     * Because containsKey decides, whatever getBySport returns is stored and never rebuilt.
     */
    public StageTimes getStageTime(boolean showEventStageName) {
        synchronized (stageTimeLock) {
            if (!stageTimesHolder.containsKey(showEventStageName)) {
                StageTimes times = StageTimesImpl.getBySport(this, showEventStageName);
                stageTimesHolder.put(showEventStageName, times);
            }
        }

        // Reads the entry stored under the same key, which the block above guarantees is present.
        return stageTimesHolder.get(showEventStageName);
    }

    /**
     * Delegates to EventStageNames, which receives this constant so the name can depend on the
     * sport.
     */
    public String eventStageGetName(EventStage eventStage) {
        return EventStageNames.getName(this, eventStage);
    }

    /**
     * Same delegation as eventStageGetName, using the event-list variant of the name lookup.
     */
    public String eventStageGetNameEventList(EventStage eventStage) {
        return EventStageNames.getNameEventList(this, eventStage);
    }

    /**
     * Per-sport translation source created on first use by getTrans and kept for the constant's
     * lifetime.
     */
    private Translates translates;
    private final Object translatesLock = new Object();

    /**
     * Looks up a translation by numeric id in this sport's TranslatesImpl, creating it once under
     * translatesLock. If the text contains the literal token [sport], every occurrence is replaced
     * with this sport's menuName. Example: a text "Top [sport] leagues" becomes "Top " followed by
     * menuName and " leagues"; text without the token is returned unchanged.
     */
    public String getTrans(int id) {

        synchronized (translatesLock) {
            if (translates == null) {
                translates = new TranslatesImpl(this);
            }
        }

        String trans = translates.get(id);
        // The regex escapes the brackets so it matches the literal token [sport] anywhere in the
        // string; replace then substitutes each occurrence as plain text, not as a pattern.
        if (trans.matches("^.*\\[sport\\].*$")) {
            trans = trans.replace("[sport]", menuName);
        }
        return trans;
    }
}
