/*
 * Bet button whose only own work is inflating bet_live_button_layout into itself; each constructor
 * passes straight to AbstractBetButton.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import eu.ralravik.RalraVik_cz.R;

/**
 * "Bet live" button of the odds box; its URL comes from the base class.
 */
public class BetLiveButton extends AbstractBetButton {
    public BetLiveButton(Context context) {
        super(context);
    }

    public BetLiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetLiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(LayoutInflater inflater) {
        // Passing true attaches the inflated views inside this button instead of returning a
        // detached tree.
        inflater.inflate(R.layout.bet_live_button_layout, this, true);
    }
}
