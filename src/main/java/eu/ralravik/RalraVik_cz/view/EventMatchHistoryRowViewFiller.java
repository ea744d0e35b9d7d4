/*
 * Fills one match-history row of a cached RowViewHolder from an EventMatchHistoryModel.Row: the
 * score with the last scorer in red, serve markers, tiebreak scores, lead values, tiebreak-ball
 * labels and a fifteens line. fillRow runs six steps in a fixed sequence, and most of them set
 * both the shown and the hidden state of their views, so a recycled holder shows the new row's
 * data. Colors come from the holder's defaultColor and redColor and from color resources. Break,
 * set and match point labels come from Translate.
 */
package eu.ralravik.RalraVik_cz.view;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventMatchHistoryModel;
import eu.ralravik.RalraVik_cz.data.EventMatchHistoryModel.Row;
import eu.ralravik.RalraVik_cz.view.EventMatchHistoryViewFiller.RowViewHolder;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventMatchHistoryRowViewFiller {
    public static void fillRow(RowViewHolder holder, EventMatchHistoryModel.Row row) {
        fillScore(holder, row);
        fillService(holder, row);
        fillScoreTi(holder, row);
        fillAhead(holder, row);
        fillTiBalls(holder, row);
        fillFifteens(holder, row);


    }

    /**
     * lastScored 1 turns the home score red and 2 turns the away score red. Any other value leaves
     * both in defaultColor, which is applied first so a recycled row loses its old red.
     */
    private static void fillScore(RowViewHolder holder, Row row) {
        if (holder.homeScore != null) {
            holder.homeScore.setText(row.homeScore);
        }
        if (holder.awayScore != null) {
            holder.awayScore.setText(row.awayScore);
        }
        holder.homeScore.setTextColor(holder.defaultColor);
        holder.awayScore.setTextColor(holder.defaultColor);
        if (holder.homeScore != null && row.lastScored == 1) {
            holder.homeScore.setTextColor(holder.redColor);
        } else if (holder.awayScore != null && row.lastScored == 2) {
            holder.awayScore.setTextColor(holder.redColor);
        }
    }

    private static void fillScoreTi(RowViewHolder holder, Row row) {
        setTextOrHide(holder.homeScoreTi, row.homeScoreTi);
        setTextOrHide(holder.awayScoreTi, row.awayScoreTi);
    }

    /**
     * All four serve views start hidden and both serve icons get holder.iconResource again. Then
     * the serving side's icon is shown, and if that side lost its serve, its lost-serve label
     * shows the text from holder.sport.getTrans(9). Unknown serving idents and DRAW show no icon.
     */
    private static void fillService(RowViewHolder holder, Row row) {
        String ball = holder.sport.getTrans(9);
        holder.awayService.setVisibility(View.INVISIBLE);
        holder.homeService.setVisibility(View.INVISIBLE);
        holder.homeLostService.setVisibility(View.INVISIBLE);
        holder.awayLostService.setVisibility(View.INVISIBLE);

        holder.homeService.setBackgroundResource(holder.iconResource);
        holder.awayService.setBackgroundResource(holder.iconResource);

        Common.EventParticipantType serving = Common.EventParticipantType.getByIdent(row.serving);
        if(serving != null) {
            switch (serving) {
                case AWAY:
                    holder.awayService.setVisibility(View.VISIBLE);
                    holder.homeService.setVisibility(View.INVISIBLE);
                    if (row.lostServe) {
                        holder.awayLostService.setVisibility(View.VISIBLE);
                        holder.awayLostService.setText(ball);
                    }
                    break;
                case HOME:
                    holder.homeService.setVisibility(View.VISIBLE);
                    holder.awayService.setVisibility(View.INVISIBLE);
                    if (row.lostServe) {
                        holder.homeLostService.setVisibility(View.VISIBLE);
                        holder.homeLostService.setText(ball);
                    }
                    break;
                case DRAW:
                    holder.homeService.setVisibility(View.INVISIBLE);
                    holder.awayService.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            holder.homeService.setVisibility(View.INVISIBLE);
            holder.awayService.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Turns a lead value into "+n" and colors the view. A value containing a minus is shown red
     * with every "-" removed (e.g. "-3" becomes "+3"); any other value is shown green (e.g. "2"
     * becomes "+2"). value must be non-null.
     */
    private static String separateAhed(TextView view, String value){
        if(value.contains("-")){
            view.setTextColor(ContextCompat.getColor(App.getContext(), R.color.match_history_red));
            return "+" + value.replace("-", "");
        } else {
            view.setTextColor(ContextCompat.getColor(App.getContext(), R.color.match_history_green));
            return "+" + value;
        }
    }

    /**
     * Both texts are cleared first. A null lead only leaves its view empty, and its visibility
     * stays as it was.
     */
    private static void fillAhead(RowViewHolder holder, Row row) {
        holder.homeAhead.setText("");
        holder.awayAhead.setText("");

        if(row.homeAhead != null) {
            String textAhed = separateAhed(holder.homeAhead, row.homeAhead);
            setAhead(holder.homeAhead, textAhed);
        }
        if(row.awayAhead != null) {
            String textAhed =  separateAhed(holder.awayAhead, row.awayAhead);
            setAhead(holder.awayAhead, textAhed);
        }
    }
    private static void setAhead(TextView view, String value){
        setTextOrHide(view, value);
    }

    /**
     * A non-empty tiebreakBall is read as at least two comma-separated parts. The first is parsed
     * into a TBallsTypes entry and the second into a participant type. A null or empty value hides
     * both labels.
     */
    private static void fillTiBalls(RowViewHolder holder, Row row) {
        if(!(row.tiebreakBall != null && row.tiebreakBall.length() > 0)){
            holder.homeTiBall.setVisibility(View.GONE);
            holder.awayTiBall.setVisibility(View.GONE);
        } else {
            String[] values = row.tiebreakBall.split(",");
            Common.TBallsTypes frontIcon = Common.TBallsTypes.getByIdent(NumberUtils.parseIntSafe(values[0]));
            Common.EventParticipantType backIcon = Common.EventParticipantType.getByIdent(NumberUtils.parseIntSafe(values[1]));
            // Only HOME or AWAY shows the label on that side and hides the other. If either ident
            // is unknown, or the side is neither, both views keep their current state.
            if (backIcon != null && frontIcon != null) {
                switch (backIcon) {
                    case AWAY:
                        holder.homeTiBall.setVisibility(View.GONE);
                        setTB(holder.awayTiBall, frontIcon);
                        break;
                    case HOME:
                        holder.awayTiBall.setVisibility(View.GONE);
                        setTB(holder.homeTiBall, frontIcon);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the short translated label for the point type as a span colored by CustomSpanView. BP,
     * MP and SP each have their own translation key and color resource.
     */
    private static void setTB(TextView tb, Common.TBallsTypes type){
        tb.setVisibility(View.VISIBLE);
        String value = null;
        int color = 0;
        switch(type){
            case BP:
                value = Translate.get("TRANS_TENNIS_SHORT_BREAK_POINT");
                color = R.color.tennis_bb;
                break;
            case MP:
                value = Translate.get("TRANS_TENNIS_SHORT_MATCH_POINT");
                color = R.color.tennis_mb;
                break;
            case SP:
                value = Translate.get("TRANS_TENNIS_SHORT_SET_POINT");
                color = R.color.tennis_sb;
                break;
        }
        SpannableString txt = new SpannableString(value);
        txt.setSpan(new CustomSpanView(color), 0, txt.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tb.setText(txt, TextView.BufferType.SPANNABLE);
    }

    /**
     * A null fifteensContent hides the view. Otherwise the placeholders are swapped for translated
     * labels, and every occurrence of each label in the resulting text gets its colored span.
     */
    private static void fillFifteens(RowViewHolder holder, Row row) {

        String text = row.fifteensContent;
        if(text != null){
            holder.fifteens.setVisibility(View.VISIBLE);
            String setPoint = Translate.get("TRANS_TENNIS_SHORT_SET_POINT");
            String breakPoint = Translate.get("TRANS_TENNIS_SHORT_BREAK_POINT");
            String matchPoint = Translate.get("TRANS_TENNIS_SHORT_MATCH_POINT");
            // placeholders |B2|, |B1| and |B3| stand for set, break and match point
            text = text.replaceAll("\\|B2\\|", setPoint);
            text = text.replaceAll("\\|B1\\|", breakPoint);
            text = text.replaceAll("\\|B3\\|", matchPoint);

            SpannableString sb = new SpannableString(text);

            // The translated label itself is compiled as the pattern without quoting, so any regex
            // metacharacters in a translation take their regex meaning.
            Pattern set = Pattern.compile(setPoint);
            Matcher setM = set.matcher(sb);

            while(setM.find())
            {
                sb.setSpan(new CustomSpanView(R.color.tennis_sb), setM.start(), setM.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Pattern br = Pattern.compile(breakPoint);
            Matcher brM = br.matcher(sb);

            while(brM.find())
            {
                sb.setSpan(new CustomSpanView(R.color.tennis_bb), brM.start(), brM.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Pattern match = Pattern.compile(matchPoint);
            Matcher matchM = match.matcher(sb);

            while(matchM.find())
            {
                sb.setSpan(new CustomSpanView(R.color.tennis_mb), matchM.start(), matchM.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.fifteens.setText(sb, TextView.BufferType.SPANNABLE);
        } else{
            holder.fifteens.setVisibility(View.GONE);
        }

    }


    /**
     * INVISIBLE rather than GONE keeps the view's space in the row layout when a value is null or
     * empty.
     */
    private static void setTextOrHide(TextView view, String value){
        if(value != null && value.length() > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
