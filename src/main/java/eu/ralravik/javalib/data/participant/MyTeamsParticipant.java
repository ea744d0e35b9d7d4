package eu.ralravik.javalib.data.participant;

/**
 * A team as the My Teams button sees it.
 */
public interface MyTeamsParticipant {
	String getId();
	/**
	 * The sport the team belongs to, given as its numeric id.
	 */
	int getSportId();
}
