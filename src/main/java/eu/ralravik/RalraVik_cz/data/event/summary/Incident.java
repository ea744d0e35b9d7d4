/*
 * One incident in an event summary, shown as a row in the detail tab list, with public fields set
 * from outside and sub-incidents attached through addSubIncident. fillView passes the row,
 * together with the settings' inflater, recycled view, parent, position and adapter, to a static
 * summary view filler.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.summary.EventSummaryViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.util.ArrayList;

public class Incident implements TabFragment.TabListableInterface {
    public String time;
    public String timeSec;
    public String addedTime;
    public int type;
    public int side;
    public String name;
    public String subName;
    public int subType;
    /**
     * Participant name starts as an empty string, unlike the other string fields, which start
     * null.
     */
    public String participantName = "";
    public ArrayList<Incident> subIncidents = new ArrayList<>();
    public int sportId;

    public void addSubIncident(Incident subIncident) {
        this.subIncidents.add(subIncident);
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings settings) {
        return EventSummaryViewFiller.fillIncidentView(settings.inflater(), settings.convertView(), settings.parent(), this, settings.position(), settings.fakeAdapter());
    }

    @Override
    public TabFragment.TabListableInterface.ViewType getViewType() {
        return TabFragment.TabListableInterface.ViewType.DEFAULT;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();// not implemented
    }
}
