/*
 * Extends TextView so that text passes through a font decorator that applies the chosen weight,
 * while a font fixer follows the view's attachment to a window. The constructors build both
 * helpers from CustomFont, reading the XML attributes when they are given. Later setText and
 * setTextAppearance calls go through the decorator, and attach and detach events are forwarded to
 * the fixer, alongside an inWindow flag.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view with the app's font weights (assets/fonts), the optional uppercase flag and the glyph
 * fix, as CustomFontButton.
 */
public class TextViewCustomFont extends TextView {

	private CustomFont.FontDecorator fontDecorator;
	private CustomFont.FontFixer fontFixer;
	private boolean inWindow;

	public TextViewCustomFont(Context context) {
		super(context);
		// The code-only constructor builds both helpers without any attributes.
		fontDecorator = CustomFont.makeFontDecorator(this);
		fontFixer = CustomFont.makeFontFixer(this);
	}

	public TextViewCustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		fontDecorator = CustomFont.makeFontDecorator(this, context, attrs);
		fontFixer = CustomFont.makeFontFixer(this, attrs);
	}

	public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fontDecorator = CustomFont.makeFontDecorator(this, context, attrs);
		fontFixer = CustomFont.makeFontFixer(this, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		inWindow = true;
		fontFixer.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		inWindow = false;
		fontFixer.onDetachedFromWindow();
	}

	/**
	 * True while the view is attached to a window.
	 */
	public boolean isInWindow() {
		return inWindow;
	}

	public void setFontWeight(CustomFont.FontWeight fontWeight) {
		fontDecorator.setFontWeight(fontWeight);
	}

	public void strikethrough(boolean strikethrough) {
		// Toggles only the strike-through bit and leaves the other paint flags as they are; e.g.
		// flags 0x01 with true become 0x11, and false turns 0x11 back into 0x01.
		setPaintFlags(strikethrough ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// The decorator is null while the super constructor runs, so that text passes undecorated.
		text = fontDecorator != null && text != null ? fontDecorator.getText(text) : text;
		super.setText(text, type);
	}

	@Override
	public void setTextAppearance(Context context, int style) {
		// The null check covers calls made before fontDecorator is assigned.
		super.setTextAppearance(context, style);
		if (fontDecorator != null) fontDecorator.setTextAppearance(context, style);
	}
}
