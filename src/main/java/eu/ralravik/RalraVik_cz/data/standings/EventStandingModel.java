/*
 * A mutable holder for one standings table: groups of teams, qualification rows, the flat list
 * shown in a tab, and an Info record filled during parsing. addTeamGroup stamps the current
 * division type on a group only when it differs from the type last stamped, so each division
 * heading appears once per run of groups.
 */
package eu.ralravik.RalraVik_cz.data.standings;

import eu.ralravik.javalib.data.StandingsBasicModel;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;

public class EventStandingModel implements StandingsBasicModel<ArrayList<TableTabListable>> {

	public String groupName;
	public ArrayList<TableTabListable> parsedList;
	public ArrayList<TeamGroup> groupTeam;
	public ArrayList<QualificationInfo> qualificationList;
    public String divisionName;
    public String extendedName;
    public ArrayList<TableTabListable> dataList;
    public String parsedPrevDivisionType;

    public Tab menuTab;

    /**
     * Final, so the parse state survives calls to init(), which reset only the lists and names.
     */
    private final Info info;

    public EventStandingModel() {
        init();
        info = new Info();
    }

    public EventStandingModel(Info info) {
        init();
        this.info = info;
    }

    public TeamGroup addTeamGroup(TeamGroup teamGroup) {
		if (groupTeam == null) {
			groupTeam = new ArrayList<>();
		}
		// Example: types A, A, B give groups typed A, null, B. When the info type is null, the
		// group's own type is left as it is.
		if (info.parsedDivisionType != null) {
			if (!info.parsedDivisionType.equals(parsedPrevDivisionType)) {
                teamGroup.divisionType = info.parsedDivisionType;
				parsedPrevDivisionType = info.parsedDivisionType;
			} else {
                teamGroup.divisionType = null;
			}
		}
		groupTeam.add(teamGroup);
		return teamGroup;
	}

    @Override
    public ArrayList<TableTabListable> dataList() {
        return  dataList;
    }

    public Info getInfo() {
		return info;
	}

	public TeamGroup getLastTeamGroup() {
		// Throws if no group has been added, since init() leaves the list empty.
		return groupTeam.get(groupTeam.size() - 1);
	}

	public void init() {
		parsedPrevDivisionType = "";
		parsedList = new ArrayList<>();
        // dataList is kept across re-init once it is set, unlike the other lists, which are always
        // replaced.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
		groupTeam = new ArrayList<>();
		qualificationList = new ArrayList<>();
		this.groupName = null;
        this.divisionName = null;
	}

    public void resetLiveData(){
        for (TableTabListable ttl : dataList) {
            ttl.resetLiveData();
        }
    }

	public static class Info {

		public int parsedExtendedId = -1;
		public int parsedExtendedIdPrev = -1;
		public String parsedDivisionName;
		public String parsedDivisionType;
		public String parsedExtendedName;
		public String parsedGroupName;
		public String tabName;
		public String subTabName;
        public String imageUrl;
	}

    @Override
    public Tab tab() {
        return menuTab;
    }
}
