/*
 * One team row in a standings table, holding settled values plus live overlays for a running
 * match. resetLiveData folds any live match count, points and score into the settled fields, then
 * clears every live field. The constructor calls it so a new team starts with no live values.
 */
package eu.ralravik.RalraVik_cz.data.standings;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventStandingViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class Team extends TableTabListable{

    public String[] teamIds;
	public String liveScore;
	public int liveMatchScoreStatus;
	public String liveMatchScore;
	/**
	 * -1 marks that no live match count is set, so resetLiveData keeps the existing matchCount.
	 */
	public int liveMatchCount = -1;
	public int livePositionChange;
	public String livePoints;
	public int ranking;
	public String teamName;
	public String imageUrl;
	public int imageOffset = -1;
	public String points;
	public String score; // skóre pro dané kolo, vzhledem k typu soutěže
	public String qualificationTag;
	public TeamGroup teamGroup;
	public int matchCount;
	public boolean selected;
    public String liveEventId;

	public Team(TeamGroup group) {
		this.teamGroup = group;
		qualificationTag = "";
		resetLiveData();
	}

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
		return EventStandingViewFiller.fillTeamView(detailTabSettings.inflater(),
                detailTabSettings.convertView(), detailTabSettings.parent(),
                detailTabSettings.sportId(), this);
	}

    @Override
    public void resetLiveData() {
        // Example: liveMatchCount 12 and livePoints "30" become matchCount 12 and points "30"; a
        // live value of -1 or null leaves the settled value untouched.
        if (liveMatchCount != -1){
            this.matchCount = liveMatchCount;
        }
        if (livePoints != null){
            this.points = livePoints;
        }
        if (liveScore != null){
            this.score = liveScore;
        }
        this.livePoints = null;
        this.liveScore = null;
        this.liveMatchCount = -1;
        this.liveMatchScore = null;
        this.livePositionChange = 0;
        this.liveMatchScoreStatus = 0;
        this.liveEventId = null;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException("Unimplemented");
    }
}
