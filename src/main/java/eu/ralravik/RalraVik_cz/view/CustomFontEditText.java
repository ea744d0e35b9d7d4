/*
 * An EditText wired like CustomFontButton: text and text appearance go through a
 * CustomFont.FontDecorator, and attach and detach events go to a CustomFont.FontFixer, both made
 * in each constructor.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class CustomFontEditText extends EditText {

	private CustomFont.FontDecorator fontDecorator;
	private CustomFont.FontFixer fontFixer;

	public CustomFontEditText(Context context) {
		super(context);
		// The one-argument form has no attributes to read, so the decorator gets only the view.
		fontDecorator = CustomFont.makeFontDecorator(this);
		fontFixer = CustomFont.makeFontFixer(this);
	}

	public CustomFontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		fontDecorator = CustomFont.makeFontDecorator(this, context, attrs);
		fontFixer = CustomFont.makeFontFixer(this);
	}

	public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fontDecorator = CustomFont.makeFontDecorator(this, context, attrs);
		fontFixer = CustomFont.makeFontFixer(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		fontFixer.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		fontFixer.onDetachedFromWindow();
	}

	public void setFontWeight(CustomFont.FontWeight fontWeight) {
		fontDecorator.setFontWeight(fontWeight);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// The decorator may still be null here when TextView construction sets initial text; then
		// the text is passed through unchanged, as is null text.
		text = fontDecorator != null && text != null ? fontDecorator.getText(text) : text;
		super.setText(text, type);
	}

	@Override
	public void setTextAppearance(Context context, int style) {
		super.setTextAppearance(context, style);
		// Guarded for the same reason: the superclass constructor may apply an appearance before
		// the field exists.
		if(fontDecorator != null) fontDecorator.setTextAppearance(context, style);
	}

}
