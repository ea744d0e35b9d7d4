/*
 * Looks up every view of the duel event-detail header once, by resource id, so the filler can
 * write to them without searching again. It extends the shared event holder and sets that parent's
 * fields (names, stage, start time, current results, score separator, serving images, result box)
 * as well as its own. The two serving ImageViews are wrapped into a ServiceHolder for the service
 * filler.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.duel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.EventStageView;
import eu.ralravik.RalraVik_cz.view.EventViewFiller;
import eu.ralravik.RalraVik_cz.view.MyTeamsIconView;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.event.list.item.ServiceHolder;

public class DuelViewHolder extends EventViewFiller.EventViewHolder {

    /**
     * Containers into which participant logos are placed, one per side.
     */
    public ViewGroup homeImage;
    public ViewGroup awayImage;
    /**
     * Shown with a participant when my-teams is enabled for the event, otherwise set GONE by the
     * filler.
     */
    public MyTeamsIconView homeParticipantMyTeamsIcon;
    public MyTeamsIconView awayParticipantMyTeamsIcon;
    /**
     * Filled by EventInfoFiller with extra event information.
     */
    public TextViewCustomFont eventInfo;
    /**
     * Shown or hidden as a whole by the filler, depending on whether either side has a ranking.
     */
    public View rankings;
    public TextView homeRanking;
    public TextView awayRanking;

    /**
     * Serving indicators handed to the service filler instead of the raw ImageViews.
     */
    public ServiceHolder serviceHolder;


    /**
     * Each lookup is cast to the expected widget type. A layout lacking an id leaves that field
     * null, and a view of another type makes the cast throw ClassCastException here.
     */
    public DuelViewHolder(View itemView) {
        homeName = (TextViewCustomFont) itemView.findViewById(R.id.fragment_event_detail_textView_homeName);
        awayName = (TextViewCustomFont) itemView.findViewById(R.id.fragment_event_detail_textView_awayName);
        homeImage = (ViewGroup) itemView.findViewById(R.id.fragment_event_detail_imageView_homeImageContainer);
        awayImage = (ViewGroup) itemView.findViewById(R.id.fragment_event_detail_imageView_awayImageContainer);
        eventStage = (EventStageView) itemView.findViewById(R.id.fragment_event_detail_textView_eventStage);
        startTime = (TextView) itemView.findViewById(R.id.fragment_event_detail_textView_startTime);
        homeResultCurrent = (TextView) itemView.findViewById(R.id.fragment_event_detail_textView_homeResultCurrent);
        awayResultCurrent = (TextView) itemView.findViewById(R.id.fragment_event_detail_textView_awayResultCurrent);
        scoreSeparator = (TextView) itemView.findViewById(R.id.fragment_event_detail_textView_scoreDelimiter);
        // Parent fields for the serving markers, later wrapped into serviceHolder.
        homeService = (ImageView) itemView.findViewById(R.id.fragment_event_detail_imageView_homeImage_service);
        awayService = (ImageView) itemView.findViewById(R.id.fragment_event_detail_imageView_awayImage_service);
        resultBox = (TextView) itemView.findViewById(R.id.fragment_event_detail_textView_score_box);
        homeParticipantMyTeamsIcon = (MyTeamsIconView) itemView.findViewById(R.id.myTeamsHomeButton);
        awayParticipantMyTeamsIcon = (MyTeamsIconView) itemView.findViewById(R.id.myTeamsAwayButton);
        eventInfo = (TextViewCustomFont) itemView.findViewById(R.id.event_info);
        rankings = itemView.findViewById(R.id.fragment_event_detail_RelativeLayout_Rankings);
        homeRanking = (TextView) itemView.findViewById(R.id.fragment_event_detail_textView_homeRanking);
        awayRanking = (TextView) itemView.findViewById(R.id.fragment_event_detail_textView_awayRanking);

        // Must come after homeService and awayService are looked up; moved above them, it would
        // receive nulls.
        serviceHolder = new ServiceHolder(homeService, awayService);
    }
}
