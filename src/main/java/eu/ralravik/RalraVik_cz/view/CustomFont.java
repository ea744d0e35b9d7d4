/*
 * Holds the font support shared by the custom-font widgets. FontWeight maps an integer ident to a
 * bundled font asset and loads its Typeface lazily. The factories bind a FontDecorator or
 * FontFixer to one TextView. The widgets call the decorator when text or appearance changes and
 * forward attach and detach to the fixer.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;

public class CustomFont {
	public enum FontWeight {
		regular(0, "fonts/PFDinDisplayPro-Regular.ttf"), medium(1, "fonts/PFDinDisplayPro-Medium.ttf"), bold(2, "fonts/PFDinDisplayPro-Bold.ttf");
		private final int ident;
		private final String fontPath;
		private Typeface typeface;

		FontWeight(int ident, String fontPath) {
			this.ident = ident;
			this.fontPath = fontPath;
		}
		/**
		 * Returns null for an ident with no matching weight, for example 3.
		 */
		public static FontWeight getByIdent(int ident) {
			for(FontWeight v : values()) {
				if(v.ident == ident) {
					return v;
				}
			}
			return null;
		}
		public int getIdent() {
			return ident;
		}
		/**
		 * The Typeface is created once per weight and cached in the enum constant. While
		 * App.getContext() is null this returns null and tries again on the next call.
		 */
		public Typeface typeface() {
			if (typeface == null && App.getContext() != null)
				typeface = Typeface.createFromAsset(App.getContext().getAssets(), this.fontPath);
			return typeface;
		}
	}

	public interface FontDecorator {
		void setFontWeight(FontWeight fontWeight);
		void setTextAppearance(Context context, int i);
		CharSequence getText(CharSequence charSequence);
	}

	public static FontDecorator makeFontDecorator(TextView view) {
		return new FontDecoratorImpl(view);
	}

	public static FontDecorator makeFontDecorator(TextView view, Context context, AttributeSet attrs) {
		return new FontDecoratorImpl(view, context, attrs);
	}

	public interface FontFixer extends TextWatcher {
		void onAttachedToWindow();
		void onDetachedFromWindow();
	}

	public static FontFixer makeFontFixer(TextView view) {
		return new FontFixerImpl(view);
	}

	public static FontFixer makeFontFixer(TextView view, AttributeSet attrs) {
		return new FontFixerImpl(view, attrs);
	}

}
