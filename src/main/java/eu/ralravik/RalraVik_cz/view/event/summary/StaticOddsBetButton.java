/*
 * Pre-match odds button with a bet type label. The odds text is set directly without animation,
 * and links use the bet slip only when the bookmaker row allows it.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

@SuppressWarnings("ALL")
public class StaticOddsBetButton extends AbstractOddsBetButton {
    private TextViewCustomFont tvBetType;

    public StaticOddsBetButton(Context context) {
        super(context);
    }

    public StaticOddsBetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticOddsBetButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TextViewCustomFont findOddsValueView() {
        return (TextViewCustomFont) findViewById(R.id.odds_button_custom_layout_textview_oddsValue);
    }

    @Override
    protected String getUrlPartFrom() {
        return "android-betslip-detail";
    }

    @Override
    protected void initLayoutImpl(LayoutInflater inflater) {
        inflater.inflate(R.layout.odds_button_custom_layout, this, true);
        // Assigned during the super constructor; the field has no initializer, so the value is
        // kept afterwards.
        tvBetType = (TextViewCustomFont) findViewById(R.id.odds_button_custom_layout_textview_bettype);
    }

    @Override
    public void setBetTypeText(String text) {
        tvBetType.setText(text);
        tvBetType.setGravity(Gravity.CENTER);

    }

    /**
     * With a width, the label is left-aligned and vertically centred inside that fixed width,
     * replacing the centring set by the one-argument form.
     */
    @Override
    public void setBetTypeText(String text, int width) {
        setBetTypeText(text);
        tvBetType.getLayoutParams().width = width;
        tvBetType.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    public void setOddChange(int oddChange) {
        // not implemented in static odds button
    }

    @Override
    protected void setOddsTextImpl(String oddsValue) {
        getOddsValueView().setText(oddsValue);
    }

    /**
     * A missing row means no bet slip, so getUrl falls back to the base link, which returns null
     * when there is no row.
     */
    @Override
    protected boolean useBetslip() {
        BookmakerRow bookmakerRow = getBookmakerRow();
        return bookmakerRow != null && bookmakerRow.useBetslip();
    }
}
