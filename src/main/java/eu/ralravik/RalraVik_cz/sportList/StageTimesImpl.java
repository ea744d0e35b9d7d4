/*
 * Table of stage time values for each sport and variant; getBySport picks the entry for a sport
 * and falls back to DEFAULT when none matches.
 */
package eu.ralravik.RalraVik_cz.sportList;

public enum StageTimesImpl implements StageTimes {
    DEFAULT(null, 0, 0, 0, false),
    /**
     * The only constant built with the seven-argument constructor; hasSeconds and
     * addOvertimeMinutes are both true here.
     */
    SOCCER(SportType.SOCCER, 45, 90, 120, false, true, true),
    BANDY(SportType.BANDY, 45, 90, 0, false),
    RUGBY_LEAGUE(SportType.RUGBY_LEAGUE, 40, 80, 0, false),
    RUGBY_LEAGUE_SEVEN(SportType.RUGBY_LEAGUE, 7, 14, 0, true),
    RUGBY_UNION(SportType.RUGBY_UNION, 40, 80, 0, false),
    RUGBY_UNION_SEVEN(SportType.RUGBY_UNION, 7, 14, 0, true);

    private final SportType sport;
    private final int firstHalf;
	private final int secondHalf;
	private final int extraTime;
	private final boolean isSevenRugby;
	private final boolean hasSeconds;
	private final boolean addOvertimeMinutes;

	/**
	 * Short form for the other entries; it sets hasSeconds and addOvertimeMinutes to false.
	 */
	StageTimesImpl(SportType sportType, int firstHalf, int secondHalf, int extraTime, boolean isSevenRugby) {
		this(sportType, firstHalf, secondHalf, extraTime, isSevenRugby, false, false);
	}

	StageTimesImpl(SportType sportType, int firstHalf, int secondHalf, int extraTime, boolean isSevenRugby, boolean hasSeconds, boolean addOvertimeMinutes) {
        this.sport = sportType;
        this.firstHalf = firstHalf;
		this.secondHalf = secondHalf;
		this.extraTime = extraTime;
		this.isSevenRugby = isSevenRugby;
		this.hasSeconds = hasSeconds;
		this.addOvertimeMinutes = addOvertimeMinutes;
    }

	/**
	 * Scans the constants in declaration order and returns the first whose sport and seven flag
	 * both match. Example: RUGBY_UNION with isSevenRugby true gives RUGBY_UNION_SEVEN, with 7 and
	 * 14. SOCCER with true matches nothing and gets DEFAULT, which holds all zeros and false
	 * flags.
	 */
	static StageTimes getBySport(SportType sport, boolean isSevenRugby) {
        for(StageTimesImpl stageTimes : StageTimesImpl.values()){
            if (stageTimes.sport == sport && stageTimes.isSevenRugby == isSevenRugby) {
                return stageTimes;
            }
        }

        return DEFAULT;
    }

	@Override
	public int getExtraTime() {
		return extraTime;
	}

	@Override
	public int getFirstHalf() {
		return firstHalf;
	}

	@Override
	public int getSecondHalf() {
		return secondHalf;
	}

	@Override
	public boolean hasSeconds() {
		return hasSeconds;
	}

	@Override
	public boolean isAddOvertimeMinutes() {
		return addOvertimeMinutes;
	}
}
