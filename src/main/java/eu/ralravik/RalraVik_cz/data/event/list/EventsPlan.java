/*
 * Holds the day and time of the last and next events, with VALUE_UNKNOWN marking one that is
 * missing.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

public class EventsPlan {
	/**
	 * Sentinel that hasLastGame and hasNextGame compare against.
	 */
	public final static int VALUE_UNKNOWN = 10000000;
	protected int lastEventDay = VALUE_UNKNOWN;
	protected int lastEventTime = VALUE_UNKNOWN;
	protected int nextEventDay = VALUE_UNKNOWN;
	protected int nextEventTime = VALUE_UNKNOWN;

	public EventsPlan(int lastEventDay, int lastEventTime, int nextEventDay, int nextEventTime) {
		this.lastEventDay = lastEventDay;
		this.lastEventTime = lastEventTime;
		this.nextEventDay = nextEventDay;
		this.nextEventTime = nextEventTime;
	}

	public int getLastEventDay() {
		return lastEventDay;
	}

	public int getLastEventTime() {
		return lastEventTime;
	}

	public int getNextEventDay() {
		return nextEventDay;
	}

	public int getNextEventTime() {
		return nextEventTime;
	}

	/**
	 * Only the day is checked, so a known day with an unknown time still counts as a game.
	 */
	public boolean hasLastGame() {
		return lastEventDay != VALUE_UNKNOWN;
	}

	public boolean hasNextGame() {
		return nextEventDay != VALUE_UNKNOWN;
	}

}
