/*
 * Fills the models of a StandingEntity from keyed standings feeds: tables (overall, home, away,
 * live, form), a knockout draw, top scorers and a feed of tab signs. A driver calls startFeed,
 * then simpleParse for each key/value pair with endRow after each row, then endFeed, passing the
 * same StandingFeeds value each time to pick the target model. Rows are built into staging
 * "parsed*" fields that act as a cursor (current round, round item, group, team, player row), so
 * keys within a row depend on the key that opens it. endFeed publishes the staged results to
 * dataList and menuTab and clears the staging. While copyTableListToLiveTable is set, the TABLE
 * feed also drives liveTableModel.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.DrawModel;
import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.RalraVik_cz.data.TopScorersModel;
import eu.ralravik.RalraVik_cz.data.standings.DesicionInfo;
import eu.ralravik.RalraVik_cz.data.standings.EventStandingExtendedModel;
import eu.ralravik.RalraVik_cz.data.standings.EventStandingModel;
import eu.ralravik.RalraVik_cz.data.standings.QualificationInfo;
import eu.ralravik.RalraVik_cz.data.standings.Team;
import eu.ralravik.RalraVik_cz.data.standings.TeamGroup;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.NumberUtils;
import eu.ralravik.javalib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no parsing state of its own beyond the target entity; all cursors and staging live on the
 * model objects, which lets the static helpers serve any model instance.
 */
public class EventStandingParser extends EventDetailParser.Parser implements SimpleParsable {

    /**
     * Maps feed keys to constants; several keys are read by more than one parse method, and their
     * meaning depends on which feed is being parsed.
     */
    private enum ParsedKeys{
        TABLE_LABEL("TZ"),
        TABLE_SUB_LABEL("TZS"),
        GROUP("TE"),
        RANKING("TR"),
        TEAM_ID("TI"),
        TEAM_NAME("TN"),
        MATCH_COUNT("TM"),
        SCORE("TG"),
        POINTS("TP"),
        POINTS_PCT("PC"),
        DIVISION("TC"),
        DIVISION_TYPE("TT"),
        TEAM_QUALIFICATION("TU"),
        QUALIFICATION_INFO("TV"),
        DECISIONS("TQ"),
        SELECTED_TEAM("TS"),
        COLUMN_LABELS("TO"),
        // top scorers
        TOP_SCORERS_SIGN("SS"),
        TS_RANK("UA"),
        TS_ACTIVE_PLAYER("UB"),
        TS_PLAYER_COUNTRY_ID("UC"),
        TS_PLAYER_NAME("UF"),
        TS_PLAYER_POINTS("UI"),
        TS_PLAYER_GOALS("UJ"),
        TS_PLAYER_TYPE("UH"),
        TS_PLAYER_ASISTS("UK"),
        TS_PLAYER_ASISTS_SECOND("UL"),
        TS_LEGEND("UM"),
        TS_MENU_TAB_LABEL("TZ"),

        TABS("TB"),
        TABLE_SIGN("ST"),
        HOME_TABLE_SIGN("STH"),
        AWAY_TABLE_SIGN("STA"),
        FORM_TABLE_SIGN("STF"),
        EXTENDED_TYPE_ID("ETI"),
        EXTENDED_TYPE_NAME("ETN"),

        // Live tabs
        LIVE_TABLE_SIGN("SL"),
        LIVE_TABLE_SCORE("LS"),
        LIVE_TABLE_MATCHES("LM"),
        LIVE_TABLE_GOALS("LG"),
        LIVE_TABLE_POINTS("LC"),
        LIVE_TABLE_LIVE_EVENT_ID("LE"),
        LIVE_TABLE_POSITION_CHANGE("LK"),

        // Draw
        DRAW_EVENT_PARTICIPANTS("PA"),
        DRAW_SIGN("SD"),
        DRAW_ROUNDS("RN"),
        DRAW_HOME_EVENT_PARTICIPANT("EH"),
        DRAW_AWAY_EVENT_PARTICIPANT("EA"),
        DRAW_ROUND("RI"),
        DRAW_ROUND_PAIR_ITEMS("RK"),
        DRAW_ROUND_PARENT("RP"),
        DRAW_ROUND_HOME_EVENT_PARTICIPANT("HP"),
        DRAW_ROUND_AWAY_EVENT_PARTICIPANT("AP"),
        DRAW_ROUND_HOME_RESULTS("RE"),
        DRAW_ROUND_AWAY_RESULTS("RT"),
        DRAW_ROUND_ADVANCING_EVENT_PARTICIPANT("AE"),
        DRAW_EVENT_PARTICIPANT_INFO_HOME("HI"),
        DRAW_EVENT_PARTICIPANT_INFO_AWAY("AI"),
        DRAW_PARTICIPANTS_IMAGE_URL("DI"),
        DRAW_ROUND_EVENT_IDS("RQ"),

        // TEAM IMAGE URL
        TEAM_IMAGE_URL("TZI"),
        TEAM_IMAGE_OFFSET("IM");

        private String ident;

        ParsedKeys(String ident) {
            this.ident = ident;
        }

        /**
         * Scans in declaration order and returns the first match, so the shared key "TZ" always
         * resolves to TABLE_LABEL, which both parseTable and parseTopScorers handle; an unknown
         * key yields null, which every parse method ignores.
         */
        public static ParsedKeys getByIdent(String ident) {
            for (ParsedKeys keys : values()) {
                if (keys.ident.equals(ident)) {
                    return keys;
                }
            }
            return null;
        }
    }

    /**
     * Target of every feed; each feed reads one of its models, or the entity itself for tab signs.
     */
    private final StandingEntity standingEntity;

    public EventStandingParser(StandingEntity standingEntity) {
        this.standingEntity = standingEntity;
    }

    /**
     * Places a round item into the open pair, opening a new pair when none is open or the open one
     * is full, and groups pairs two by two into sibling holders.
     */
    private static void addRoundItem(DrawModel drawModel, DrawModel.RoundItem roundItem) {
        // A pair is full once it has a first item and either the round does not pair items or the
        // second item is set: with pairing on, items A, B, C give pairs [A,B] and [C]; with
        // pairing off, each item gets its own pair.
        if (drawModel.parsedRoundItemPair == null
                || (drawModel.parsedRoundItemPair.firstRoundItem != null
                    && (!drawModel.parsedRound.pairItems || drawModel.parsedRoundItemPair.secondRoundItem != null))
                ) {
            drawModel.parsedRoundItemPair = drawModel.new RoundItemPair();

            // A new holder is started when none is open or both of its slots are taken, so
            // consecutive pairs share a holder.
            if (drawModel.parsedRoundItemPairSiblingsHolder == null
                    || (drawModel.parsedRoundItemPairSiblingsHolder.firstPair != null
                        && drawModel.parsedRoundItemPairSiblingsHolder.secondPair != null)) {
                drawModel.parsedRoundItemPairSiblingsHolder = new DrawModel.RoundItemPairSiblingsHolder();
            }

            DrawModel.RoundItemPairSiblingsHolder siblingsHolder = drawModel.parsedRoundItemPairSiblingsHolder;
            // A second pair joins the holder only if it belongs to the same original round as the
            // first pair; otherwise it keeps a reference to the holder without occupying a slot.
            if (siblingsHolder.firstPair == null) {
                siblingsHolder.firstPair = drawModel.parsedRoundItemPair;
            } else if (siblingsHolder.secondPair == null
                    && siblingsHolder.firstPair.round == drawModel.parsedRoundForPair) {
                siblingsHolder.secondPair = drawModel.parsedRoundItemPair;
            }
            drawModel.parsedRoundItemPair.siblingsHolder = siblingsHolder;

            // The pair keeps the round named by the round key even after a parent key has
            // redirected parsedRound, while the pair itself is stored in parsedRound's list.
            drawModel.parsedRoundItemPair.round = drawModel.parsedRoundForPair;
            // dataListOrder records the pair's index in that list before it is appended, so the
            // first pair gets 0.
            ArrayList<TabFragment.TabListableInterface> items = drawModel.parsedDataList.get(drawModel.parsedRound);
            drawModel.parsedRoundItemPair.dataListOrder = items.size();
            items.add(drawModel.parsedRoundItemPair);
        }
        // Back-link from the item to its pair, filled before the slot is chosen.
        roundItem.roundItemPair = drawModel.parsedRoundItemPair;

        if (drawModel.parsedRoundItemPair.firstRoundItem == null) {
            drawModel.parsedRoundItemPair.firstRoundItem = roundItem;
        } else if (drawModel.parsedRoundItemPair.secondRoundItem == null) {
            drawModel.parsedRoundItemPair.secondRoundItem = roundItem;
        }
    }

    /**
     * Links pairs across consecutive rounds, publishes the staged lists and tab, and clears the
     * draw staging fields.
     */
    private void endFeedDraw(DrawModel drawModel) {
        // HashMap order does not matter here, because each round is matched only against its own
        // prevRound list.
        for (Tab t : drawModel.parsedDataList.keySet()) {
            DrawModel.Round r = (DrawModel.Round) t;
            if (r.prevRound != null) {
                matchRoundItemPairsBetweenRounds(r, drawModel.parsedDataList.get(r), drawModel.parsedDataList.get(r.prevRound));
            }
        }

        drawModel.dataList = drawModel.parsedDataList;

        // The first tab added while parsing rounds becomes the default one.
        ArrayList<Tab> tabList = drawModel.parsedMenuTab.getMenu().getMenuTabs();
        if (!tabList.isEmpty()) {
            Tab t = tabList.get(0);
            drawModel.parsedMenuTab.getMenu().setDefaultTab(t);
        }

        // Staging is swapped into the public fields only after all links are set.
        drawModel.menuTab = drawModel.parsedMenuTab;
        drawModel.parsedMenuTab = null;
        drawModel.parsedDataList = null;
        drawModel.parsedRound = null;
        drawModel.parsedRoundItem = null;
        drawModel.parsedRoundItemPairSiblingsHolder = null;
        drawModel.eventToDrawItem = drawModel.parsedEventToDrawItem;
        drawModel.parsedEventToDrawItem = null;
    }

    /**
     * Flattens groups into one list: each group header is followed by its teams, and all
     * qualification and decision entries come last.
     */
    static void endFeedTable(EventStandingModel standingModel) {
        standingModel.parsedList = new ArrayList<>();

        for (TeamGroup g : standingModel.groupTeam) {
            standingModel.parsedList.add(g);
            for (Team t : g.teams) {
                standingModel.parsedList.add(t);
            }
        }

        for (QualificationInfo q : standingModel.qualificationList) {
            standingModel.parsedList.add(q);
        }
        // An empty result keeps the previous dataList, so a feed with no rows does not clear a
        // shown table.
        if (!standingModel.parsedList.isEmpty()) {
            standingModel.dataList = standingModel.parsedList;
        }
        // The group and qualification lists are released here, so the model has to be started
        // again before its next feed.
        standingModel.parsedPrevDivisionType = null;
        standingModel.getInfo().parsedDivisionType = null;
        standingModel.parsedList = null;
        standingModel.groupTeam = null;
        standingModel.qualificationList = null;
    }

    /**
     * Each sub-model is flattened on its own, giving one list per extended type.
     */
    protected static void endFeedTableExtended(EventStandingExtendedModel model) {
        for(EventStandingModel m : model.getStandingModels()) {
            endFeedTable(m);
        }
    }

    /**
     * Publishes the rows collected since startFeedTopScorers and drops the row cursor.
     */
    public static void endFeedTopScorers(TopScorersModel topScorersModel) {
        topScorersModel.dataList = topScorersModel.parsedDataList;
        topScorersModel.parsedDataList = null;
        topScorersModel.parsedRow = null;
    }

    // Creates a standing model the first time an extended type id is seen
    protected static void endRowTableExtended(EventStandingExtendedModel model) {
        // Called at the end of each row; the id is compared with the previous row's id, so lookups
        // happen only when it changes. With rows 3, 3, 5, 3, models are created at the first 3 and
        // at 5; the last 3 is already known, and only the previous id is updated.
        EventStandingModel.Info info = model.getStandingModelCommonInfo();
        if(info.parsedExtendedId != info.parsedExtendedIdPrev) {
            if(!model.hasStandingModel(info.parsedExtendedId)) {
                EventStandingModel eventStanding = new EventStandingModel(info);
                model.addStandingModel(eventStanding, info.parsedExtendedId);
                eventStanding.extendedName = info.parsedExtendedName;
                // The tab of a new sub-model is titled with the extended type name read in the
                // same row.
                eventStanding.menuTab = TabFactory.make(eventStanding.extendedName);
            }
            info.parsedExtendedIdPrev = info.parsedExtendedId;
        }
    }

    /**
     * Wires each pair of the previous round to an item of this round, feeding previous pairs in
     * list order into this round's pairs.
     */
    protected static void matchRoundItemPairsBetweenRounds(DrawModel.Round r, ArrayList<TabFragment.TabListableInterface> roundItems, ArrayList<TabFragment.TabListableInterface> prevRoundItems) {
       // Nothing to link if either round has no list, and get(0) below needs at least one pair in
       // this round.
       if (prevRoundItems == null || roundItems == null || roundItems.size() == 0) {
           return;
       }

        // Counts how many previous pairs have already been attached to the current pair.
        int prevRoundItemsCounter = 0;
        int roundItemPairNum = 1;
        // A paired round takes two previous pairs per pair, otherwise one. Example with pairing:
        // previous P0..P3 and current C0, C1 give P0 to C0 first, P1 to C0 second, P2 to C1 first,
        // P3 to C1 second.
        int roundItemIterator = r.pairItems ? 2 : 1;
        // The casts hold because addRoundItem is the only code shown that adds to the per-round
        // lists.
        DrawModel.RoundItemPair currentRoundItemPair = (DrawModel.RoundItemPair) roundItems.get(0);
        for (int i = 0, ilen = prevRoundItems.size(); i < ilen; i++) {
            DrawModel.RoundItemPair prevRoundItemPair = (DrawModel.RoundItemPair) prevRoundItems.get(i);
            // Once the current pair is full, move to the next one.
            if (prevRoundItemsCounter == roundItemIterator) {
                prevRoundItemsCounter = 0;
                // Further previous pairs stay unlinked when this round has no more pairs.
                if (roundItemPairNum >= roundItems.size()) {
                    break;
                }
                currentRoundItemPair = (DrawModel.RoundItemPair) roundItems.get(roundItemPairNum);
                roundItemPairNum++;
            }
            // The first previous pair of a slot feeds the first item; the next one feeds the
            // second item.
            if (prevRoundItemsCounter == 0) {
                prevRoundItemPair.nextRoundItem = currentRoundItemPair.firstRoundItem;
                currentRoundItemPair.prevFirstRoundItemPair = prevRoundItemPair;
            } else {
                prevRoundItemPair.nextRoundItem = currentRoundItemPair.secondRoundItem;
                currentRoundItemPair.prevSecondRoundItemPair = prevRoundItemPair;
            }
            prevRoundItemsCounter++;
        }
    }

    /**
     * Applies one draw key using the current round and round item as a cursor: PA and RN set up
     * participants and rounds, RI selects a round, HP opens an item, and the later item keys fill
     * that item.
     */
    protected static void parseDraw(ParsedKeys ident, String value, DrawModel drawModel) {
        if (ident == null) {
            return;
        }

        switch(ident) {
            case DRAW_EVENT_PARTICIPANTS:
                // <id>_<name>_<type id <i>optional</i>>|...
                String pes[] = value.split("\\|", -1);
                for (String pe : pes) {
                    // A participant entry needs at least an id and a name; the first shorter entry
                    // ends the loop, so later entries are dropped, including the empty tail left
                    // by a trailing '|'.
                    String p[] = pe.split("_", -1);
                    if (p.length < 2) {
                        break;
                    }
                    int id = NumberUtils.parseIntSafe(p[0]);
                    int eventParticipantType = -1;
                    // The type is optional and stays -1 when absent.
                    if (p.length > 2) {
                        eventParticipantType = NumberUtils.parseIntSafe(p[2]);
                    }
                    drawModel.eventParticipants.put(
                            id, drawModel.new EventParticipant(id, p[1], eventParticipantType));
                }
                break;
            case DRAW_PARTICIPANTS_IMAGE_URL:
                drawModel.participantsImageUrl = value;
                break;
            // Entries have the form <id>_<title>; the loop stops at the first entry without
            // exactly two fields, and rounds keep their list order as prev/next links.
            case DRAW_ROUNDS:
                String rounds[] = value.split("\\|", -1);
                Menu menu = drawModel.parsedMenuTab.getMenu();
                DrawModel.Round prevRound = null;
                for (String round : rounds) {
                    String r[] = round.split("_", -1);
                    if (r.length != 2) {
                        break;
                    }
                    int id = NumberUtils.parseIntSafe(r[0]);
                    DrawModel.Round parsedRound;
                    // Rounds persist across feeds by id, because startFeedDraw keeps the map, so a
                    // known round is reused with its title refreshed.
                    if (!drawModel.rounds.containsKey(id)) {
                        parsedRound = drawModel.new Round(id, r[1], drawModel);
                        drawModel.rounds.put(id, parsedRound);
                    } else {
                        parsedRound = drawModel.rounds.get(id);
                        parsedRound.setTitle(r[1]);
                    }
                    if (prevRound != null) {
                        prevRound.nextRound = parsedRound;
                    }
                    parsedRound.prevRound = prevRound;
                    // Every listed round gets a fresh, empty item list for this feed.
                    drawModel.parsedDataList.put(parsedRound, new ArrayList<TabFragment.TabListableInterface>());
                    // Only rounds with a non-empty title become menu tabs.
                    if (r[1].length() > 0) {
                        menu.addTab(parsedRound);
                    }
                    prevRound = parsedRound;
                }
                break;
            case DRAW_ROUND_PAIR_ITEMS:
                // "Y" turns pairing on; any other value turns it off for the selected round.
                if (drawModel.parsedRound != null) {
                    drawModel.parsedRound.pairItems = value.equals("Y");
                }
                break;
            case DRAW_HOME_EVENT_PARTICIPANT:
                drawModel.homeEventParticipant = drawModel.eventParticipants.get(NumberUtils.parseIntSafe(value));
                break;
            case DRAW_AWAY_EVENT_PARTICIPANT:
                drawModel.awayEventParticipant = drawModel.eventParticipants.get(NumberUtils.parseIntSafe(value));
                break;
            // Selecting a round resets the open pair and holder, so its first item always starts a
            // new pair.
            case DRAW_ROUND:
                drawModel.parsedRound = drawModel.rounds.get(NumberUtils.parseIntSafe(value));
                drawModel.parsedRoundForPair = drawModel.parsedRound;
                drawModel.parsedRoundItemPairSiblingsHolder = null;
                drawModel.parsedRoundItemPair = null;
                break;
            // Turns the selected round into a child of the given parent: it loses its own tab and
            // list, later items go into the parent's list, and its cleared prev/next links keep it
            // out of cross-round matching.
            case DRAW_ROUND_PARENT:
                if (drawModel.parsedRound != null) {
                    drawModel.parsedMenuTab.getMenu().removeTab(drawModel.parsedRound);
                    drawModel.parsedDataList.remove(drawModel.parsedRound);

                    drawModel.parsedRound = drawModel.rounds.get(NumberUtils.parseIntSafe(value));
                    drawModel.parsedRoundForPair.parentRound = drawModel.parsedRound;
                    drawModel.parsedRoundForPair.prevRound = null;
                    drawModel.parsedRoundForPair.nextRound = null;
                }
                break;
            // The home participant key opens each round item; the keys that follow apply to it
            // until the next one. An id missing from PA gives a null participant.
            case DRAW_ROUND_HOME_EVENT_PARTICIPANT:
                if (drawModel.parsedRound != null) {
                    drawModel.parsedRoundItem = drawModel.new RoundItem();
                    drawModel.parsedRoundItem.round = drawModel.parsedRound;
                    drawModel.parsedRoundItem.homeEventParticipant = drawModel.eventParticipants.get(NumberUtils.parseIntSafe(value));
                    addRoundItem(drawModel, drawModel.parsedRoundItem);
                }
                break;
            case DRAW_ROUND_AWAY_EVENT_PARTICIPANT:
                if (drawModel.parsedRoundItem != null) {
                    drawModel.parsedRoundItem.awayEventParticipant = drawModel.eventParticipants.get(NumberUtils.parseIntSafe(value));
                }
                break;
            // The advancing participant is copied at this moment, so AP has to come before AE for
            // "A" to take effect; other values leave it unset.
            case DRAW_ROUND_ADVANCING_EVENT_PARTICIPANT:
                if (drawModel.parsedRoundItem != null) {
                    if (value.equals("H")) {
                        drawModel.parsedRoundItem.advancingEventParticipant = drawModel.parsedRoundItem.homeEventParticipant;
                    } else if (value.equals("A")) {
                        drawModel.parsedRoundItem.advancingEventParticipant = drawModel.parsedRoundItem.awayEventParticipant;
                    }
                }
                break;
            // The limit -1 keeps trailing empty results, so "1|2|" gives three entries.
            case DRAW_ROUND_HOME_RESULTS:
                if (drawModel.parsedRoundItem != null) {
                    drawModel.parsedRoundItem.homeResults = value.split("\\|", -1);
                }
                break;
            case DRAW_ROUND_AWAY_RESULTS:
                if (drawModel.parsedRoundItem != null) {
                    drawModel.parsedRoundItem.awayResults = value.split("\\|", -1);
                }

                break;
            case DRAW_ROUND_EVENT_IDS:
                // events separated by '|', each with at least six ';'-separated fields
                if (drawModel.parsedRoundItem != null) {
                    String eventInfos[] = value.split("\\|", -1);

                    for (String eventInfo : eventInfos) {
                        String event[] = eventInfo.split(";", -1);
                        // Fields are read by position: event id, away id, home id, an integer, a
                        // string, and the winner id at index 5.
                        if (event.length > 5) {
                            DrawModel.EventParticipant awayEventParticipant = drawModel.eventParticipants.get(NumberUtils.parseIntSafe(event[1]));
                            DrawModel.EventParticipant homeEventParticipant = drawModel.eventParticipants.get(NumberUtils.parseIntSafe(event[2]));
                            DrawModel.EventParticipant winnerEventParticipant = drawModel.eventParticipants.get(NumberUtils.parseIntSafe(event[5]));
                            // Events whose home or away participant is unknown are skipped; the
                            // winner may still be null.
                            if (awayEventParticipant != null && homeEventParticipant != null) {
                                String eventId = event[0];
                                // Maps the event id to the current round and the open pair so an
                                // event can be found in the draw.
                                drawModel.parsedEventToDrawItem.put(eventId, new DrawModel.ItemCursor(drawModel.parsedRound, drawModel.parsedRoundItemPair));
                                drawModel.parsedRoundItem.eventsInfo.add(new DrawModel.EventInfo(eventId, awayEventParticipant, homeEventParticipant, NumberUtils.parseIntSafe(event[3]), event[4], winnerEventParticipant));
                            }
                        }
                    }
                }
                break;
            // Home and away info share one branch: home is the default and AI switches to away.
            // The map is created on first use and keyed by participant, so a repeated key for the
            // same participant overwrites the earlier value.
            case DRAW_EVENT_PARTICIPANT_INFO_AWAY:
            case DRAW_EVENT_PARTICIPANT_INFO_HOME:
                if (drawModel.parsedRoundItem != null) {
                    DrawModel.EventParticipant eventParticipant = drawModel.parsedRoundItem.homeEventParticipant;
                    if (ident == ParsedKeys.DRAW_EVENT_PARTICIPANT_INFO_AWAY) {
                        eventParticipant = drawModel.parsedRoundItem.awayEventParticipant;
                    }
                    if (eventParticipant != null) {
                        if (drawModel.parsedRoundItem.eventParticipantInfo == null) {
                            drawModel.parsedRoundItem.eventParticipantInfo = new HashMap<DrawModel.EventParticipant, String>();
                        }
                        drawModel.parsedRoundItem.eventParticipantInfo.put(eventParticipant, value);
                    }
                }
                break;
        }
    }

    /**
     * Applies one table key. RANKING opens each team row and inserts group headers when names
     * change; the team keys that follow write to the newest team of the last group, so they need a
     * RANKING before them in the feed.
     */
    protected static void parseTable(ParsedKeys ident, String value, EventStandingModel standingModel) {
        if (ident == null) {
            return;
        }
        EventStandingModel.Info info = standingModel.getInfo();
        switch (ident) {
            // The tab is created only from the first label; later labels update tabName alone.
            case TABLE_LABEL:
                if (standingModel.menuTab == null) {
                    standingModel.menuTab = TabFactory.make(value);
                }
                info.tabName = value;
                break;
            case TABLE_SUB_LABEL:
                info.subTabName = value;
                break;
            case TEAM_IMAGE_URL:
                info.imageUrl = value;
                break;
            case DIVISION_TYPE:
                // Empty values are ignored, so division type, division and group names carry over
                // from earlier rows.
                if (!value.isEmpty()) {
                    info.parsedDivisionType = value;
                }
                break;
            case DIVISION:
                if (!value.isEmpty()) {
                    info.parsedDivisionName = value;
                }
                break;
            case GROUP:
                if (!value.isEmpty()) {
                    info.parsedGroupName = value;
                }
                break;
            case EXTENDED_TYPE_ID:
                info.parsedExtendedId = NumberUtils.parseIntSafe(value);
                break;
            case EXTENDED_TYPE_NAME:
                info.parsedExtendedName = value;
                break;
            // The "doNo" flags are true when a name is present and differs from the one last used.
            // Rows with division "East" and group "A", then group "B": the first row adds headers
            // East and A, and the second adds only B.
            case RANKING:
                boolean doNoDivisionNameMatch = info.parsedDivisionName != null && !info.parsedDivisionName.equals(standingModel.divisionName);
                boolean doNoGroupNameMatch = info.parsedGroupName != null && !info.parsedGroupName.equals(standingModel.groupName);

                if (doNoDivisionNameMatch) {
                    standingModel.addTeamGroup(new TeamGroup(info.parsedDivisionName));
                    standingModel.divisionName = info.parsedDivisionName;
                }
                // Without any group name, one unnamed group is added, and only while no group
                // exists yet.
                if (doNoGroupNameMatch) {
                    standingModel.addTeamGroup(new TeamGroup(info.parsedGroupName));
                    standingModel.groupName = info.parsedGroupName;
                } else if (standingModel.groupTeam == null
                        || standingModel.groupTeam.size() == 0) {
                    standingModel.addTeamGroup(new TeamGroup(null));
                }
                // Each ranking creates a new team in the last group, which becomes the target of
                // the row's other keys.
                standingModel.getLastTeamGroup().addTeam(new Team(standingModel.getLastTeamGroup()));
                standingModel.getLastTeamGroup().getActualTeamInGroup().ranking = NumberUtils.parseIntSafe(value);
                break;
            // Labels go to every group created so far, so groups added later in the same feed do
            // not get them; split without a limit drops trailing empty labels.
            case COLUMN_LABELS:
                if (standingModel.getLastTeamGroup() != null && standingModel.groupTeam != null) {
                    String columnLabels[] = value.split("\\|");
                    for (TeamGroup group : standingModel.groupTeam) {
                        group.columnLabels = columnLabels;
                    }
                }
                break;
            case SELECTED_TEAM:
                standingModel.getLastTeamGroup().getActualTeamInGroup().selected = NumberUtils.parseIntSafe(value) == 1;
                break;
            case MATCH_COUNT:
                standingModel.getLastTeamGroup().getActualTeamInGroup().matchCount = NumberUtils.parseIntSafe(value);
                break;
            case SCORE:
                standingModel.getLastTeamGroup().getActualTeamInGroup().score = value;
                break;
            // Both keys write the same field, so the one that comes later in a row wins.
            case POINTS_PCT:
            case POINTS:
                standingModel.getLastTeamGroup().getActualTeamInGroup().points = value;
                break;
            // The image URL is copied from info when the name arrives, so TZI has to come before
            // TN to apply.
            case TEAM_NAME:
                Team actualTeamInGroup = standingModel.getLastTeamGroup().getActualTeamInGroup();
                actualTeamInGroup.teamName = value;
                actualTeamInGroup.imageUrl = info.imageUrl;
                break;
            case TEAM_IMAGE_OFFSET:
                standingModel.getLastTeamGroup().getActualTeamInGroup().imageOffset = NumberUtils.parseIntSafe(value);
                break;
            case TEAM_ID:
                standingModel.getLastTeamGroup().getActualTeamInGroup().teamIds = StringUtils.splitBy(value, "\\|");
                break;
            // The first and second '|'-separated parts become the qualification entry, which
            // endFeedTable places after all teams.
            case QUALIFICATION_INFO:
                String qualificationInfo[] = StringUtils.splitBy(value, "\\|");
                standingModel.qualificationList.add(new QualificationInfo(qualificationInfo[0], qualificationInfo[1]));
                break;
            case LIVE_TABLE_LIVE_EVENT_ID:
                standingModel.getLastTeamGroup().getActualTeamInGroup().liveEventId = value;
                break;
            // Keeps the raw score and sets a status from the two numbers: "2:1" gives 1, "0:3"
            // gives -1, "1:1" gives 0; with fewer than two parts the status is left unchanged.
            case LIVE_TABLE_SCORE:
                Team team = standingModel.getLastTeamGroup().getActualTeamInGroup();
                team.liveMatchScore = value;
                String scores[] = value.split(":");
                if (scores.length >= 2) {
                    int team1 = NumberUtils.parseIntSafe(scores[0]);
                    int team2 = NumberUtils.parseIntSafe(scores[1]);
                    if (team1 > team2) {
                        team.liveMatchScoreStatus = 1;
                    } else if (team1 < team2) {
                        team.liveMatchScoreStatus = -1;
                    } else {
                        team.liveMatchScoreStatus = 0;
                    }
                }
                break;
            case LIVE_TABLE_MATCHES:
                standingModel.getLastTeamGroup().getActualTeamInGroup().liveMatchCount = NumberUtils.parseIntSafe(value, -1);
                break;
            case LIVE_TABLE_GOALS:
                standingModel.getLastTeamGroup().getActualTeamInGroup().liveScore = value;
                break;
            case LIVE_TABLE_POINTS:
                standingModel.getLastTeamGroup().getActualTeamInGroup().livePoints = value;
                break;
            case LIVE_TABLE_POSITION_CHANGE:
                standingModel.getLastTeamGroup().getActualTeamInGroup().livePositionChange = NumberUtils.parseIntSafe(value);
                break;
            // Decisions share the qualification list with a null first argument, so they are
            // listed in feed order together with qualification entries.
            case DECISIONS:
                standingModel.qualificationList.add(new DesicionInfo(null, value));
                break;
            case TEAM_QUALIFICATION:
                standingModel.getLastTeamGroup().getActualTeamInGroup().qualificationTag = value;
                break;
        }
    }

    /**
     * Routes one form-table key: column labels, qualification info and decisions go to every
     * sub-model known so far; other keys go to the sub-model of the current extended id.
     */
    protected static void parseTableExtended(ParsedKeys ident, String value, EventStandingExtendedModel model) {
        if (ident == null) {
            return;
        }

        switch(ident) {
            case COLUMN_LABELS:
            case QUALIFICATION_INFO:
            case DECISIONS:
                for(EventStandingModel sm : model.getStandingModels()) {
                    parseTable(ident, value, sm);
                }
                break;
            // Falls back to the common model when the id is -1 or no sub-model is registered for
            // it yet, as on a row whose new id endRowTableExtended has not handled.
            default:
                EventStandingModel standingModel = model.getStandingModelCommon();
                int extendedId = model.getStandingModelCommonInfo().parsedExtendedId;
                if(extendedId != -1
                        && model.hasStandingModel(extendedId)) {
                    standingModel = model.getStandingModel(extendedId);
                }
                parseTable(ident, value, standingModel);
                break;

        }

    }

    /**
     * Handles the tab-signs feed: TB sets which tabs exist, and sign keys store a hash for their
     * tab.
     */
    private static void parseTableSigns(ParsedKeys ident, String value, StandingEntity standingEntity) {
        if (ident == null) {
            return;
        }

        switch (ident) {
            // The live tab state must be read before clearTabs, since it decides below whether the
            // live table gets rebuilt from the main table.
            case TABS:
                boolean hasLiveTabExisted = standingEntity.hasTab(StandingEntity.Tabs.LIVE_TABLE);
                standingEntity.clearTabs();
                // Unknown tab ids are skipped.
                for (String tabId : value.split("\\|")) {
                    StandingEntity.Tabs tabEnum = StandingEntity.Tabs.getId(tabId);
                    if (tabEnum != null) {
                        standingEntity.addTab(tabEnum);
                    }
                }
                // Any value containing an 'L' counts as listing a live tab.
                boolean hasLiveTabs = value.matches("^.*L.*$");
                // When a live tab existed but is now gone, live data is reset and the TABLE feed
                // refills the live table; if a live model exists with no earlier live tab the flag
                // is kept; in every other case copying stops.
                if (!hasLiveTabs && hasLiveTabExisted && standingEntity.liveTableModel != null) {
                    standingEntity.liveTableModel.resetLiveData();
                    standingEntity.copyTableListToLiveTable = true;
                } else if (!hasLiveTabs && standingEntity.liveTableModel != null) {
                    // the copy flag stays as it is
                } else {
                    standingEntity.copyTableListToLiveTable = false;
                }
                break;
            default:
                // Sign keys such as ST or STH are matched to a tab by their raw key; keys with no
                // tab are ignored.
                StandingEntity.Tabs tabs = StandingEntity.Tabs.getBySignKey(ident.ident);
                if (tabs != null) {
                    standingEntity.setTabHash(tabs, value);
                }
                break;
        }
    }

    /**
     * Applies one top-scorers key: TS_RANK opens each player row, and the other player keys write
     * to the row opened last.
     */
    protected static void parseTopScorers(ParsedKeys ident, String value, TopScorersModel topScorersModel) {
        if (ident == null) {
            return;
        }

        switch (ident) {
            // The "TZ" label creates the tab once and retitles it on later feeds.
            case TABLE_LABEL:
                if (topScorersModel.menuTab == null) {
                    topScorersModel.menuTab = TabFactory.make(value);
                } else {
                    topScorersModel.menuTab.setTitle(value);
                }
                break;
            case TS_ACTIVE_PLAYER:
                topScorersModel.parsedRow.active = "1".equals(value);
                break;
            // The legend header is always placed first, even when rows came before it; a second
            // legend is inserted in front of the first.
            case TS_LEGEND:
                TopScorersModel.Header h = topScorersModel.new Header();
                h.columnLabels = StringUtils.splitBy(value, "\\|");
                if (!topScorersModel.parsedDataList.isEmpty()) {
                    topScorersModel.parsedDataList.add(0, h);
                } else {
                    topScorersModel.parsedDataList.add(h);
                }
                break;
            case TS_PLAYER_ASISTS:
                topScorersModel.parsedRow.assists = value;
                break;
            case TS_PLAYER_ASISTS_SECOND:
                topScorersModel.parsedRow.assistsSecond = value;
                break;
            case TS_PLAYER_COUNTRY_ID:
                topScorersModel.parsedRow.country = NumberUtils.parseIntSafe(value);
                break;
            case TS_PLAYER_GOALS:
                topScorersModel.parsedRow.goals = value;
                break;
            case TS_PLAYER_NAME:
                topScorersModel.parsedRow.name = value;
                break;
            case TS_PLAYER_POINTS:
                topScorersModel.parsedRow.points = value;
                break;
            // A new row is appended as soon as its rank is read, so later keys fill it in place.
            case TS_RANK:
                topScorersModel.parsedRow = topScorersModel.new PlayerRow();
                topScorersModel.parsedRow.rank = NumberUtils.parseIntSafe(value);
                topScorersModel.parsedDataList.add(topScorersModel.parsedRow);
                break;
            case TS_PLAYER_TYPE:
                topScorersModel.parsedRow.type = NumberUtils.parseIntSafe(value);
                break;
        }
    }

    /**
     * Starts a draw feed with empty staging and participants, while rounds keep their objects
     * across feeds.
     */
    protected static void startFeedDraw(DrawModel drawModel) {
        drawModel.parsedDataList = new HashMap<Tab, ArrayList<TabFragment.TabListableInterface>>();
        drawModel.eventParticipants = new HashMap<Integer, DrawModel.EventParticipant>();
        if (drawModel.rounds == null) {
            drawModel.rounds = new HashMap<Integer, DrawModel.Round>();
        }
        // The draw tab gets its translated title for each feed.
        drawModel.parsedMenuTab = TabFactory.make(Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_STANDINGS_DRAW"));
        drawModel.parsedEventToDrawItem = new HashMap<String, DrawModel.ItemCursor>();
    }

    /**
     * Clears the staged division type before init, so it does not leak from the previous feed.
     */
    static protected void startFeedTable(EventStandingModel standingModel) {
        standingModel.getInfo().parsedDivisionType = null;
        standingModel.init();
    }

    /**
     * Restarts every known sub-model and the common model; the list can be null before any form
     * feed has been parsed.
     */
    protected static void startFeedTableExtended(EventStandingExtendedModel model) {
        ArrayList<EventStandingModel> list = model.getStandingModels();
        if(list != null) {
            for(EventStandingModel em : list) {
                startFeedTable(em);
            }
        }
        startFeedTable(model.getStandingModelCommon());
    }

    /**
     * Rows from the previous feed are not carried over, because endFeedTopScorers already moved
     * them to dataList.
     */
    protected static void startFeedTopScorers(TopScorersModel topScorersModel) {
        topScorersModel.parsedDataList = new ArrayList<TabFragment.TabListableInterface>();
    }

    /**
     * o has to be a StandingFeeds value; the tab-signs feed has no end step.
     */
    @Override
    public void endFeed(Object o) {
        switch ((StandingFeeds) o) {
            case TOP_SCORERS:
                endFeedTopScorers(standingEntity.topScorersModel);
                break;
            case LIVE_TABLE:
                endFeedTable(standingEntity.liveTableModel);
                break;
            case DRAW:
                endFeedDraw(standingEntity.drawModel);
                break;
            case TABLE:
                // The live table is finalized first, matching the order used in startFeed and
                // simpleParse while the copy flag is set.
                if (standingEntity.copyTableListToLiveTable) {
                    endFeedTable(standingEntity.liveTableModel);
                }
                endFeedTable(standingEntity.tableModel);
                break;
            case TABLE_HOME:
                endFeedTable(standingEntity.homeTableModel);
                break;
            case TABLE_AWAY:
                endFeedTable(standingEntity.awayTableModel);
                break;
            case TABLE_FORM:
                endFeedTableExtended(standingEntity.formTablesModel);
                break;
        }
    }

    /**
     * Only the form-table feed has work at row end; the other feeds and both builders are ignored.
     */
    @Override
    public void endRow(Object o, StringBuilder sb1, StringBuilder sb2) {
        switch((StandingFeeds) o) {
            case TABLE_FORM:
                endRowTableExtended(standingEntity.formTablesModel);
                break;
        }

    }

    /**
     * Values pass through unchanged.
     */
    @Override
    public String preParse(String ident, String value, Object o) {
        return value;
    }

    /**
     * Dispatches each known key to the parser of the current feed's model; unknown keys are
     * dropped, and false is returned for every key.
     */
    @Override
    public boolean simpleParse(String ident, String value, Object o) {

        ParsedKeys parsedKeys = ParsedKeys.getByIdent(ident);

        if (parsedKeys != null) {
            switch ((StandingFeeds) o) {
                case TOP_SCORERS:
                    parseTopScorers(parsedKeys, value, standingEntity.topScorersModel);
                    break;
                case LIVE_TABLE:
                    parseTable(parsedKeys, value, standingEntity.liveTableModel);
                    break;
                case DRAW:
                    parseDraw(parsedKeys, value, standingEntity.drawModel);
                    break;
                case TABLE:
                    // While copying is on, each table key also goes to the live model, so both
                    // lists are built from the same rows.
                    if (standingEntity.copyTableListToLiveTable) {
                        parseTable(parsedKeys, value, standingEntity.liveTableModel);
                    }
                    parseTable(parsedKeys, value, standingEntity.tableModel);
                    break;
                case TABLE_HOME:
                    parseTable(parsedKeys, value, standingEntity.homeTableModel);
                    break;
                case TABLE_AWAY:
                    parseTable(parsedKeys, value, standingEntity.awayTableModel);
                    break;
                case TABLE_FORM:
                    parseTableExtended(parsedKeys, value, standingEntity.formTablesModel);
                    break;
                case TABLES_SIGNS:
                    parseTableSigns(parsedKeys, value, standingEntity);
                    break;
            }
        }

        return false;
    }

    /**
     * Mirrors endFeed: each feed's staging is reset before its keys arrive, and the tab-signs feed
     * needs no start step.
     */
    @Override
    public void startFeed(Object o) {
        switch ((StandingFeeds) o) {
            case TOP_SCORERS: startFeedTopScorers(standingEntity.topScorersModel);
                break;
            case LIVE_TABLE:
                startFeedTable(standingEntity.liveTableModel);
                break;
            case DRAW:
                startFeedDraw(standingEntity.drawModel);
                break;
            case TABLE:
                if (standingEntity.copyTableListToLiveTable) {
                    startFeedTable(standingEntity.liveTableModel);
                }
                startFeedTable(standingEntity.tableModel);
                break;
            case TABLE_HOME:
                startFeedTable(standingEntity.homeTableModel);
                break;
            case TABLE_AWAY:
                startFeedTable(standingEntity.awayTableModel);
                break;
            case TABLE_FORM:
                startFeedTableExtended(standingEntity.formTablesModel);
                break;
        }
    }

    /**
     * No per-row setup; row state is opened by keys such as RANKING, HP and TS_RANK.
     */
    @Override
    public void startRow( Object o ) {
    }

    /**
     * No nested context is used, so null is returned for every key.
     */
    @Override
    public Object switchContext(String ident, String value, Object o) {
        return null;
    }
}
