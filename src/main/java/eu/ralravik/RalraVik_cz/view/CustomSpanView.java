/*
 * A text span that replaces its characters with a rounded coloured box holding the same text in
 * white, in the bold font asset. getSize measures the text with that font plus one corner radius
 * on each side and stores the width. draw uses that stored width for the box, so getSize must run
 * before draw for the same span.
 */
package eu.ralravik.RalraVik_cz.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;

public class CustomSpanView extends ReplacementSpan {

	int resourceBackgroundColor;
	static int radius = Common.dimensionToPx(3);
	int widthSpan;
	static Typeface tf = Typeface.createFromAsset(App.getContext().getAssets(), "fonts/PFDinDisplayPro-Bold.ttf");
	public CustomSpanView(int resourceBackgroundColor) {
		// Takes a colour resource id and resolves it to a colour value once.
		this.resourceBackgroundColor = ContextCompat.getColor(App.getContext(), resourceBackgroundColor);
	}

	private int measureText(Paint paint, CharSequence text, int start, int end) {
		return (int)paint.measureText(text, start, end) + 2*radius;
	}

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		paint.setTypeface(tf);
        // setup the underlying background to be drawn, clipped at the top edge

		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// The box spans from textHeight above the ascent line down to textHeight below the
		// baseline.
		int textHeight = Math.max((fm.ascent - fm.top), fm.descent);

		int Y = y + fm.ascent - textHeight + 1;
		int Bottom = y + textHeight;
		// If the top would fall above the canvas, the top is set to 0 and the bottom is raised by
		// the overflow. Example: Y = -4 and Bottom = 30 become 0 and 26.
		if (Y < 0){
			Bottom += Y;
			Y = 0;
		}

        RectF rect = new RectF(x, Y, widthSpan + x, Bottom);
        paint.setColor(resourceBackgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // Text starts one radius inside the box, matching the padding added in measureText.
        canvas.drawText(text, start, end, x + radius, y, paint);
    }

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		paint.setTypeface(tf);
		widthSpan = measureText(paint, text, start, end);
		return widthSpan;
	}
}
