/*
 * Live odds button that fades the odds text and change arrow out and back in when a value changes.
 * The first odds text and the first change direction are shown at once. Later changes only store
 * the new value and set a flag; the pre-draw listener then starts the 600 ms animation. Each
 * half-time listener applies the stored value at the midpoint, while the views are transparent.
 * All animation objects are built during inflation inside the constructor.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

@SuppressWarnings("ALL")
public class LiveOddsBetButton extends AbstractOddsBetButton {
    /**
     * These fields have no initializers because they are assigned during the super constructor via
     * initLayoutImpl; an initializer here would run afterwards and overwrite them.
     */
    private ImageView oddsChangeArrow;
    private ObjectAnimator oddsValueTextAnimator;
    private ObjectAnimator oddsChangeArrowAnimator;
    private AnimatorSet animation;
    /**
     * -1 means no direction has arrived yet; setOddChangeArrow maps 1 to up, 2 to down, and 0 or
     * anything else to no arrow.
     */
    private int oddChange = -1;
    /**
     * Null until the first odds text arrives; afterwards it holds the value applied at the next
     * animation midpoint.
     */
    private String oddsValueText;
    private boolean startAnimatorOnNextDraw;

    public LiveOddsBetButton(Context context) {
        super(context);
    }

    public LiveOddsBetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveOddsBetButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initAnimation() {
        animation = new AnimatorSet();
        // Alpha goes 1, 0, 1 over 600 ms, so both views are fully transparent at 300 ms, where the
        // listeners swap in the new content.
        oddsValueTextAnimator = ObjectAnimator.ofFloat(getOddsValueView(), "alpha", 1f, 0f, 1f);
        oddsValueTextAnimator.setDuration(600);

        oddsChangeArrowAnimator = ObjectAnimator.ofFloat(oddsChangeArrow, "alpha", 1f, 0f, 1f);
        oddsChangeArrowAnimator.setDuration(600);

        animation.playTogether(oddsValueTextAnimator, oddsChangeArrowAnimator);
        setAnimationListener();

        // Starts the animation on the frame after a change was flagged; returning true lets that
        // draw proceed.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (LiveOddsBetButton.this.startAnimatorOnNextDraw && animation != null) {
                    LiveOddsBetButton.this.startAnimatorOnNextDraw = false;
                    animation.start();
                }
                return true;
            }
        });
    }

    private void setAnimationListener() {
        oddsValueTextAnimator.addUpdateListener(new HalfTimeAnimationListener(new Runnable() {
            @Override
            public void run() {
                LiveOddsBetButton.this.updateTextView();
            }
        }));

        oddsChangeArrowAnimator.addUpdateListener(new HalfTimeAnimationListener(new Runnable() {
            @Override
            public void run() {
                LiveOddsBetButton.this.setOddChangeArrow();
            }
        }));
    }

    /**
     * The placeholder odds "-" hide the arrow whatever the direction.
     */
    private void setOddChangeArrow() {
        if ("-".equals(oddsValueText)) {
            oddsChangeArrow.setImageResource(0);
        } else {
            switch (oddChange) {
                case 1:
                    oddsChangeArrow.setImageResource(R.drawable.arrow_u);
                    break;

                case 2:
                    oddsChangeArrow.setImageResource(R.drawable.arrow_d);
                    break;

                case 0:
                default:
                    oddsChangeArrow.setImageResource(0);
                    break;
            }
        }
    }

    /**
     * Also clears oddStateWasChanged, because the strike-through now matches oddIsAvailable.
     */
    private void updateTextView() {
        TextViewCustomFont tv = getOddsValueView();
        tv.setText(oddsValueText);
        tv.strikethrough(!oddIsAvailable);
        oddStateWasChanged = false;
    }

    @Override
    protected TextViewCustomFont findOddsValueView() {
        return (TextViewCustomFont) findViewById(R.id.odds_button_custom_layout_textview_oddsValue);
    }

    @Override
    protected String getUrlPartFrom() {
        return "android-betslip-detail-live";
    }

    @Override
    protected void initLayoutImpl(LayoutInflater inflater) {
        inflater.inflate(R.layout.odds_live_button_custom_layout, this, true);
        oddsChangeArrow = (ImageView) findViewById(R.id.odd_change_arrow);
        initAnimation();
    }

    @Override
    public void setBetTypeText(String text) {
        // not implemented in live odds button
    }

    @Override
    public void setBetTypeText(String text, int width) {
        // not implemented in live odds button
    }

    /**
     * A first call with 1 shows the up arrow at once. A later call with 2 only flags the
     * animation, and the down arrow appears at its midpoint. Repeating the same value schedules
     * nothing.
     */
    @Override
    public void setOddChange(int oddChange) {
        boolean hadOddChange = this.oddChange != -1;
        if (hadOddChange) {
            if (this.oddChange != oddChange) {
                startAnimatorOnNextDraw = true;
            }
        }
        this.oddChange = oddChange;

        if (!hadOddChange) {
            setOddChangeArrow();
        }
    }

    /**
     * A changed text or a flipped availability both trigger the animation. setOddIsAvailable must
     * therefore come before setOddsValue for a strike-through change to show on the same update.
     * The text is written directly only on the first call.
     */
    @Override
    public void setOddsTextImpl(String oddsValue) {
        boolean hadOddsText = oddsValueText != null;

        if (hadOddsText) {
            if (!oddsValueText.equals(oddsValue) || oddStateWasChanged) {
                startAnimatorOnNextDraw = true;
            }
        }

        oddsValueText = oddsValue;

        if (!hadOddsText) {
            updateTextView();
        }
    }

    @Override
    protected boolean useBetslip() {
        return true;
    }

    /**
     * Runs its action once per pass, when play time passes half the duration (300 of 600 ms). It
     * re-arms while play time is before the midpoint, so a restarted animation swaps the value
     * again.
     */
    private static class HalfTimeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        private final Runnable changeValueRunnable;
        private boolean valueSet;

        private HalfTimeAnimationListener(Runnable changeValueRunnable) {
            this.changeValueRunnable = changeValueRunnable;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            boolean pastHalfTime = animation.getCurrentPlayTime() > (animation.getDuration() / 2);

            if (!valueSet && pastHalfTime) {
                valueSet = true;
                changeValueRunnable.run();
            } else if (!pastHalfTime) {
                valueSet = false;
            }
        }
    }
}
