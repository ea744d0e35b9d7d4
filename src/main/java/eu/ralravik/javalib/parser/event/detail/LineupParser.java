/*
 * Builds a Lineup from a flat stream of ident/value pairs, using builders from ModelFactory.
 * startFeed creates the LineupBuilder, so it must run before parse. parse dispatches each pair by
 * its ident, and endRow turns a row that began with an LH key into a Player. Each LB key closes
 * the previous group and formation and opens new ones. LC switches the current team, LD sets the
 * slot count of each formation line, and player positions fill a grid of those slots. endFeed
 * flushes whatever is still open, after which getParsedModel builds the result.
 */
package eu.ralravik.javalib.parser.event.detail;

import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.PlayerType;
import eu.ralravik.javalib.data.event.lineup.Team;
import eu.ralravik.javalib.data.event.lineup.builder.FormationBuilder;
import eu.ralravik.javalib.data.event.lineup.builder.FormationLineBuilder;
import eu.ralravik.javalib.data.event.lineup.builder.GroupBuilder;
import eu.ralravik.javalib.data.event.lineup.builder.IncidentBuilder;
import eu.ralravik.javalib.data.event.lineup.builder.LineupBuilder;
import eu.ralravik.javalib.data.event.lineup.builder.PlayerBuilder;
import eu.ralravik.javalib.data.event.lineup.factory.ModelFactory;
import eu.ralravik.javalib.parser.Parser;
import eu.ralravik.javalib.utils.NumberUtils;
import eu.ralravik.javalib.utils.StringUtils;

public class LineupParser implements Parser<Lineup> {

    private final ModelFactory modelFactory;

    public LineupParser(ModelFactory modelFactory) {
        this.modelFactory = modelFactory;
    }

    private FormationBuilder formationBuilder;
    private FormationLineBuilder[] formationLineBuilders;
    private GroupBuilder groupBuilder;
    private PlayerBuilder playerBuilder;
    private Team team;
    private PlayerType playerType;
    private LineupBuilder lineupBuilder;
    /**
     * Set by an LH key; endRow builds a player only for rows where it is true.
     */
    private boolean isRowPlayer = false;
    /**
     * True once a player in the current formation got a usable LL position; a formation without
     * one is dropped when flushed.
     */
    private boolean isPlayerInFormation;

    // temp variables
    private int playerFormationLineId;
    /**
     * Zero-based line and slot of the current player in the players grid; a line id of -1 means
     * the player has no formation place.
     */
    private int playerFormationLinePos;
    private int[] formationLineDisposition;
    private Player playerGoalkeeperHome;
    private Player playerGoalkeeperAway;
    /**
     * players[line][slot], sized from the LD disposition; slots left null are filled in when the
     * lines are flushed.
     */
    private Player[][] players;

    /**
     * Always clears formationBuilder, even when nothing is added, so a second flush does nothing.
     */
    private void addFormationIfCreated() {
        if (isPlayerInFormation && formationBuilder != null) {
            lineupBuilder.addFormation(formationBuilder.build());
        }
        formationBuilder = null;
    }

    private void addFormationLinesIfCreated() {
        if (formationLineDisposition != null) {
            boolean isHome = team == Team.HOME;
            for (int j = 0; j < formationLineBuilders.length; j++) {
                for (int i = 0; i < players[j].length; i++) {
                    Player player = players[j][i];
                    if (player == null) {
                        Player goalkeeper = isHome ? playerGoalkeeperHome : playerGoalkeeperAway;
                        if (j == 0 && i == 0 && goalkeeper != null) {
                            formationLineBuilders[j].addPlayer(goalkeeper);
                        } else {
                            formationLineBuilders[j].addPlayer(Player.EMPTY_PLAYER_PLACEHOLDER);
                        }
                    } else {
                        formationLineBuilders[j].addPlayer(player);
                    }
                }
                if (isHome) {
                    formationBuilder.addHomeLine(formationLineBuilders[j].build());
                } else {
                    formationBuilder.addAwayLine(formationLineBuilders[j].build());
                }
            }

            formationLineDisposition = null;
        }
    }

    private void addGroupIfCreated() {
        if (groupBuilder != null) {
            lineupBuilder.addGroup(groupBuilder.build());
        }
        groupBuilder = null;
    }

    /**
     * Needs a group opened by an LB key. The player goes to the group side for the current team.
     * It takes a grid slot only if its computed line and slot fall inside the grid, while a
     * goalkeeper is remembered whenever it had any LL position, even an out-of-range one.
     */
    private void addPlayerIfCreated() {
        if (playerBuilder != null) {
            Player player = playerBuilder.build();

            if (team == Team.HOME) {
                groupBuilder.addHomePlayer(player);
            } else {
                groupBuilder.addAwayPlayer(player);
            }
            if (playerFormationLineId != -1) {
                if (players != null && players.length > playerFormationLineId
                        && playerFormationLinePos >= 0
                        && playerFormationLinePos < players[playerFormationLineId].length) {
                    players[playerFormationLineId][playerFormationLinePos] = player;
                }
                if (playerType == PlayerType.GOALKEEPER) {
                    if (team == Team.HOME) {
                        playerGoalkeeperHome = player;
                    } else {
                        playerGoalkeeperAway = player;
                    }
                }
            }

            playerBuilder = null;
        }
    }

    @Override
    public void endFeed(Lineup formation) {
        // Lines must be added before the formation is built, hence this order.
        addGroupIfCreated();
        addFormationLinesIfCreated();
        addFormationIfCreated();
    }

    @Override
    public void endRow(Lineup formation) {
        if (isRowPlayer) {
            addPlayerIfCreated();
            isRowPlayer = false;
        }
    }

    @Override
    public Lineup getParsedModel() {
        // Builds from the LineupBuilder created in startFeed; call after endFeed so the last group
        // and formation are included.
        return lineupBuilder.build();
    }

    @Override
    public void parse(Lineup formation, String ident, String value) {

        // Unknown idents give null and are ignored.
        ParsedKeys key = ParsedKeys.getByIdent(ident);
        if (key != null) {
            switch (key) {
                case MODEL_NAME:
                    lineupBuilder.setFormationName(value);
                    break;
                case FORMATION_NAME:
                    // Closes the previous group and opens one named by this value.
                    addGroupIfCreated();
                    groupBuilder = new GroupBuilder(modelFactory.group());
                    groupBuilder.setName(value);
                    // Pending lines are flushed into the old formation before it is built and
                    // replaced by a new one with the same name.
                    addFormationLinesIfCreated();
                    addFormationIfCreated();
                    formationBuilder = new FormationBuilder(modelFactory.formation());
                    formationBuilder.setName(value);
                    isPlayerInFormation = false;
                    break;
                case FORMATION_LINE:
                    // Flush before switching team, so pending lines go to the side they were read
                    // for. A value of 1 means HOME; anything else means AWAY.
                    addFormationLinesIfCreated();
                    team = NumberUtils.parseIntSafe(value) == 1 ? Team.HOME : Team.AWAY;
                    break;
                case FORMATION_DISPOSTION:
                    // Hyphen-separated counts, e.g. "1-4-4-2" gives [1,4,4,2] and grid rows of
                    // sizes 1, 4, 4 and 2.
                    formationLineDisposition = StringUtils.splitIntBy(value, "\\-");
                    formationLineBuilders = new FormationLineBuilder[formationLineDisposition.length];
                    players = new Player[formationLineDisposition.length][];
                    for (int i = 0; i < formationLineBuilders.length; i++) {
                        formationLineBuilders[i] = new FormationLineBuilder(modelFactory.formationLine());
                        players[i] = new Player[formationLineDisposition[i]];
                    }
                    break;
                case PLAYER_ID:
                    isRowPlayer = true;
                    // The LH value itself is unused; the player starts with number -1 and no
                    // formation place until LJ or LL set them.
                    playerBuilder = new PlayerBuilder(modelFactory.player());
                    playerBuilder.setTeam(team);
                    playerBuilder.setNumber(-1);
                    playerFormationLineId = -1;
                    break;
                case PLAYER_TYPE:
                    // playerType stays set until the next LG, and the goalkeeper check in
                    // addPlayerIfCreated reads it when the row ends.
                    playerType = PlayerType.getById(NumberUtils.parseIntSafe(value), PlayerType.PLAYER);
                    playerBuilder.setType(playerType);
                    break;
                case PLAYER_FULL_NAME:
                    playerBuilder.setName(value);
                    break;
                case SHORT_NAME:
                    playerBuilder.setShortName(value);
                    break;
                case PLAYER_POSITION:
                    int posId = NumberUtils.parseIntSafe(value, -1);
                    // An unparsable value (-1) or no disposition yet leaves the player without a
                    // place.
                    if (posId != -1 && formationLineDisposition != null) {
                        isPlayerInFormation = true;
                        int pos = posId;
                        int j = 0;
                        while (j < formationLineDisposition.length && pos - formationLineDisposition[j] > 0) {
                            pos -= formationLineDisposition[j];
                            j++;
                        }
                        playerFormationLineId = j;
                        playerFormationLinePos = pos - 1;
                    }
                    break;
                case PLAYER_NUMBER:
                    // "0" and unparsable values are treated as missing, which keeps the -1 set by
                    // LH.
                    int number = !value.equals("0") ? NumberUtils.parseIntSafe(value, -1) : -1;
                    if (number != -1) {
                        playerBuilder.setNumber(number);
                    }
                    break;
                case PLAYER_COUNTRY:
                    int countryId = NumberUtils.parseIntSafe(value, -1);
                    if (countryId != -1) {
                        playerBuilder.setCountryId(countryId);
                    }
                    break;
                case PLAYER_INCIDENT:
                    int typeId = NumberUtils.parseIntSafe(value, -1);
                    if (typeId != -1) {
                        // Each LII key adds one incident, so a row can carry several.
                        playerBuilder.addIncident(new IncidentBuilder(modelFactory.incident()).setId(typeId).build());
                    }
                    break;
            }
        }
    }

    @Override
    public void startFeed(Lineup formation) {
        lineupBuilder = new LineupBuilder(modelFactory.lineup());
        lineupBuilder.setFormationName(""); // force formation name in case there is no LA=
    }

    @Override
    public void startRow(Lineup formation) {
    }

    private enum ParsedKeys {
        MODEL_NAME("LA"),
        FORMATION_NAME("LB"),
        FORMATION_LINE("LC"),
        FORMATION_DISPOSTION("LD"),
        PLAYER_ID("LH"),
        PLAYER_FULL_NAME("LI"),
        PLAYER_NUMBER("LJ"),
        SHORT_NAME("LN"),
        PLAYER_POSITION("LL"),
        PLAYER_COUNTRY("LO"),
        PLAYER_INCIDENT("LII"),
        PLAYER_POSITION_ID("LK"),
        PLAYER_TYPE("LG");
        public String ident;

        ParsedKeys(String ident) {
            this.ident = ident;
        }

        /**
         * Linear, case-sensitive match on ident; returns null when nothing matches, including for
         * a null ident.
         */
        public static ParsedKeys getByIdent(String ident) {
            ParsedKeys[] values = ParsedKeys.values();
            int l = values.length;
            for (int i = 0; i < l; i++) {
                if (values[i].ident.equals(ident)) {
                    return values[i];
                }
            }
            return null;
        }
    }
}
