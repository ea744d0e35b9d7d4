/*
 * Maps a team and a player type to a jersey drawable id, using ids fixed at construction.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import eu.ralravik.javalib.data.event.lineup.PlayerType;
import eu.ralravik.javalib.data.event.lineup.Team;

/**
 * Home and away jerseys; goalkeepers get their own jersey when one is given.
 */
public class PlayerJerseyResolverImpl implements PlayerJerseyResolver {

    private final int homeJersey;
    private final int awayJersey;
    private final int goalkeeperJersey;

    public PlayerJerseyResolverImpl(int homeJersey, int awayJersey) {
        // Zero means there is no goalkeeper jersey, so goalkeepers fall back to their team's
        // jersey.
        this(homeJersey, awayJersey, 0);
    }

    public PlayerJerseyResolverImpl(int homeJersey, int awayJersey, int goalkeeperJersey) {
        this.homeJersey = homeJersey;
        this.awayJersey = awayJersey;
        this.goalkeeperJersey = goalkeeperJersey;
    }

    @Override
    public int getJerseyFor(Team team, PlayerType type) {
        if (type == PlayerType.GOALKEEPER && goalkeeperJersey != 0) {
            return goalkeeperJersey;
        }
        // Any team other than HOME, null included, gets the away jersey; e.g. a HOME goalkeeper
        // with no goalkeeper id returns homeJersey.
        return team == Team.HOME ? homeJersey : awayJersey;
    }
}
