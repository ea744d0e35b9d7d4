/*
 * Fills the event info text in the event detail header from the event model, and hides the view
 * when there is nothing to show.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header;

import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class EventInfoFiller {

    public static void fillEventInfo(EventModel model, TextViewCustomFont infoText) {
        if(infoText != null){
            String eventInfo = model.eventInfo;

            // For events with only a final result, appends the short and long translations joined
            // by " - ". For example, info "X" becomes "X", a newline, then "short - long". Null or
            // empty info becomes just "short - long".
            if(model.hasOnlyFinalResult()){

                String transFinShort = Translate.get("TRANS_FINAL_RESULT_ONLY_SHORT");
                String transFin = Translate.get("TRANS_FINAL_RESULT_ONLY");

                String str = transFinShort + " - " + transFin;
                if(eventInfo != null && !eventInfo.equals("")){
                    eventInfo = eventInfo + "\n" + str;
                }else{
                    eventInfo = str;
                }
            }

            // Null or empty text sets the view to GONE so it takes no space. A null infoText makes
            // the whole method do nothing.
            if(eventInfo != null && !eventInfo.equals("")){
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(eventInfo);
            }else{
                infoText.setVisibility(View.GONE);
            }
        }
    }

}
