/*
 * Extends the custom-font text view so that each non-empty text set on it also resizes its layout
 * box to fit a count. The text is parsed as an integer: values of 100 or more get a box 30 wide,
 * anything else a box 20 wide, both centred. A right margin of 5 is added only when the
 * liveCounter attribute is set; all sizes go through Common.dimensionToPx.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.javalib.utils.NumberUtils;

public class CounterTextviewCustomFont extends TextViewCustomFont {
	private int marginRight;
	private boolean liveCounter;

	public CounterTextviewCustomFont(Context context) {
		super(context);
	}

	public CounterTextviewCustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the attribute constructors read liveCounter; the one-argument constructor leaves it
		// false, so the right margin stays 0.
		loadCounterType(context, attrs);
	}

	public CounterTextviewCustomFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadCounterType(context, attrs);
	}

	protected void loadCounterType(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CounterTextviewCustomFont, 0, 0);
		setCounterType(a);
	}

	/**
	 * The TypedArray is recycled in finally even if reading fails, so it must not be used after
	 * this call.
	 */
	protected void setCounterType(TypedArray a) {
		try {
			liveCounter = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);

		// Null or empty text keeps whatever layout params the view already had.
		if(text == null || text.length() == 0) {
			return;
		}

		int basicMargin = 5;

		if (liveCounter) {
			marginRight = basicMargin;
		} else {
			marginRight = 0;
		}

		// Example: if "128" parses to 128, the wider branch is taken; 99 or less takes the narrow
		// one.
		int numberOfText = (NumberUtils.parseIntSafe(text.toString()));

		// wider box for counts of three digits and more
		if (numberOfText >= 100) {
			LinearLayout.LayoutParams llp;
			llp = new LinearLayout.LayoutParams(Common.dimensionToPx(30), LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER;
			llp.rightMargin = Common.dimensionToPx(marginRight);
			// Each call builds fresh params and sets them, so any layout params or margins applied
			// earlier are overwritten.
			this.setLayoutParams(llp);
		}
		else {
			LinearLayout.LayoutParams llp;
			llp = new LinearLayout.LayoutParams(Common.dimensionToPx(20), LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER;
			llp.rightMargin = Common.dimensionToPx(marginRight);
			this.setLayoutParams(llp);
		}
	}
}
