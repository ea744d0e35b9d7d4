package eu.ralravik.RalraVik_cz.data.event.h2h;

/**
 * One side of a head-to-head row; the flag is the "*" mark the feed puts in the name.
 */
public class Participant {
    public final String participantName;
    /**
     * Both fields are final, so they are fixed when built.
     */
    public final boolean winner;

    public Participant(String participantName, boolean winner) {
        this.participantName = participantName;
        this.winner = winner;
    }
}
