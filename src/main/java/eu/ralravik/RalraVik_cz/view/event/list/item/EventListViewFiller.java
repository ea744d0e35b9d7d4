/*
 * Binds team header rows and supplies event row heights for the event lists.
 * fillSearchTeamHeaderView reuses or inflates a header row and passes its holder to
 * fillTeamHeaderView. That method writes the team's name, country, logo and followed state, and
 * makes the whole row open the participant page through the activity task queue.
 * getEventListEventViewHeight asks the event's sport for a row height and falls back to a fixed
 * dimension. The static fields are read from App.getContext() when the class loads, so that
 * context must exist before first use; other fillers in this package also style text with the
 * shared context.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.MyTeamsIconView;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoFiller;

public class EventListViewFiller {

    /**
     * Fallback row height in pixels, read once at class load and used only for events whose sport
     * is null.
     */
    private static int eventRowHeight = App.getContext().getResources().getDimensionPixelOffset(R.dimen.event_list_event_row_height);

    /**
     * Shared application context for setTextAppearance calls in this package; it must be declared
     * before resources, because resources is derived from it during the same static
     * initialization.
     */
    protected static Context context = App.getContext();
    protected static Resources resources = EventListViewFiller.context.getResources();

    /**
     * Fill/create header view for search team list
     */
    public static View fillSearchTeamHeaderView(final ViewFiller.BaseSettings params, final ParticipantModel team, final int sportId, MyTeamsIconView.OnChangeListener myTeamsChangeListener) {
        View headerView;
        MyTeamsHeaderViewHolder myTeamsHeaderHolder;
        headerView = params.convertView();

        // if there is no convert view or tag is invalid, inflate view
        if (headerView == null || ! (headerView.getTag() instanceof MyTeamsHeaderViewHolder)) {
            // attachToRoot is false so the list, not the inflater, adds the row to parent; parent
            // is still passed so the layout params from the XML are applied.
            headerView = params.inflater().inflate(R.layout.fragment_event_list_team_layout, params.parent(), false);
            myTeamsHeaderHolder = new MyTeamsHeaderViewHolder(headerView);
            // Storing the holder as the tag lets a later call with this recycled view take the
            // else branch and reuse the holder instead of building a new one.
            headerView.setTag(myTeamsHeaderHolder);
        }else{
            myTeamsHeaderHolder = (MyTeamsHeaderViewHolder) headerView.getTag();
        }

        // set on change listener
        myTeamsHeaderHolder.myTeamsIconView.setMyTeamslOnChangeListener(myTeamsChangeListener);

        // Fill single parts of team header
        fillTeamHeaderView(team, myTeamsHeaderHolder, sportId);

        return headerView;
    }

    /**
     * Fill team header and set onClick listener which will lead to participant page
     */
    public static void fillTeamHeaderView(final ParticipantModel team, MyTeamsHeaderViewHolder myTeamsHeaderHolder, final int sportId) {

        if (Config.getBool(Keys.PARTICIPANT_PAGE_ENABLED)) {
            myTeamsHeaderHolder.participantPageLink.setVisibility(View.VISIBLE);
        }

        myTeamsHeaderHolder.participantName.setText(team.getName());
        myTeamsHeaderHolder.countryName.setText(team.getCountryName());
        // Clears the logo first so a recycled row does not keep the previous team's image when
        // this team has none; the logo fill only runs for a non-null image.
        myTeamsHeaderHolder.participantImage.setImageBitmap(null);
        if (team.getImage() != null) {
            ParticipantLogoFiller.fillParticipantLogo(myTeamsHeaderHolder.participantImage, team.getImage(), null, -1);
        }
        myTeamsHeaderHolder.myTeamsIconView.setParticipant(team);

        // Copied to a final local for the anonymous listener; each fill replaces the root's click
        // listener, so a recycled row opens the team it currently shows.
        final String participantId = team.getId();

        myTeamsHeaderHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation is queued instead of run directly; the queue calls run with an
                // LsFragmentActivity, whose navigator opens the page for this participantId and
                // sportId.
                LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
                    @Override
                    public void run(LsFragmentActivity lsFragmentActivity) {
                        lsFragmentActivity.getNavigator().showParticipantPage(participantId, sportId);
                    }
                });
            }
        });
    }

    /**
     * Sports supply their own height through their layout helper, which also receives the vertical
     * flag; an event with a null sport gets eventRowHeight.
     */
    public static int getEventListEventViewHeight(EventModel event, boolean vertical) {
        if (event.sport != null) {
            return event.sport.getLayoutHelper().getEventListEventViewHeight(event, vertical);
        }
        return EventListViewFiller.eventRowHeight;
    }
}
