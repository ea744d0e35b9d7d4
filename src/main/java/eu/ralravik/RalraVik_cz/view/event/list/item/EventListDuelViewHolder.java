/*
 * Looks up the views of one duel event list row once, when the row view is created, so later fills
 * reuse the references. Fields from the parent holder, such as names, current scores, start time,
 * stage and service icons, are set here together with the duel-only views. findViewById returns
 * null for an id missing from the given layout, so layouts without red cards, odds or summary
 * scores leave those fields null, and DuelEventFiller checks them before use.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.EventStageView;
import eu.ralravik.RalraVik_cz.view.EventViewFiller;
import eu.ralravik.RalraVik_cz.view.MyGamesIconView;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class EventListDuelViewHolder extends EventViewFiller.EventViewHolder {

    TextView homeRedCards;
    TextView awayRedCards;
    /**
     * Wraps the two service icons; DuelEventFiller passes it to its service filler.
     */
    public ServiceHolder serviceHolder;
    TextView homeResultSummary;
    TextView awayResultSummary;
    TextView homeScorePartGame;
    TextView awaysScorePartGame;
    MyGamesIconView mygamesIcon;
    View scoreDivider;
    View scoreDividerSecond;
    /**
     * The row's root view; DuelEventFiller marks it selected when a side's score is highlighted.
     */
    View contentView;
    LinearLayout currentScoreContainer;
    public TextViewCustomFont oddX;
    public TextViewCustomFont odd1;
    public TextViewCustomFont odd2;
    /**
     * Parent of odd1 rather than a looked-up view, so it is null whenever odd1 is.
     */
    LinearLayout oddsContainer;
    View secondOddDivider;
    View thirdOddDivider;
    TextView extraRowValue;

    /**
     * Takes the inflated row view; its children must use the ids below for the fields to be
     * filled.
     */
    public EventListDuelViewHolder(View contentView) {
        this.contentView = contentView;
        scoreDivider = contentView.findViewById(R.id.event_list_score_divider);
        scoreDividerSecond = contentView.findViewById(R.id.event_list_score_divider_second);
        mygamesIcon  = (MyGamesIconView) contentView.findViewById(R.id.myGamesButton);
        homeName = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_homeName);
        awayName = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_awayName);
        homeRedCards = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_homeRedCards);
        awayRedCards = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_awayRedCards);
        eventStage = (EventStageView) contentView.findViewById(R.id.fragment_listEvent_textView_eventStage);
        startTime = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_startTime);
        homeResultCurrent = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_homeResultCurrent);
        awayResultCurrent = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_awayResultCurrent);

        homeResultSummary = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_homeResultSummary);
        awayResultSummary = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textView_awayResultSummary);

        homeScorePartGame = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textview_homeScore_partGame);
        awaysScorePartGame = (TextViewCustomFont) contentView.findViewById(R.id.fragment_listEvent_textview_awayScore_partGame);

        currentScoreContainer = (LinearLayout) contentView.findViewById(R.id.fragment_listEvent_linear_currentResultContainer);

        homeService = (ImageView) contentView.findViewById(R.id.fragment_listEvent_imageView_homeService);
        awayService = (ImageView) contentView.findViewById(R.id.fragment_listEvent_imageView_awayService);

        oddX = (TextViewCustomFont) contentView.findViewById(R.id.event_oddX);
        odd1 = (TextViewCustomFont) contentView.findViewById(R.id.event_odd1);
        odd2 = (TextViewCustomFont) contentView.findViewById(R.id.event_odd2);
        // The cast assumes odd1 sits directly inside a LinearLayout.
        if(odd1 != null) {
            oddsContainer = (LinearLayout) odd1.getParent();
        }
        secondOddDivider = contentView.findViewById(R.id.second_odd_divider);
        thirdOddDivider = contentView.findViewById(R.id.third_odd_divider);
        extraRowValue = (TextViewCustomFont) contentView.findViewById(R.id.extra_row_value);
        // Built last because it needs both service image views, which are found just above.
        serviceHolder = new ServiceHolder(homeService, awayService);
    }
}
