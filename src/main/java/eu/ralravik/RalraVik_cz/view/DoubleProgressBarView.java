/*
 * Draws a horizontal bar comparing two integer values, split around a central divider, by building
 * a layered background drawable. The setters only store values and the divider width. Each layout
 * pass calls drawProgress, which reads the current width and computes layer insets so each side's
 * bar grows outward from the divider in proportion to its share of the sum. It then colours the
 * sides and installs the drawable as the background.
 */
package eu.ralravik.RalraVik_cz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;

public class DoubleProgressBarView extends FrameLayout {


    /**
     * Converted to pixels through Common.dimensionToPx by the constructor; dividerRawWidth holds
     * that result.
     */
    public static final String DEFAULT_DIVIDER_WIDTH = "2dp";

    protected int leftValue = 0;
    protected int rightValue = 0;
    protected String dividerWidth = null;
    protected int dividerRawWidth = 0;

    public DoubleProgressBarView( Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerWidth(DEFAULT_DIVIDER_WIDTH);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void drawProgress(){
        final int leftValue = getLeftValue();
        final int rightValue = getRightValue();

        Context context = App.getContext();
        // mutate gives this view its own drawable state, so the inset and colour changes below
        // don't alter other users of the same resource.
        LayerDrawable layerList = (LayerDrawable)context.getResources().getDrawable(R.drawable.event_statistics_percent_bar).mutate();

        final int width  = getWidth();
        final int dividerWidth = getDividerRawWidth();
        final int rightShift = width/2 - dividerWidth/2; // half of the width minus half of the divider
        final int sum = leftValue + rightValue;
        // Each outer inset shrinks from rightShift toward 0 as that side's share grows. With width
        // 200, divider 2 and values 3 and 1: rightShift is 99, leftShift is 99-74=25 and
        // rightReduce is 99-24=75, giving bars of 74 and 24 px. A zero value keeps the full inset,
        // so a zero sum is never divided by.
        int leftShift = (leftValue > 0)?rightShift - rightShift * leftValue/ sum: rightShift;
        int rightReduce = (rightValue > 0)?rightShift - rightShift * rightValue/ sum: rightShift;

        // Insets position the left bar, the right bar and the divider layers
        layerList.setLayerInset(1, leftShift, 0, rightShift + dividerWidth, 0);
        layerList.setLayerInset(2, rightShift + dividerWidth, 0, rightReduce, 0);
        // The divider layer is inset equally from both edges, leaving a gap of the divider width
        // in the middle.
        layerList.setLayerInset(3, rightShift, 0, rightShift, 0);

        GradientDrawable leftGradient = (GradientDrawable)layerList.findDrawableByLayerId(R.id.event_statistics_percent_bar_home);
        GradientDrawable rightGradient = (GradientDrawable)layerList.findDrawableByLayerId(R.id.event_statistics_percent_bar_away);
        int winColor = ContextCompat.getColor(context, R.color.event_detail_statisitics_bar_win);
        int loseColor = ContextCompat.getColor(context, R.color.event_detail_statisitics_bar_loss);
        // The larger value gets winColor; a tie colours both sides with loseColor.
        if (leftValue > rightValue) {
            leftGradient.setColor(winColor);
            rightGradient.setColor(loseColor);

        } else if (leftValue < rightValue) {
            leftGradient.setColor(loseColor);
            rightGradient.setColor(winColor);
        } else {
            leftGradient.setColor(loseColor);
            rightGradient.setColor(loseColor);

        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            setBackground(layerList);
        } else {
            setBackgroundDrawable(layerList);
        }
    }

    public int getDividerRawWidth() {
        return dividerRawWidth;
    }

    public String getDividerWidth() {
        return dividerWidth;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The insets depend on getWidth, so the drawable is rebuilt after every layout.
        drawProgress();

    }

    public void setDividerWidth(String dividerWidth) {
        this.dividerWidth = dividerWidth;
        // Keeps the string and pixel forms of the divider width in step.
        this.dividerRawWidth = Common.dimensionToPx(dividerWidth);
    }

    public void setLeftValue(int leftValue) {
        // Nothing is redrawn here; the new value shows at the next layout pass.
        this.leftValue = leftValue;
    }

    public void setRightValue(int rightValue) {
        this.rightValue = rightValue;
    }
}
