/*
 * Creates the summary view for an event detail page: a golf-specific view for golf and a vertical
 * view for every other sport. For cricket it also attaches a callback that fills four home and
 * away result TextViews with combined score strings; other sports get a null callback.
 * checkViewInstance and makeViewInstance use the same golf test, so a view passes the check
 * exactly when it is of the class this factory would create.
 */
package eu.ralravik.RalraVik_cz.sportList;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.event.summary.Vertical;
import eu.ralravik.RalraVik_cz.view.AbstractEventDetailSummaryView;
import eu.ralravik.RalraVik_cz.view.EventDetailGolfSummaryView;
import eu.ralravik.RalraVik_cz.view.EventDetailSummaryVerticalView;

public class EventDetailSummaryViewFactoryImpl implements EventDetailSummaryViewFactory {

    /**
     * Type of sport.
     */
    private final SportType sport;
    private final AbstractEventDetailSummaryView.CustomViewInitCallback customInitView;

    @SuppressWarnings("SameParameterValue")
    EventDetailSummaryViewFactoryImpl(SportType sport) {
        this.sport = sport;
        // Only cricket gets a callback; makeViewInstance still calls setCustomViewInitCallback
        // with null for every other sport.
        if (sport == SportType.CRICKET) {
            customInitView = createCustomInitCricketView();
        } else {
            customInitView = null;
        }
    }

    private AbstractEventDetailSummaryView.CustomViewInitCallback createCustomInitCricketView() {
        return new AbstractEventDetailSummaryView.CustomViewInitCallback() {
            @Override
            public void fillView(Context context, Vertical holder, AbstractEventDetailSummaryView view) {
                Resources res = context.getResources();
                // Ids are looked up by name at runtime, built from the prefix plus home_ or away_
                // plus the ident of PART_1 or PART_2, so the layout must define ids with exactly
                // these names.
                TextView slHR = (TextView) view.findViewById(res.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_" + "home_" + EventResultType.PART_1.getIdent(), "id", context.getPackageName()));
                TextView slHRN = (TextView) view.findViewById(res.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_" + "home_" + EventResultType.PART_2.getIdent(), "id", context.getPackageName()));
                TextView slGR = (TextView) view.findViewById(res.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_" + "away_" + EventResultType.PART_1.getIdent(), "id", context.getPackageName()));
                TextView slGRN = (TextView) view.findViewById(res.getIdentifier("fragment_event_detail_tab_summary_horizontal_results_" + "away_" + EventResultType.PART_2.getIdent(), "id", context.getPackageName()));

                slHR.setText(getCricketScore(holder, EventResultType.PART_1, Common.EventParticipantType.HOME));
                slHRN.setText(getCricketScore(holder, EventResultType.PART_2, Common.EventParticipantType.HOME));
                slGR.setText(getCricketScore(holder, EventResultType.PART_1, Common.EventParticipantType.AWAY));
                slGRN.setText(getCricketScore(holder, EventResultType.PART_2, Common.EventParticipantType.AWAY));
            }

            // Builds one cell's text from the base result plus two extra results chosen by
            // resultType. PART_1 adds PART_2_EX after a slash and PART_1_EX in parentheses; PART_2
            // adds PART_3_EX and PART_4_EX the same way. Each extra is appended only when
            // non-null. For example, base 245, slash value 8 and bracket value 50 give 245/8 (50),
            // and with only the bracket value the result is 245 (50).
            String getCricketScore(Vertical holder, EventResultType resultType, Common.EventParticipantType eventParticipant) {
                String out = "";
                out = holder.eventModel.getResult(eventParticipant, resultType);
                if (out != null) {
                    EventResultType typeEx = null;
                    EventResultType typeEx2 = null;
                    if (resultType == EventResultType.PART_1) {
                        typeEx = EventResultType.PART_2_EX;
                        typeEx2 = EventResultType.PART_1_EX;
                    }
                    if (resultType == EventResultType.PART_2) {
                        typeEx = EventResultType.PART_3_EX;
                        typeEx2 = EventResultType.PART_4_EX;
                    }
                    if (holder.eventModel.getResult(eventParticipant, typeEx) != null) {
                        out = String.format(
                                "%s/%s",
                                out,
                                holder.eventModel.getResult(eventParticipant, typeEx));
                    }
                    if (holder.eventModel.getResult(eventParticipant, typeEx2) != null) {
                        out = String.format(
                                "%s (%s)",
                                out,
                                holder.eventModel.getResult(eventParticipant, typeEx2));
                    }
                } else {
                    // A missing base result yields an empty string, and the extras are not
                    // consulted even if they are present.
                    out = "";
                }
                return out;
            }
        };
    }

    @Override
    public boolean checkViewInstance(View orig) {
        // Must agree with makeViewInstance: a given view is accepted only if it is of the class
        // that would be created for this sport.
        return (sport == SportType.GOLF ? EventDetailGolfSummaryView.class : EventDetailSummaryVerticalView.class).isInstance(orig);
    }

    @Override
    public AbstractEventDetailSummaryView makeViewInstance(Context context, LayoutInflater inflater) {
        AbstractEventDetailSummaryView emsvNew;
        if (sport == SportType.GOLF) {
            emsvNew = new EventDetailGolfSummaryView(context, inflater);
        } else {
            emsvNew = new EventDetailSummaryVerticalView(context, inflater);
        }
        emsvNew.setCustomViewInitCallback(customInitView);
        return emsvNew;
    }
}
