/*
 * Draws an inline icon in text and, when the spanned text is not blank, a white label on a filled
 * circle near the icon's top-right corner. getSize reports the icon width minus resize, widened by
 * a sixth when the span is marked last and has text. draw shifts the icon by translateX, insets
 * it, then draws the label. The translateX overloads set the shift, the resize amount and the last
 * flag that both of these read.
 */
package eu.ralravik.RalraVik_cz.view.util.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;

import eu.ralravik.RalraVik_cz.R;

public class LineupIncidentSpan extends ImageSpan {
    /**
     * Circle color is resolved in the constructor, so drawLabel needs no Context.
     */
    private int incidentCountBackground;
    /**
     * The paints and bounds are created on the first labelled draw and then reused, so text size
     * and label height come from the first bottom and text seen.
     */
    private Paint incidentCountTextPaint;
    private Paint incidentCountCirclePaint;
    private Rect incidentCountBounds;
    /**
     * Original drawable bounds, captured once; draw overwrites the drawable's bounds, so without
     * this copy the icon would shrink further on every draw.
     */
    private Rect iconBounds;
    private int translateX;
    private int resize;
    private boolean isLast;

    public LineupIncidentSpan(Context context, Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        incidentCountBackground = ContextCompat.getColor(context, R.color.event_detail_statisitics_bar_win);
    }

    private void drawLabel(Canvas canvas, String text, float x, int top, int bottom, Paint paint) {
        // Blank labels, such as the default single-space placeholder, get no circle or text.
        if (text.trim().isEmpty()) {
            return;
        }
        if (incidentCountTextPaint == null) {
            incidentCountTextPaint = new Paint(paint);
            incidentCountTextPaint.setColor(Color.WHITE);
            // Example: bottom 90 gives text size 30 and, below, a circle radius of 20.
            incidentCountTextPaint.setTextSize(bottom / 3f);
            incidentCountTextPaint.setAntiAlias(true);
            incidentCountTextPaint.setTextAlign(Align.CENTER);
        }
        if (incidentCountCirclePaint == null) {
            incidentCountCirclePaint = new Paint();
            incidentCountCirclePaint.setColor(incidentCountBackground);
            incidentCountCirclePaint.setAntiAlias(true);
        }
        if (incidentCountBounds == null) {
            incidentCountBounds = new Rect();
            // Measures only the first character, and only once, so every later label reuses that
            // height for vertical placement.
            incidentCountTextPaint.getTextBounds(text, 0, 1, incidentCountBounds);
        }
        float incidentCountRadius = bottom / 4.5f;
        // Adding resize back to this gives the full icon width; with a 60x60 icon and top 10,
        // xOffset is 60/6 + 10 = 20, so both circle and text are centered at translateX + x + 40.
        int circleOffset = measureSize(incidentCountTextPaint, paint.getFontMetricsInt()).right - resize;
        int xOffset = (resize + circleOffset) / 6 + top;
        // The circle is centered half a text-height below top, while the text baseline sits a full
        // text-height below top, keeping the digit inside the circle.
        canvas.drawCircle(translateX + x + (resize + circleOffset) - xOffset, incidentCountBounds.height() / 2 + top, incidentCountRadius, incidentCountCirclePaint);
        canvas.drawText(text, translateX + x + (circleOffset + resize) - xOffset, incidentCountBounds.height() + top, incidentCountTextPaint);
    }

    private Rect measureSize(Paint paint, FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (iconBounds == null) {
            iconBounds = d.copyBounds();
        }

        if (fm != null) {
            FontMetricsInt pfm = paint.getFontMetricsInt();
            // keep it the same as paint's vertical metrics
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }

        return iconBounds;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // The translation moves only the icon; the label adds translateX itself after restore.
        canvas.translate(translateX + x, 0);
        if (iconBounds == null) {
            iconBounds = b.copyBounds();
        }

        // Insets top and right by a sixth of the original height: a 60x60 icon gets bounds (0, 10,
        // 50, 60).
        b.setBounds(0, iconBounds.bottom / 6, iconBounds.right - iconBounds.bottom / 6, iconBounds.bottom);
        b.draw(canvas);
        canvas.restore();
        if (text != null) {
            // The inset height is passed as top, so the label lines up with the shifted icon.
            drawLabel(canvas, text.subSequence(start, end) + "", x, iconBounds.bottom / 6, bottom, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Rect d = measureSize(paint, fm);
        // Reducing the width by resize lets neighbouring icons overlap.
        int resultWidth = d.right - resize;

        if (!text.toString().trim().isEmpty() && isLast) {
            // Extra room for the label circle that sticks out past the last icon.
            resultWidth += d.right / 6;
        }
        return resultWidth;
    }

    /**
     * Resets resize but leaves isLast as it was.
     */
    public void translateX(int x) {
        translateX = x;
        resize = 0;
    }

    /**
     * Marks this span as last, which enables the extra width in getSize.
     */
    public void translateX(int x, int resiz) {
        isLast = true;
        resize = resiz;
        translateX = x;
    }
}
