/*
 * A named group of teams in a standings table, whose column header labels fall back column by
 * column to a shared default set. getColumnLabel tries the group's own labels, then the defaults,
 * then an empty string, so a short or partly null array still yields a label for every column.
 */
package eu.ralravik.RalraVik_cz.data.standings;

import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.EventStandingViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.util.ArrayList;

public class TeamGroup extends TableTabListable {

    protected static final String EMPTY_COLUMN_LABEL = "";

    /**
     * Built once when the class is initialised, so the translated texts are fixed from then on;
     * the first two columns have no header.
     */
    protected static String[] defaultColumnLabels = new String[] { EMPTY_COLUMN_LABEL, EMPTY_COLUMN_LABEL,
			Translate.get("TRANS_MATCHES_PLAYED_SHORT"), Translate.get("TRANS_GOALS_SHORT"),
			Translate.get("TRANS_POINTS_SHORT") };
	public String[] columnLabels = defaultColumnLabels;
	public ArrayList<Team> teams;
	public String groupName;
	public String divisionType;

    protected static String getColumnLabel(String[] labelArray, int whichLabel){
        String label = null;
        // Returns null for a null array, an index past the end, or a null entry, which tells the
        // caller to fall back.
        if(labelArray != null && labelArray.length > whichLabel && labelArray[whichLabel] != null){
            label = labelArray[whichLabel];
        }
        return label;
    }

	public TeamGroup(String groupName) {
		teams = new ArrayList<>();
		this.groupName = groupName;
	}

	public void addTeam(Team team) {
		teams.add(team);
	}

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
		return EventStandingViewFiller.fillTeamGroupView(detailTabSettings.inflater(),
                detailTabSettings.convertView(), detailTabSettings.parent(), this, null);
	}

	public Team getActualTeamInGroup() {
		// Gives the most recently added team; throws on an empty group.
		return teams.get(teams.size() - 1);
	}

	public String getColumnLabel(int whichLabel){
        String label = getColumnLabel(columnLabels, whichLabel);
        if(label == null){
            label = getColumnLabel(defaultColumnLabels, whichLabel);
            if(label == null){
                label = EMPTY_COLUMN_LABEL;
            }
        }
        return label;
	}

    @Override
    public void resetLiveData() {
        //Nothing to do
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException("Unimplemented");
    }
}
