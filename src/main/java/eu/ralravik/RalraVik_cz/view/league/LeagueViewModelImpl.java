/*
 * Mutable LeagueViewModel that the transformers fill through setters and hand out again and again.
 * Each transformer keeps one instance, so one call's values are overwritten by the next, and
 * recycle puts every field back to false, null or zero.
 */
package eu.ralravik.RalraVik_cz.view.league;

public class LeagueViewModelImpl implements LeagueViewModel {

    private boolean ignorePopular;
    private boolean useBackgroundWithoutTopBorder;
    /**
     * Zero means no stage time, and the filler then falls back to the round name.
     */
    private long stageTime;
    private boolean useStageTime;
    /**
     * Null makes the filler format the stage time with HH:mm.
     */
    private String stageTimeFormat;
    /**
     * Drives both the selected state of the header texts and the popular background.
     */
    private boolean isTopLeague;
    private String leagueName;
    private String leagueShortName;
    private boolean useShortName;
    /**
     * Used to build the flag drawable name country_flag_ followed by this id.
     */
    private int countryId;
    private String countryName;
    /**
     * Null leaves the league title without a suffix when stage time is not shown.
     */
    private String roundName;

    public int countryId() {
        return countryId;
    }

    public String countryName() {
        return countryName;
    }

    public String getStageTimeFormat() {
        return stageTimeFormat;
    }

    public boolean ignorePopular() {
        return ignorePopular;
    }

    public boolean isTopLeague() {
        return isTopLeague;
    }

    public boolean isUseShortName() {
        return useShortName;
    }

    public boolean isUseStageTime() {
        return useStageTime;
    }

    public String leagueName() {
        return leagueName;
    }

    public String leagueShortName() {
        return leagueShortName;
    }

    /**
     * Resets all twelve fields, display options included. After this, any field that a later
     * transform does not set reads as false, null or 0.
     */
    public void recycle() {
        ignorePopular = false;
        useBackgroundWithoutTopBorder = false;
        roundName = null;
        useShortName = false;
        countryName = null;
        isTopLeague = false;
        leagueShortName = null;
        leagueName = null;
        useStageTime = false;
        stageTimeFormat = null;
        countryId = 0;
        stageTime = 0;
    }

    public String roundName() {
        return roundName;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setIgnorePopular(boolean ignorePopular) {
        this.ignorePopular = ignorePopular;
    }

    public void setIsTopLeague(boolean isTopLeague) {
        this.isTopLeague = isTopLeague;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeagueShortName(String leagueShortName) {
        this.leagueShortName = leagueShortName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public void setStageTime(long stageTime) {
        this.stageTime = stageTime;
    }

    public void setStageTimeFormat(String stageTimeFormat) {
        this.stageTimeFormat = stageTimeFormat;
    }

    public void setUseBackgroundWithoutTopBorder(boolean useBackgroundWithoutTopBorder) {
        this.useBackgroundWithoutTopBorder = useBackgroundWithoutTopBorder;
    }

    public void setUseShortName(boolean useShortName) {
        this.useShortName = useShortName;
    }

    public void setUseStageTime(boolean useStageTime) {
        this.useStageTime = useStageTime;
    }

    public long stageTime() {
        return stageTime;
    }

    public boolean useBackgroundWithoutTopBorder() {
        return useBackgroundWithoutTopBorder;
    }
}
