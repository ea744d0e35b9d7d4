/*
 * Plain mutable record of one league's parsed values, written directly through its public fields
 * and read mostly through LeagueEntity. It also decides whether the league counts as a top league,
 * keyed by sport id and template id.
 */
package eu.ralravik.RalraVik_cz.data;

import eu.ralravik.RalraVik_cz.MyLeagues;
import eu.ralravik.RalraVik_cz.data.League.RaceStageInfoImpl;
import eu.ralravik.RalraVik_cz.sportList.Sport;

import java.util.ArrayList;

public class LeagueModel {

    public String id;
    public String headerId;
    public int countryId;
    public String countryName;
    public String countryNameShort;
    public String leagueName;
    public String name;
    public String shortName;
    public int stageTypeId;
    public int seasonId;
    public int stageTime;
    public String stageName;
    public int stageStatusTypeId;
    public int stageStatusId;
    public Sport sport;
    public String sort;
    public boolean hasLiveTable;
    public int standingInfo;
    public String parsedData;
    public String templateId;
    public String rawTemplateId;
    public String noDuelEventId;
    public boolean isGolfStableford;
    public boolean isSevenRugby;
    /**
     * Defaults to true, so a league counts as a duel unless the parsed data sets otherwise.
     */
    public boolean isDuel = true;
    public String tournamentId;
    public String tournamentStageId;
    public RaceStageInfoImpl raceStageInfo;
    public ArrayList<EventEntity> events = new ArrayList<EventEntity>();
    /**
     * Stays -1 until a source type is parsed.
     */
    public int sourceType = -1;


    /**
     * Requires sport to be set, since its id is read; the lookup pairs that id with topLeagueKey.
     */
    public boolean isTopLeague() {
        return MyLeagues.isTopLeague(sport.getId(), topLeagueKey());
    }

    /**
     * The template id serves as the key for the top-league lookup.
     */
    public String topLeagueKey() {
        return templateId;
    }
    
    @Override
    public String toString() {
        return "LeagueModel{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
