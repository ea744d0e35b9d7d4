/*
 * Turns the rows of an event-list feed into sports, leagues, events, participants and side tables
 * held in an EventListEntity and shared with an EventHeap. The feed framework drives it through
 * startFeed, then startRow, preParse and simpleParse for each column, endRow for each row, and
 * finally endFeed, with the EventListFeeds context telling which feed is running. The first column
 * of a row is matched against ParsedKeys: SA sets the current sport, while ZU, ZC or AA pick a
 * league or event. That league or event then becomes the delegate that receives the rest of the
 * row's columns. Placeholders written as {key} are filled from LV name data in preParse, and
 * entities whose placeholders cannot be filled are removed in endFeed.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.MyLeagues;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventWithUpdatedStartTime;
import eu.ralravik.RalraVik_cz.data.event.list.EventsPlan;
import eu.ralravik.RalraVik_cz.net.NetTranslate;
import eu.ralravik.RalraVik_cz.net.updater.EventHeap;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerInfoParser;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.parser.SimpleParser;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser dat pro Event List {@link EventListEntity}
 */
public class EventListParser implements SimpleParsable {

    /**
     * Filter used when none is given; it keeps every event.
     */
    private static final EventFilter EMPTY_EVENT_FILTER = new EventFilter() {
        @Override
        public boolean skipEvent(String eventIdImport) {
            return false;
        }
    };

    /**
     * Matches a placeholder such as {abc-12}; group 1 is the bare key, which can only hold
     * letters, digits and hyphens.
     */
    private static final Pattern localizedKeyPattern = Pattern.compile("\\{([a-zA-Z\\-0-9]*)\\}");
    /**
     * Lokální model
     */
    private final EventListEntity model;
    /**
     * Never null: the constructor puts EMPTY_EVENT_FILTER in place of a null argument.
     */
    private final EventFilter eventFilter;

    /**
     * Všechny přeložené data pro event list (parsovaná i starší)
     */
    private final Map<String, String> namesData;
    /**
     * Holds leagues, events and participants outside this model; in feeds that create entries,
     * lookups try it before the model.
     */
    private final EventHeap eventHeap;
    /**
     * Počítadlo sloupců v aktuálně parsovaném řádku
     */
    private int columnNumber;
    /**
     * Sport of the latest SA column, null until one arrives and again after endFeed; the bookmaker
     * keys read it without a null check, so an SA column has to come before them.
     */
    private Sport modelSport;

    /**
     * League or event that takes the columns after the first one in the current row; set by ZU, ZC
     * or AA and cleared in endRow.
     */
    private ParseDelegateObject parseDelegateObject;
    /**
     * Entities with at least one placeholder missing from namesData; emptied in endFeed after they
     * are removed from the model.
     */
    private final Set<EventListParserParsableEntity> parsedEntityWithoutNamesData;

    /**
     * Latest league from a ZU column; unlike the delegate it survives the end of a row, so new
     * events from later AA rows are linked to it, and only startFeed clears it.
     */
    private LeagueEntity parsedLeague;
    /**
     * Parsované id Sportu
     */
    private int parsedSportId;

    /**
     * Entry created by the latest QB column and completed by a following QC column.
     */
    private EventWithUpdatedStartTime parsedUpdatedEvent;
    private final EventModelParserConfigImpl eventModelParserConfig = new EventModelParserConfigImpl();
    private final BookmakerInfoParser bookmakerInfoParser = new BookmakerInfoParser();

    /**
     * Context handed to every delegated entity call: slot 0 holds the current EventListFeeds, slot
     * 1 the config built from model, heap, rebuild container and bookmaker parser; both are
     * refreshed in startFeed.
     */
    private Object[] parsedObjectContext = new Object[2];
    /**
     * Sports that had at least one AA row in this feed; passed to swapParsedData in endFeed.
     */
    private final HashSet<Sport> sportWithEventsData = new HashSet<>();
    /**
     * Cleared in startFeed and handed to delegated entities through the config in slot 1; its
     * rebuildProviders runs first in endFeed.
     */
    private final EventModelParser.EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer = new EventModelParser.EventsToRebuildProvidersContainer();

    /**
     * Builds a parser that keeps every event.
     */
    public EventListParser(EventListEntity model, EventHeap eventHeap) {
        this(model, eventHeap, null);
    }

    public EventListParser(EventListEntity model, EventHeap eventHeap, EventFilter eventFilter) {
        this.model = model;
        this.eventFilter = (eventFilter == null) ? EMPTY_EVENT_FILTER : eventFilter;
        this.namesData = new HashMap<String, String>();
        this.eventHeap = eventHeap;
        this.parsedEntityWithoutNamesData = new HashSet<EventListParserParsableEntity>();
    }

    /**
     * Delegovat parsování na nastavený ParsedObject?
     */
    private boolean delegateParseToParsedObject() {
        // první sloupec řádku parsuje vždy EventListParser
        return columnNumber != 1 && parseDelegateObject != null;
    }

    /**
     * Dosadit data podle {key} z namesData.
     *
     * @param fillWithNameData whether to fill the string with namesData
     * @param eventListFeeds   current feed
     * @param value            string to fill
     * @param entity           entity from which was this value taken. Can be null.
     *                         If named data are not present, entity is saved for removal at the end of feed
     * @return vráti zpracovaný string nebo string kterej mu byl předán v parametru value
     */
    private String getValueFromNameData(boolean fillWithNameData, EventListFeeds eventListFeeds, String value, EventListParserParsableEntity entity) {
        // Filling needs all three: the key or entity asks for it, the feed replaces localized
        // data, and either nothing is delegated or the delegate takes name-data columns.
        if (fillWithNameData && eventListFeeds.isReplaceLocalizedData() &&
                (parseDelegateObject == null || parseDelegateObject.parseIndexesWithNamesData)) {

            // Nalezeni vsech zalomenych stringu ve formatu {key}
            final Matcher matcher = localizedKeyPattern.matcher(value);
            // Lookup uses the whole token with braces, so LV keys must be stored in that form.
            // Example: namesData {"{a}"="Home", "{b}"="Away"} turns "{a} - {b}" into "Home -
            // Away"; the matcher keeps scanning the original string while value is rewritten.
            while (matcher.find()) {
                // Pokud je nalezen string a je i v mape prekladu namesData
                if (namesData.containsKey(matcher.group(0))) {
                    // replaceAll swaps every copy of the token at once; the key holds only
                    // letters, digits and hyphens, so it stays literal inside the regex.
                    value = value.replaceAll(
                            "\\{" + matcher.group(1) + "\\}",
                            // escape special characters in the replacement
                            Matcher.quoteReplacement(namesData.get(matcher.group(0)))
                    );
                } else {
                    // name data not available, entity will be removed at the end of feed
                    if (entity != null) {
                        parsedEntityWithoutNamesData.add(entity);
                    }
                    // Stops at the first missing key: tokens found before it stay replaced, and
                    // later ones stay as {key}.
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Remove entities whose name data were missing.
     */
    private void removeEntitiesWithoutNames() {
        if (!parsedEntityWithoutNamesData.isEmpty()) {
            Kocka.log("Entities without data found: " + parsedEntityWithoutNamesData.size());
            // Removal happens once per feed, after all rows, so a flagged entity still receives
            // its later columns until then.
            model.removeEntities(parsedEntityWithoutNamesData);
            parsedEntityWithoutNamesData.clear();
        }
    }

    @Override
    public void endFeed(Object context) {
        // Providers are rebuilt, entities lacking names dropped and removed participants reported
        // before the sports' parsed data is swapped in and participants are built. Data providers
        // are rebuilt last, with a flag that is true only for feeds that do not create new
        // entries.
        eventsToRebuildProvidersContainer.rebuildProviders();
        EventListFeeds eventListFeeds = (EventListFeeds) context;
        removeEntitiesWithoutNames();
        model.notifyRemovedNoDuelEventParticipants();
        if (eventListFeeds.isCreatingNewEntries()) {
            model.swapParsedData(sportWithEventsData);
            model.buildParticipants();
        }
        model.rebuildDataProviders(!eventListFeeds.isCreatingNewEntries());
        // Clears the sport so a following feed cannot write bookmaker data into it before its own
        // SA column.
        modelSport = null;
    }

    @Override
    public void endRow(Object context, StringBuilder rowReplacedData, StringBuilder inEventListDataContainer) {
        EventListFeeds eventListFeeds = (EventListFeeds) context;
        // Only an event delegate gets row caching; other rows fall to the league branch below.
        if (parseDelegateObject != null && parseDelegateObject.parsedObject instanceof EventEntity) {
            EventEntity event = (EventEntity) parseDelegateObject.parsedObject;
            if (event.myGamesCacheEnabled()) {
                // Stores the substituted row when the feed creates entries and either the event
                // took name-data columns or the feed does not replace localized data. An ODDS feed
                // instead appends its row to data already cached, prefixed with an ST mark
                // carrying odds, the same ident and value that switchContext turns into ODDS.
                if(eventListFeeds.isCreatingNewEntries() && (parseDelegateObject.parseIndexesWithNamesData || !eventListFeeds.isReplaceLocalizedData())) {
                    event.setParsedData(rowReplacedData.toString());
                } else if (eventListFeeds == EventListFeeds.ODDS) {
                    String data = event.getParsedData();
                    if(data != null) {
                        event.setParsedData(data + "ST\u00f7odds\u00ac~" + rowReplacedData.toString());
                    }
                }
            }
            parseDelegateObject.parsedObject.simpleParseEntityEndRow(parsedObjectContext);
        }
        else if(parsedLeague != null && parsedLeague.getParsedData() == null) {
            if(eventListFeeds != EventListFeeds.LEAGUE_EVENTS) {
                parsedLeague.setParsedData(rowReplacedData.toString());
            }

            if (parseDelegateObject != null) {
                parseDelegateObject.parsedObject.simpleParseEntityEndRow(parsedObjectContext);
            }

            model.getTournamentTemplateOrNew(parsedLeague.getTemplateId())
                    .addLeague(parsedLeague);
        }

        // Adds this row's data to the current sport's buffer, which resetParsedData cleared at the
        // sport's SA column.
        if(eventListFeeds.isCreatingNewEntries() && modelSport != null) {
            model.appendParsedData(modelSport, inEventListDataContainer);
        }

        // Delegation never carries into the next row.
        parseDelegateObject = null;
    }

    public EventListEntity getModel() {
        return model;
    }

    @Override
    public String preParse(String ident, String value, Object context) {
        final EventListFeeds eventListFeeds = (EventListFeeds) context;

        // dosadit name data podle delegovaného objektu (event, league)
        if (delegateParseToParsedObject()) {
            // Delegated columns ask the entity whether this ident takes name data; columns read by
            // the parser itself ask ParsedKeys.
            value = getValueFromNameData(
                    parseDelegateObject.parsedObject.fillWithNameData(ident),
                    eventListFeeds,
                    value,
                    parseDelegateObject.parsedObject
            );
        } else {
            // pokud se neparsuje parsedObject, rozhoduje klíč EventListParseru
            ParsedKeys pk = ParsedKeys.getByIdent(ident);
            // Idents unknown to ParsedKeys pass through unchanged.
            if (pk != null) {
                value = getValueFromNameData(
                        pk.fillWithNameData,
                        eventListFeeds,
                        value,
                        // entity is null, because neither event nor league is currently parsed
                        null
                );
            }
        }
        return value;
    }

    @Override
    public boolean simpleParse(String ident, String value, Object context) {
        // Return value for keys handled here; several branches set it to false, and HEADER and
        // EVENT first borrow it as the delegate's name-data flag.
        boolean parsed = true;
        final EventListFeeds eventListFeeds = (EventListFeeds) context;
        // zvýšit číslo sloupce
        ++columnNumber;

        if (delegateParseToParsedObject()) {
            // A delegate marked without name-data columns skips them here, leaving its existing
            // values for those idents untouched.
            if (!parseDelegateObject.parseIndexesWithNamesData && parseDelegateObject.parsedObject.fillWithNameData(ident)) {
                // name data indexes are not parsed for this entity
                return false;
            }
            // parsování nebo ukládání hodnot předáno zpracovávanému objektu (EV, LE)
            parseDelegateObject.parsedObject.simpleParseEntity(ident, value, parsedObjectContext);

            // Every delegated column returns false, whether or not the entity used it.
            return false;
        }

        ParsedKeys pk = ParsedKeys.getByIdent(ident);
        // Idents unknown to ParsedKeys are ignored.
        if (pk == null) {
            return false;
        }

        switch (pk) {
            // index SA
            case SPORT_ID:
                // An unparsable id keeps the previous sport id, and Sports.getById then decides
                // modelSport.
                parsedSportId = NumberUtils.parseIntSafe(value, parsedSportId);
                modelSport = Sports.getById(parsedSportId);
                if(eventListFeeds.isCreatingNewEntries()) {
                    // Starts the sport's data buffer afresh for feeds that create entries.
                    model.resetParsedData(modelSport);
                }
                break;
            // index SB
            case TYPE_BET:
                // The bookmaker keys SB, SC, SD and SE all write into the current sport's main
                // bookmaker.
                modelSport.getMainBookmaker()
                        .setBetType(NumberUtils.parseIntSafe(value));
                break;
            // index SD
            case BOOKMAKER_LABEL:
                modelSport.getMainBookmaker().setLabel(value);
                break;
            // index SC
            case BOOKMAKER_ID:
                modelSport.getMainBookmaker().setBookmakerId(NumberUtils.parseIntSafe(value));
                break;
            // index SE
            case BONUS:
                modelSport.getMainBookmaker().setBonus(value);
                break;
            // index ZU
            case HEADER:
                // ID league = ID sportu + Název ligy
                String leagueIdImport = parsedSportId + ";" + value;
                // The league key joins sport id and header, so sport 1 with header Name gives
                // 1;Name. Creating feeds prefer a heap league and add it to the model, or else get
                // or create one in the model. Other feeds only look in the model and leave the row
                // without a delegate when it is missing.
                if(eventListFeeds.isCreatingNewEntries()) {
                    parsedLeague = eventHeap.getLeague(leagueIdImport);
                    if(parsedLeague != null) {
                        // if feed currently parsed can replace localized data, then do not parse name data indexes
                        parsed = !eventListFeeds.isReplaceLocalizedData();
                        // A reused heap league takes name-data columns only if this feed does not
                        // replace localized data.
                        model.addLeague(parsedLeague);
                    } else {
                        parsedLeague = model.getLeagueOrNew(leagueIdImport);
                    }
                } else {
                    parsedLeague = model.getLeague(leagueIdImport);
                }
                if(parsedLeague != null && modelSport != null) {
                    parsedLeague.setSport(modelSport);
                }

                // Pokud se nepodarilo ziskat ligu
                if (parsedLeague == null) {
                    parseDelegateObject = null;
                } else {
                    // The flag is true unless a heap league was reused in a feed that replaces
                    // localized data.
                    parseDelegateObject = new ParseDelegateObject(parsedLeague, parsed);
                }
                // HEADER columns themselves return false.
                parsed = false;
                break;
            // index AA
            case EVENT:
                // Skipped events return at once and do not mark their sport in
                // sportWithEventsData.
                if (eventFilter.skipEvent(value)) {
                    return false;
                }

                EventEntity event;
                // Creating feeds look in the heap first, then get or create the event in the
                // model, linked to the latest league and sport. Other feeds try the model and then
                // the heap without adding anything.
                if(eventListFeeds.isCreatingNewEntries()) {
                    event = eventHeap.getEvent(value);
                    if(event != null) {
                        parsed = !eventListFeeds.isReplaceLocalizedData();
                        model.addEvent(event);
                    } else {
                        event = model.getEventOrNew(value, parsedLeague, modelSport, eventHeap.getCricketSentenceProvider());
                    }
                } else {
                    event = model.getEvent(value);
                    if (event == null) {
                        event = eventHeap.getEvent(value);
                    }
                }

                if (event == null) {
                    parseDelegateObject = null;
                } else {
                    parseDelegateObject = new ParseDelegateObject(event, parsed);
                    // Only events get the start-of-row call.
                    if (parseDelegateObject.parsedObject instanceof EventEntity) {
                        parseDelegateObject.parsedObject.simpleParseEntityStartRow(parsedObjectContext);
                    }
                }
                // The sport is marked even when no event was found.
                sportWithEventsData.add(modelSport);

                parsed = false;
                break;
            // index FG
            case LAST_LAST_MATCH:
                // A value like "5:7;3:4" gives EventsPlan(5, 7, 3, 4); a missing pair, a pair
                // without exactly one colon, or an unparsable number keeps the default 10000000 in
                // those slots.
                int[] elMatch = new int[]{10000000, 10000000, 10000000, 10000000};

                String[] teams = value.split(";");
                if (teams.length >= 1) {
                    String[] team = teams[0].split(":");
                    if (team.length == 2) {
                        elMatch[0] = NumberUtils.parseIntSafe(team[0], 10000000);
                        elMatch[1] = NumberUtils.parseIntSafe(team[1], 10000000);
                    }
                }
                if (teams.length >= 2) {
                    String[] team = teams[1].split(":");
                    if (team.length == 2) {
                        elMatch[2] = NumberUtils.parseIntSafe(team[0], 10000000);
                        elMatch[3] = NumberUtils.parseIntSafe(team[1], 10000000);
                    }
                }
                eventHeap.addEventsPlan(modelSport, new EventsPlan(elMatch[0], elMatch[1], elMatch[2], elMatch[3]));
                break;
            // index SG
            case TOP_LEAGUES:
                // Each semicolon-separated league id becomes an entry tagged with the sport key, a
                // repeated id keeps a single entry, and the map is handed to App under that key.
                HashMap<String, MyLeagues.Entry> tops = new HashMap<String, MyLeagues.Entry>();
                String[] tmelt = value.split(";");
                String sportKey = MyLeagues.getSportIdKey(parsedSportId);
                for (int i = 0; i < tmelt.length; i++) {
                    String tmeltid = tmelt[i];
                    tops.put(tmeltid, new MyLeagues.Entry(tmeltid, sportKey));
                }
                App.setTopLeaguesForSportKey(tops, sportKey);
                parsed = false;
                break;
            // index ZC
            case TOURNAMENT_STAGE_ID:
                // A league found by stage id becomes the delegate without name-data columns; if
                // none matches, the row has no delegate.
                LeagueEntity tournLe = model.getLeagueByTourtnamentStageId(value);
                if (tournLe == null) {
                    parseDelegateObject = null;
                } else {
                    parseDelegateObject = new ParseDelegateObject(tournLe, false);
                }
                break;
            // index ZO, has league table or not
            case TOURNAMENT_STAGE_HAS_LIVE_TABLE:
                // Reached only when ZO is not delegated, such as when it is the first column; it
                // is then forwarded to the league picked by ZC, if any.
                if (parseDelegateObject != null) {
                    parseDelegateObject.parsedObject.simpleParseEntity(ident, value, parsedObjectContext);
                }
                break;
            // index SI, SH
            case CRICKET_SENTENCE_PARTS:
            case CRICKET_SENTENCES:
                // A value like "3_over|4_ball" stores over for id 3 and ball for id 4; the text is
                // only the piece between the first and second underscore, and the -1 limit keeps
                // an empty text, so "5_" stores an empty string for id 5.
                String[] sentenceArray = value.split("\\|");
                for (String sentence : sentenceArray) {
                    String[] column = sentence.split("_", -1);
                    int sentenceId = NumberUtils.parseIntSafe(column[0]);

                    if (pk == ParsedKeys.CRICKET_SENTENCE_PARTS) {
                        eventHeap.addCricketSentencePart(sentenceId, column[1]);
                    } else {
                        eventHeap.addCricketSentence(sentenceId, column[1]);
                    }
                }
                break;
            // index QB klic je id eventu
            case EVENT_WITH_UPDATED_START:
                // QB is ignored until a positive sport id is known.
                if (parsedSportId <= 0) {
                    return false;
                }
                // The entry goes into a static map keyed by event id, and the same object is then
                // filled by QC.
                parsedUpdatedEvent = new EventWithUpdatedStartTime(value, parsedSportId);
                EventListEntity.eventsWithUpdatedStartTime.put(value, parsedUpdatedEvent);
                parsed = false;
                break;
            // index QC
            case EVENT_WITH_UPDATED_START_START_END_TIME:
                if (parsedUpdatedEvent == null) {
                    return false;
                }

                // Needs exactly start|end, for example "100|200"; the -1 limit keeps an empty end,
                // so "100|" still has two parts.
                String[] time = value.split("\\|", -1);
                if (time.length != 2) {
                    return false;
                }
                parsedUpdatedEvent.startTime = NumberUtils.parseIntSafe(time[0]);
                parsedUpdatedEvent.endTime = NumberUtils.parseIntSafe(time[1]);
                parsed = false;
                break;
            // index DT
            case DATACORE_TRANSLATES:
                // The split limit of 2 keeps further pipes in the translation: "k|a|b" stores a|b
                // under k.
                String[] r = value.split("\\|", 2);
                if (r.length > 1) {
                    NetTranslate.put(r[0], r[1]);
                }
                break;
            // index LV
            // Data prekladu z datacore
            case NAME_DATA:
                // Key and text split at the first underscore only: "{a}_Home_Team" stores
                // Home_Team under {a}, and the key must keep its braces to be found by
                // getValueFromNameData.
                String[] nd = value.split("\\_", 2);
                if (nd.length > 1) {
                    namesData.put(nd[0], nd[1]);
                }
                break;
            case PARTICIPANTS:
                String[] pr = value.split("\\|");
                // Fields are id, name, country name, image and a semicolon list of sport ids, then
                // an optional country id at index 5, full name at 8, rank at 9 and birthday at 10.
                // Indexes 6 and 7 are not read, and rows with fewer than five fields are dropped.
                if (pr.length > 4) {
                    String participantId = pr[0];
                    ParticipantModel participant = eventHeap.getParticipant(participantId);
                    // The builder receives the heap's participant for this id;
                    // model.buildParticipants runs in endFeed for feeds that create entries.
                    ParticipantModel.Builder mb = model.getParticipantsBuilder(participantId, participant);
                    mb.setName(pr[1]).setCountryName(pr[2]).setImage(pr[3]);

                    int countryId = -1;
                    if (pr.length > 5) {
                        countryId = NumberUtils.parseIntSafe(pr[5], -1);
                    }
                    // A missing or unparsable country id leaves the builder's country id unset.
                    if (countryId != -1) {
                        mb.setCountryId(countryId);
                    }
                    // Parse sports of particiants
                    String[] sportIds = pr[4].split(";");
                    for (String sportId : sportIds) {
                        Sport psport = Sports.getById(NumberUtils.parseIntSafe(sportId));
                        // Sport ids unknown to Sports are skipped.
                        if (psport != null) {
                            mb.addSport(psport);
                        }
                    }

                    if (pr.length > 8) {
                        mb.setNameFull(pr[8]);
                    }
                    if (pr.length > 9) {
                        mb.setRank(pr[9]);
                    }
                    if (pr.length > 10) {
                        mb.setBirthdayTime(NumberUtils.parseLongSafe(pr[10]));
                    }
                }
                parsed = false;
                break;
            case NO_DUEL_REMOVED_PARTICIPANTS:
                // Collected here and reported by notifyRemovedNoDuelEventParticipants in endFeed.
                model.addRemovedNoDuelEventParticipant(value);
                parsed = false;
                break;
            case FEED_TYPE_MARK:
                // The feed type itself is handled in switchContext.
                parsed = false;
                break;
            case FEED_PAGE_COUNT:
                model.setPageCount(NumberUtils.parseIntSafe(value));
                break;
            case INFO_BOOKMAKER_ID:
                // An unparsable id is passed on as -1.
                bookmakerInfoParser.parseId(NumberUtils.parseIntSafe(value, -1));
                break;
            case INFO_BOOKMAKER_NAME:
                bookmakerInfoParser.parseName(value);
                break;
            case INFO_BOOKMAKER_BETTING_TYPE:
                bookmakerInfoParser.parseBettingType(value);
                break;
            case INFO_BOOKMAKER_BONUS:
                bookmakerInfoParser.parseBonus(value);
                break;
        }

        return parsed;
    }

    // vynulovat číslo sloupce na začátku řádku
    @Override
    public void startRow(Object context) {
        // Column 1 of the new row is then read by the parser, not by a delegate.
        columnNumber = 0;
    }

    // reset stavu parsování na začátku feedu
    @Override
    public void startFeed(Object context) {
        // Runs before any row: old rebuild work, the league, the sport id and the sport set are
        // dropped, and the delegate context is rebuilt for this feed.
        eventsToRebuildProvidersContainer.clear();
        final EventListFeeds eventListFeeds = (EventListFeeds) context;
        parsedSportId = 0;
        parsedLeague = null;
        sportWithEventsData.clear();
        parsedObjectContext[0] = eventListFeeds;
        parsedObjectContext[1] = eventModelParserConfig.build(model, eventHeap, eventsToRebuildProvidersContainer, bookmakerInfoParser);
    }

    // změnit kontext podle aktuálně parsovaného feedu
    @Override
    public Object switchContext(String ident, String value, Object context) {
        // Returns ODDS for an odds mark inside a FULL feed and REPAIR for a repair mark inside
        // MY_TEAMS or PARTICIPANT_PAGE; any other ident or value gives null.
        EventListFeeds eventListFeeds = null;
        if (ParsedKeys.getByIdent(ident) == ParsedKeys.FEED_TYPE_MARK) {
            if((context == EventListFeeds.MY_TEAMS || context == EventListFeeds.PARTICIPANT_PAGE) && value.equals("repair")) {
                eventListFeeds = EventListFeeds.REPAIR;
            } else if (context == EventListFeeds.FULL && value.equals("odds")) {
                eventListFeeds = EventListFeeds.ODDS;
            }
        }

        return eventListFeeds;
    }

    /**
     * Filtr eventů
     */
    public static interface EventFilter {
        /**
         * Preskocit nalezenej event?
         *
         * @param eventId id eventu
         * @return skip? true : false
         */
        boolean skipEvent(String eventId);
    }

    /**
     * Klice pro identifikaci parsovaných hodnot pro EventListParser
     */
    private static enum ParsedKeys implements SimpleParser.IdentAble<String> {
        /**
         * The flag marks keys whose values get {key} filling in preParse: ZU, the SB to SE
         * bookmaker keys and the AAA to AAD bookmaker info keys.
         */
        SPORT_ID("SA", false),
        HEADER("ZU", true),
        EVENT("AA", false),
        LAST_LAST_MATCH("FG", false),
        TYPE_BET("SB", true),
        BONUS("SE", true),
        BOOKMAKER_ID("SC", true),
        BOOKMAKER_LABEL("SD", true),
        TOP_LEAGUES("SG", false),
        TOURNAMENT_STAGE_ID("ZC", false),
        TOURNAMENT_STAGE_HAS_LIVE_TABLE("ZO", false),
        CRICKET_SENTENCES("SH", false),
        CRICKET_SENTENCE_PARTS("SI", false),
        EVENT_WITH_UPDATED_START("QB", false),
        EVENT_WITH_UPDATED_START_START_END_TIME("QC", false),
        DATACORE_TRANSLATES("DT", false),
        NAME_DATA("LV", false),
        PARTICIPANTS("PR", false),
        FEED_TYPE_MARK("ST", false),
        FEED_PAGE_COUNT("PW", false),
        NO_DUEL_REMOVED_PARTICIPANTS("QD", false),

        INFO_BOOKMAKER_ID("AAA", true),
        INFO_BOOKMAKER_BETTING_TYPE("AAB", true),
        INFO_BOOKMAKER_BONUS("AAC", true),
        INFO_BOOKMAKER_NAME("AAD", true),
        ;

        // pro urychleni vyhledani
        private static SimpleParser.ParsedKeyByIdent<String, ParsedKeys> keysByIdent;
        private final String ident;
        private final boolean fillWithNameData;

        private ParsedKeys(String ident, boolean fillWithNameData) {
            this.ident = ident;
            this.fillWithNameData = fillWithNameData;
        }

        public static ParsedKeys getByIdent(String ident) {
            // The lookup is built from all constants on the first call and then reused.
            if (keysByIdent == null) {
                keysByIdent = new SimpleParser.ParsedKeyByIdent<>(ParsedKeys.values());
            }
            return keysByIdent.getKey(ident);
        }

        @Override
        public String getIdent() {
            return ident;
        }
    }

    /**
     * Pairs the entity that receives a row's later columns with whether name-data columns are
     * parsed for it; false makes simpleParse skip those columns and turns off filling in
     * getValueFromNameData.
     */
    private static class ParseDelegateObject {

        final EventListParserParsableEntity parsedObject;
        final boolean parseIndexesWithNamesData;

        private ParseDelegateObject(EventListParserParsableEntity parsedObject, boolean parseIndexesWithNamesData) {
            this.parsedObject = parsedObject;
            this.parseIndexesWithNamesData = parseIndexesWithNamesData;
        }
    }

    /**
     * Interface pro objekty ktere mohou být parsovány pomocí EventListParser
     */
    public interface EventListParserParsableEntity extends SimpleParser.SimpleParsableEntity {
        /**
         * @return true, if value of this ident should be filled with name data
         */
        boolean fillWithNameData(String ident);
    }
}
