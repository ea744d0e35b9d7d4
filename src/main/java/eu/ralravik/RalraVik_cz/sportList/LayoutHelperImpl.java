/*
 * Sport-specific display rules for event lists, event detail and summaries, with one instance per
 * SportType. Every method branches on that fixed sport to pick row heights, layout kinds, score
 * strings, stage format strings, icons and feature flags. The row heights are read from Android
 * dimension resources into static fields when the class loads, so App's context must already exist
 * at that point. The score helpers build on each other: formatParticipantPageScore calls
 * getEventResult for golf duels, getEventResult calls formatScorePart, and formatScorePart calls
 * getAussieRulesScoreParts.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.Layout;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.EnumMap;

public class LayoutHelperImpl implements LayoutHelper {

    /**
     * These are static, so they are resolved once per process from App's context rather than per
     * instance. getDimensionPixelOffset truncates each dimension to whole pixels.
     */
    private static int eventRowHeight =  App.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.event_list_event_row_height);
    private static int golfNoDuelHeaderRowHeight =  App.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.golf_no_duel_event_list_header_height);
    /**
     * getEventListEventViewHeight uses this height, and the header height below, for every
     * non-duel league in the racing and winter-sport groups, not only for golf.
     */
    private static int golfNoDuelEventRowHeight =  App.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.standing_tab_row);
    private static int extraRowHeight = App.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.event_list_event_extra_row_height);

    final private SportType sport;

    public LayoutHelperImpl(SportType sport) {
        this.sport = sport;
    }




    /**
     * Returns a translated pattern that the snooker and darts branch of getEventStageFormatHolder
     * fills with the current frame or leg number. For darts, pos set to true picks the set
     * pattern. Snooker ignores pos. For every other sport the pattern is empty, so formatting it
     * yields an empty string.
     */
    private String getFrameLegAddonTeans(boolean pos) {
        String frameAddon = "";

        if (sport == SportType.SNOOKER) {
            frameAddon = Translate.get("TRANS_SNOOKER_FRAME_NUMBER");
        } else if (sport == SportType.DARTS) {
            frameAddon = pos ? Translate.get("TRANS_DARTS_SET_NUMBER")
                    : Translate.get("TRANS_DARTS_LEG_NUMBER");
        }
        return frameAddon;
    }

    /**
     * Checks if event desc. disable timer updater or not.
     */
    public boolean eventStageDisableTimeUpdater() {
        return sport == SportType.HOCKEY;
    }

    @Override
    public String formatParticipantPageScore(EventModel event) {
        // The "-" placeholder is used only when both current results are null. Otherwise each
        // sport below decides how the two sides are joined.
        String res = event.getHomeResult(EventResultType.CURRENT);
        String res2 = event.getAwayResult(EventResultType.CURRENT);
        if (res == null && res2 == null) {
            res = "-";
        } else {
            switch (sport) {
                case GOLF:
                    // Golf duels take the home slot of getEventResult, so a finished, non-national
                    // match shows the final score and rank instead of a plain "home:away" pair.
                    if (event.isDuel())
                        res = getEventResult(true, true, false, event)[0];
                    else
                        res = res + ":" + res2;
                    break;
                case BOXING:
                case MMA:
                    // event compared to HOME participant. therefore MMA as duel sport displays just home score
                    break;
                case AUSSIE_RULES:
                    res = getAussieRulesScoreParts(res)[3] + ":"
                            + getAussieRulesScoreParts(res2)[3];
                    break;
                default:
                    res = res + ":" + res2;
            }
        }
        return res;
    }



    @Override
    public String formatScorePart(String input) {
        String res = input;
        if (sport == SportType.AUSSIE_RULES) {
            if (input != null) {
                String[] scoreParts = getAussieRulesScoreParts(input);
                if (scoreParts[0].length() == 0) {
                    res = String.format("%s.%s (%s)", scoreParts[1], scoreParts[2], scoreParts[3]);
                } else {
                    res = String.format("%s.%s.%s (%s)", scoreParts[0], scoreParts[1], scoreParts[2], scoreParts[3]);
                }
            }
        }
        return res;
    }

    /**
     * Splits an Aussie rules score into its dot-separated parts.
     * Empty parts after the first one are replaced by "0".
     */
    String[] getAussieRulesScoreParts(String scoreToFormat) {
        // A limit of -1 keeps trailing empty strings, so "..." still yields four parts. Part 0 is
        // left empty on purpose, because formatScorePart tests it to choose the shorter format.
        // Example: ".12..80" gives ["", "12", "0", "80"].
        String[] scores = scoreToFormat.split("\\.", -1);
        for (int i = 1; i < scores.length; i++) {
            if ("".equals(scores[i])) {
                scores[i] = "0";
            }
        }
        return scores;
    }

    /**
     *
     * @return min width of each round item in drawbracket
     */
    public int getDrawRoundItemMinimumWidth() {
        // Boxing and MMA get a wider minimum round width, 65dp, than all other sports, which get
        // 50dp.
        if (sport == SportType.MMA || sport == SportType.BOXING) {
            return Common.dimensionToPx("65dp");
        }
        return Common.dimensionToPx("50dp");
    }


    public int getEventListEventViewHeight(EventModel event, boolean isTabsView) {
        // All sports from GOLF through SKI_JUMPING share one return. Duel leagues use the normal
        // row. Non-duel leagues use the small-table row, plus the header row when shown in tabs.
        switch (sport) {
            case GOLF:
            case CYCLING:
            case MOTORSPORT:
            case AUTORACING:
            case MOTORACING:
                // different layout for no duel - small table
            case WINTERSPORTS:
                // different layout for no duel - small table
            case ALPINE_SKIING:
            case CROSS_COUNTRY:
            case BIATHLON:
            case SKI_JUMPING:
            return event.league.isDuel() ? eventRowHeight
                    : isTabsView ? golfNoDuelEventRowHeight + golfNoDuelHeaderRowHeight
                    : golfNoDuelEventRowHeight;
            case CRICKET:
                // Cricket adds the extra row only when extraInfo is present. Otherwise it falls
                // through to the default height. listViewEventHasExtraRow reports the same sport.
                if (event.extraInfo != null) return eventRowHeight + extraRowHeight;
            default:
                return eventRowHeight;
        }
    }

    public Layout getEventListLayout(EventModel model) {
        // Cases that break instead of returning end at Layout.DEFAULT. For example, a live golf
        // duel or a tennis match that is not live or interrupted both get DEFAULT.
        switch (sport) {
            case BOXING:
            case MMA:
                return Layout.ONE_RESULT;
            case GOLF:
                if (!model.league.isDuel()) {
                    return Layout.NO_DUEL_GOLF;
                }
                // show results instead of scores when match ended
                if (model.hasFinalResult() && !model.entity.isLive() && !model.isNationalEvent) {
                    return Layout.ONE_RESULT;
                }
                break;
            case AUSSIE_RULES:
                return Layout.DOUBLE_DEFAULT;

            case TENNIS:
            case VOLLEYBALL:
            case BEACH_VOLLEYBALL:
            case TABLE_TENNIS:
            case BADMINTON:
                if (model.isStageLiveOrInterupted()){
                    return Layout.SETS;

                }
                break;
            case MOTORSPORT:
            case AUTORACING:
            case MOTORACING:
            case CYCLING:
                if (!model.league.isDuel()) {
                    return Layout.RACING;
                }
                break;
            case HORSE_RACING:
                return Layout.HORSE;
            default:

        }
        return Layout.DEFAULT;
    }

    /**
     * Returns a two-element array {home, away}, and a slot stays null when its flag is false.
     * Boxing, MMA and finished golf fill only the home slot, even if away is requested.
     */
    public String[] getEventResult(boolean home, boolean away, boolean expWinner, EventModel model) {
        String resultHome = null;
        String resultAway = null;

        switch (sport) {
            case BOXING:
            case MMA: {
                if (home) {
                    String homeName = "";
                    String result = "";
                    // Whichever participant won is named first. For example, with the away side
                    // winning, finalScore "KO" and expWinner set, the result is the translated
                    // winner label, ":", the away name, a newline, then "KO". A draw has no name.
                    // With no finalScore the score is empty and no label is added.
                    if (model.winner == ParticipantModel.Type.HOME) {
                        homeName = model.homeName + "\n";
                        result = Translate.get("TRANS_WINNER") + ":";
                    } else if (model.winner == ParticipantModel.Type.AWAY) {
                        homeName = model.awayName + "\n";
                        result = Translate.get("TRANS_WINNER") + ":";
                    } else {
                        result = Translate.get("TRANS_DRAW") + ":";
                    }
                    String score = model.finalScore == null ? "" : homeName + model.finalScore;
                    if (model.finalScore != null && expWinner) {
                        score = result + score;
                    }
                    // Scheduled events return null here, so no winner or draw text is shown before
                    // the event starts.
                    if (model.stageType != EventStageType.scheduled.getId()) {
                        resultHome = score;
                    }
                }
                break; }
            case GOLF:
                if (!model.entity.isLive() && model.hasFinalResult() && !model.isNationalEvent) {
                    if (home) {
                        String rankHome =  model.getAwayResult(EventResultType.GOLF_FINAL);
                        // The rank comes from the away side's GOLF_FINAL result. With a rank the
                        // text is "score  (rank)"; with a null or empty rank it is the score
                        // followed by a single space.
                        resultHome = String.format(
                                rankHome != null && rankHome.length() > 0 ? "%s  (%s)" : "%s ",
                                model.getHomeResult(EventResultType.GOLF_FINAL),
                                rankHome
                        );
                    }
                    break;
                }
                // don't break
            default:
                if (home) {
                    // Routing through formatScorePart gives Aussie rules its dotted "goals.behinds
                    // (total)" form; other sports pass through unchanged.
                    resultHome = formatScorePart(model.getHomeResult(EventResultType.CURRENT));
                }

                if (away) {
                    resultAway = formatScorePart(model.getAwayResult(EventResultType.CURRENT));
                }
        }
        return new String[]{resultHome, resultAway};
    }


    @Override
    public LayoutHelper.FormatHolder getEventStageFormatHolder(EventModel model, boolean isSummary, EventStage stage, String fullName, boolean liveCentre) {
        // The holder carries three things: stageText, a format pattern that may contain a "[time]"
        // token for the caller to fill, and runUpdater.
        LayoutHelper.FormatHolder res = LayoutHelper.FormatHolder.getEmptyObj();
        String format;
        boolean runUpdaterInt  = false;

        if (model.stageType == EventStageType.live.getId()) {
            format = "%s";

            // mStage is null for an unknown stage id, which the soccer check further down guards
            // against.
            EventStage mStage = EventStage.getById(model.stage);

            // Tennis shows games in the last set and the current game score, for example "6 : 4 (
            // 30 : 15 )". It does so only outside the summary and only when both game values are
            // non-empty.
            if (!isSummary && sport == SportType.TENNIS && model.getHomeResult(EventResultType.GAME) != null
                    && model.getAwayResult(EventResultType.GAME) != null
                    && model.getHomeResult(EventResultType.GAME).length() != 0
                    && model.getAwayResult(EventResultType.GAME).length() != 0) {

                res.stageText = String.format("%s : %s ( %s : %s )",
                        model.getHomeResult(EventResultType.GAMES_IN_LAST_SET),
                        model.getAwayResult(EventResultType.GAMES_IN_LAST_SET),
                        model.getHomeResult(EventResultType.GAME),
                        model.getAwayResult(EventResultType.GAME));
                runUpdaterInt = true;
                format = "%s";
            }
            else if ((sport == SportType.SOCCER && (isSummary || model.hasLiveCentre) || sport == SportType.BANDY || sport == SportType.RUGBY_LEAGUE || sport == SportType.RUGBY_UNION)
                    && stage.isFullTimeStage()
                    || !isSummary && sport == SportType.SOCCER && model.hasLiveCentre && stage == EventStage.extratime) {

                if (isSummary) {
                    format = "[time]'";
                } else {
                    format = "%s - [time]";
                    // Outside the summary, only non-soccer sports in this branch get the trailing
                    // minute mark.
                    if (sport != SportType.SOCCER) format = format + "'";
                }

            } else if ((model.stage != EventStage.Paused.getId() && model.gameTime > 0) ||
                    (sport == SportType.SOCCER && (model.stage == EventStage.extratime.getId() || (!isSummary && mStage != null && mStage.isFullTimeStage())))) {
                // Reached when the clock is running and the stage is not paused. It is also
                // reached for soccer in extra time or in a full-time stage, using model.stage
                // instead of the passed stage.
                format = (isSummary ? "%s\n[time]" : "%s - [time]") + "'";
            } else if ((sport == SportType.SNOOKER || sport == SportType.DARTS) && model.getHomeResult(EventResultType.CURRENT) != null
                    && model.getHomeResult(EventResultType.CURRENT).length() != 0
                    && model.getAwayResult(EventResultType.CURRENT) != null
                    && model.getAwayResult(EventResultType.CURRENT).length() != 0) {

                format = isSummary ? "%s\n%s" : "%s - %s";

                String periodStr = fullName;
                String frameAddonTrans = getFrameLegAddonTeans(model.playingOnSet);
                // number of the frame / leg currently played
                String frameLegStr = String.format(frameAddonTrans,
                        "" + (NumberUtils.parseIntSafe(model.getHomeResult(EventResultType.CURRENT)) + 1 + NumberUtils.parseIntSafe(model.getAwayResult(EventResultType.CURRENT))));
                res.stageText = String.format(format,
                        periodStr,
                        frameLegStr);
                runUpdaterInt = true;
            }
        } else {
            format = "%s";

            // Only summaries outside live centre with nothing but a final result get the short
            // final-result label and an empty format.
            if (isSummary && !liveCentre && model.hasOnlyFinalResult()) {
                format = "";
                res.stageText = Translate.get("TRANS_FINAL_RESULT_ONLY_SHORT");
                runUpdaterInt = true;
            }
        }
        res.format = format;
        // The ternary binds loosest, so this is (runUpdaterInt || (liveCentre && finalScore !=
        // null)) ? false : true. The updater runs only when no fixed stageText was set and no
        // live-centre final score exists.
        res.runUpdater = runUpdaterInt || liveCentre && model.finalScore != null ? false : true;
        return res;
    }


    /**
     * Only boxing and MMA get an explicit size of 11. Every other sport gets 0.
     */
    public int getH2HResultsTextSize() {
        if (sport == SportType.BOXING || sport == SportType.MMA) {
            return 11;
        }
        return 0;
    }

    public int getScoreResultTextSize() {
        return sport == SportType.AUSSIE_RULES ? 14 : 0;
    }

    @Override
    public int getSummaryIncidentDefaultIconResource() {
        // Sports not listed get 0 in place of a drawable id.
        int resId = 0;
        switch (sport) {
            case SOCCER:
                resId = R.drawable.incident_icon_soccer_ball;
                break;
            case AUSSIE_RULES:
                resId = R.drawable.incident_icon_aussie_rules_ball;
                break;
            case AMERICAN_FOOTBALL:
            case RUGBY_LEAGUE:
            case RUGBY_UNION:
                resId = R.drawable.incident_icon_american_football_ball;
                break;
            case WATER_POLO:
                resId = R.drawable.incident_icon_waterpolo_ball;
                break;
            case HOCKEY:
                resId = R.drawable.incident_icon_hockey_puck;
                break;
            default:
                resId = 0;
        }
        return resId;
    }

    public int getSummaryIncidentOwnGoalIconResource() {
        // Only soccer has its own own-goal icon. Other sports reuse their default incident icon,
        // which may be 0.
        return sport == SportType.SOCCER ? R.drawable.incident_icon_soccer_own_goal : getSummaryIncidentDefaultIconResource();
    }

    public boolean hasMergedScoreCell(EventModel model) {
        // Golf merges the cell for any non-live, non-national event, without the final-result
        // check that getEventListLayout applies.
        return sport == SportType.BOXING || sport == SportType.MMA
                || (sport == SportType.GOLF && !model.entity.isLive() && !model.isNationalEvent);
    }

    public boolean isTabAvailable(EventEntity.DetailTabs tab) {
        // Every tab except player statistics is available for all sports; that tab is available
        // only for cricket.
        return tab != EventEntity.DetailTabs.PLAYER_STATISTICS || sport == SportType.CRICKET;
    }

    public boolean listViewEventHasExtraRow() {
        return sport == SportType.CRICKET;
    }

    public boolean markAsNew() {
        return sport == SportType.WINTERSPORTS;
    }




    public String prepareResult(EnumMap<EventResultType, String> resultMap, EventResultType type, String result) {
        String current;

        switch (sport) {
            case AUSSIE_RULES:
                current = resultMap.get(type);
                if (current != null) {
                    String[] resultTmp = result.split("\\.", -1);
                    String[] res = current.split("\\.", -1);

                    result = "";

                    for (int i = 0; i < resultTmp.length; i++) {
                        if (i > 0) {
                            result += '.';
                        }

                        if (resultTmp[i].length() == 0) {
                            if (i > 0) {
                                // Part 0 is never turned into "0", which keeps an empty leading
                                // part for getAussieRulesScoreParts and formatScorePart to detect.
                                result += "".equals(res[i]) ? "0" : "";
                            }

                            result += res[i];
                        } else {
                            result += resultTmp[i];
                        }
                    }
                }

                break;
            default:
                break;
        }

        return result;
    }

    public boolean summaryIncidentCanRemoveMargins() {
        return sport == SportType.SOCCER;
    }

    @Override
    public String summaryIncidentNormalizeOwnGoalSubMessage(String message) {
        if (sport == SportType.HOCKEY) {
            // For hockey the first and last characters are dropped, so the message must be at
            // least two characters long.
            message = message.substring(1, message.length() - 1);
        }
        return message;
    }

    public boolean summaryIncidentsCanWrapSubIncidents() {
        return sport == SportType.HOCKEY;
    }
}
