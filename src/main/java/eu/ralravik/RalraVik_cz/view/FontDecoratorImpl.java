/*
 * Gives a TextView the typeface for its font weight and can force its text to uppercase, reading
 * both from the TextViewCustomFont styleable. The values come from either XML attributes or a text
 * appearance style. Each constructor and setter ends in setCustomFont, so the typeface follows
 * fontWeight. getText is the hook that uppercases text as callers set it. A missing or unknown
 * weight falls back to regular.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;

final class FontDecoratorImpl
    implements CustomFont.FontDecorator {

    private final TextView textView;

    /**
     * Regular unless attribute index 0 or setFontWeight names another weight.
     */
    private CustomFont.FontWeight fontWeight = CustomFont.FontWeight.regular;

    private boolean alwaysUppercase;


    public FontDecoratorImpl(TextView textView) {
        this.textView = textView;
        setCustomFont();
    }

    public FontDecoratorImpl(TextView textView, Context context, AttributeSet attrs) {
        this.textView = textView;
        loadFontWeight(context, attrs);
        loadAlwaysUppercase(context, attrs);
        setCustomFont();
    }

    /**
     * Text already set from XML is uppercased here, because getText only affects text set later.
     */
    private void loadAlwaysUppercase(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont, 0, 0);
        setAlwaysUppercase(a);
        CharSequence text = textView.getText();
        if (alwaysUppercase && text != null) {
            textView.setText(getText(text));
        }
    }

    private void loadFontWeight(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont, 0, 0);
        setFontWeight(a);
    }

    private void setAlwaysUppercase(TypedArray a) {
        // Styleable index 1; defaults to false when absent.
        alwaysUppercase = a.getBoolean(1, false);

    }

    private void setCustomFont() {
        // Adds subpixel positioning while keeping the flags already set.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        // Bold and medium get their own typeface; every other weight gets regular.
        switch (fontWeight) {
            case bold:
                textView.setTypeface(CustomFont.FontWeight.bold.typeface());
                break;
            case medium:
                textView.setTypeface(CustomFont.FontWeight.medium.typeface());
                break;
            case regular:
            default:
                textView.setTypeface(CustomFont.FontWeight.regular.typeface());
        }
    }

    /**
     * Index 0 holds an integer ident; an ident that getByIdent cannot resolve (null) keeps the
     * current weight.
     */
    private void setFontWeight(TypedArray a) {
        CustomFont.FontWeight weight = CustomFont.FontWeight.getByIdent(
                a.getInteger(0, CustomFont.FontWeight.regular.getIdent()));

        if (weight != null) {
            this.fontWeight = weight;
        }
    }

    @Override
    public CharSequence getText(CharSequence text) {
        // Appending "" turns the CharSequence into a String, so any spans are dropped when
        // uppercasing.
        return alwaysUppercase ? (text + "").toUpperCase() : text;
    }


    @Override
    public void setFontWeight(CustomFont.FontWeight fontWeight) {
        this.fontWeight = fontWeight;
        setCustomFont();
    }

    /**
     * Weight is reset to regular first, so a style without the weight attribute does not inherit
     * the previous weight; uppercase likewise falls back to false. Text already shown is not
     * re-cased.
     */
    @Override
    public void setTextAppearance(Context context, int resid) {
        TypedArray a = context.obtainStyledAttributes(resid, R.styleable.TextViewCustomFont);
        // default value
        this.fontWeight = CustomFont.FontWeight.regular;
        setFontWeight(a);
        setAlwaysUppercase(a);
        setCustomFont();
    }
}
