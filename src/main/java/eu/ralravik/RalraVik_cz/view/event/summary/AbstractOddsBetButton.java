/*
 * Shared behaviour of the odds buttons. Subclasses supply the layout, the odds text view, the link
 * source tag and whether to link to a bet slip. This class keeps the bet type and availability
 * state, blocks taps when there is no odds value or the affiliate flag is off, and toggles a text
 * shadow on selection. getUrl chooses between the plain bookmaker link and a bet-slip link that
 * carries the match, outcome, start time and stage type.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.event.summary.BookmakerRow;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

abstract class AbstractOddsBetButton extends AbstractBetButton implements OddsBetButton {
    private int betType;
    private TextViewCustomFont oddsValueView;
    /**
     * Read once per instance from Config; together with onClickEnabled it decides in the touch
     * listener whether taps get through.
     */
    private boolean affiliateEnabled = Config.getBool(Keys.DETAIL_ODDS_AFFILIATE_ENABLE);
    private boolean onClickEnabled = true;
    protected boolean oddIsAvailable = false;
    /**
     * Set by setOddIsAvailable when availability flips; subclasses read it and clear it to decide
     * whether to redraw the odds.
     */
    protected boolean oddStateWasChanged = false;

    public AbstractOddsBetButton(Context context) {
        super(context);
    }

    public AbstractOddsBetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractOddsBetButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract TextViewCustomFont findOddsValueView();

    @Override
    public final int getBetType() {
        return betType;
    }

    /**
     * Looks the view up lazily because it can be asked for before initLayout stores it, as the
     * live button does while building its animation inside initLayoutImpl.
     */
    protected final TextViewCustomFont getOddsValueView() {
        if (oddsValueView == null) {
            oddsValueView = findOddsValueView();
        }

        return oddsValueView;
    }

    /**
     * Without a bet slip this is the base link. For a duel the match is the event id; for other
     * events it is the no-duel id, then "&participant=" and the event id. Bet type 0 becomes "x"
     * and any other value its digits, so 2 gives outcome=2. getUrlPartFrom is pasted into the
     * format pattern itself, so it must not contain '%'.
     */
    @Override
    public final String getUrl() {
        String linkBody;
        BookmakerRow bookmakerRow = getBookmakerRow();

        if (!useBetslip()) {
            linkBody = super.getUrl();
        } else {
            String eventId;
            if (bookmakerRow.isEventDuel()) {
                eventId = bookmakerRow.getEventId();
            } else {
                eventId = String.format("%s&participant=%s", bookmakerRow.getEventNoDuelId(), bookmakerRow.getEventId());
            }
            String betTypeString = betType == 0 ? "x" : String.valueOf(betType);
            String nofollow = Config.get(Keys.LINK_AFFILIATE);
            linkBody = String.format("%s%d/?from=" + getUrlPartFrom() + "&sport=%d&match=%s&outcome=%s&starttime=%d&eventstagetype=%d", nofollow, bookmakerRow.getBookmakerId(), bookmakerRow.sportId(), eventId, betTypeString, bookmakerRow.getEventStartTime(), bookmakerRow.getEventStageType());
        }
        return linkBody;
    }

    protected abstract String getUrlPartFrom();

    @Override
    protected final void initLayout(LayoutInflater inflater) {
        initLayoutImpl(inflater);
        // The field has no initializer, so this value, stored during the super constructor,
        // survives the field initialization that runs afterwards.
        oddsValueView = findOddsValueView();

        View child = getChildAt(0);
        if (child != null) {
            // Returning true consumes the touch so the child never registers a click; taps pass
            // only while an odds value is shown and the affiliate flag is on.
            child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return !(onClickEnabled && affiliateEnabled);

                }
            });
        }
    }

    protected abstract void initLayoutImpl(LayoutInflater inflater);

    @Override
    public final void setBetType(int betType) {
        this.betType = betType;
    }

    @Override
    public void setOddIsAvailable(boolean oddIsAvailable) {
        if (oddIsAvailable != this.oddIsAvailable) {
            this.oddIsAvailable = oddIsAvailable;
            oddStateWasChanged = true;
        }
    }

    protected abstract void setOddsTextImpl(String oddsValue);

    /**
     * The placeholder "-" disables taps; any other value enables them again.
     */
    @Override
    public final void setOddsValue(String oddsValue) {
        this.onClickEnabled = !oddsValue.equals("-");
        setOddsTextImpl(oddsValue);
    }

    /**
     * Uses the field directly, so the view must have been found in initLayout. Selected drops the
     * shadow; unselected adds a white shadow offset vertically by the fontShadow integer resource.
     */
    @Override
    public final void setSelected(final boolean selected) {
        if (selected) {
            oddsValueView.setShadowLayer(0f, 0f, 0f, 0);
        } else {
            oddsValueView.setShadowLayer(1f, 0f, getResources().getInteger(R.integer.fontShadow), ContextCompat.getColor(getContext(), R.color.white));
        }
        super.setSelected(selected);
    }

    protected abstract boolean useBetslip();

}
