/*
 * Collects a label, icons and optional per-icon text, then create renders them into a TextView.
 * With no icons only the label is set; otherwise a spannable is built with the label before or
 * after the icons, each icon an ImageSpan over its placeholder text, joined by the separator.
 * Every icon after the first is marked hideable. clear restores all fields to their initial values
 * so one instance can be reused.
 */
package eu.ralravik.RalraVik_cz.view.util.span;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.view.TextViewSpannableTrim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextViewWithIconImpl implements TextViewWithIcon {

    private static final IconSpanFactory DEFAULT_ICON_SPAN_FACTORY = new IconSpanFactory() {
        @Override
        public ImageSpan make(TextView tv, Drawable icon, int number, int iconsCount) {
            ImageSpan is = new CenteredImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);
            int lh = tv.getLineHeight();
            // The icon is sized to a square of the TextView's line height.
            icon.setBounds(0, 0, lh, lh);
            return is;
        }
    };

    private final List<Drawable> icons = new ArrayList<Drawable>();
    private IconSpanFactory iconSpanFactory = DEFAULT_ICON_SPAN_FACTORY;
    private String label = "";
    private String separator = " ";
    /**
     * Keys are icon positions from the two-argument addIcon; the text replaces the single-space
     * placeholder under that icon's span.
     */
    private Map<Integer, String> iconsLabel = new HashMap<>();
    private boolean appendToStart;

    public TextViewWithIconImpl() {
    }

    @Override
    public void addIcon(Drawable icon) {
        icons.add(icon);
    }

    @Override
    public void addIcon(Drawable icon, String forToHideThisIcon) {
        icons.add(icon);
        // Key is the index of the icon just added, e.g. the third icon gets key 2.
        iconsLabel.put(icons.size() - 1, forToHideThisIcon);
    }

    @Override
    public void clear() {
        appendToStart = false;
        label = "";
        separator = " ";
        iconSpanFactory = DEFAULT_ICON_SPAN_FACTORY;
        icons.clear();
        iconsLabel.clear();
    }

    @Override
    public void setIconSpanFactory(IconSpanFactory iconSpanFactory) {
        this.iconSpanFactory = iconSpanFactory;
    }

    @Override
    public void setIconSeparator(String separator) {
        this.separator = separator;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setAppendToStart(boolean appendToStart) {
        this.appendToStart = appendToStart;
    }

    @Override
    public void create(TextView tv) {
        if (icons.isEmpty()) {
            tv.setText(label);
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!appendToStart) {
                // The leading label is ellipsized and followed by two spaces only if it is
                // non-empty.
                sb.append(TextViewSpannableTrim.ellipsizeText(label));
                if (!label.isEmpty()) {
                    sb.append("  ");
                }
            }
            int count = icons.size();
            int i = 0;
            int validIconCount = 0;
            for (Drawable icon : icons) {

                // The factory gets the index and total count, so it can size or place each icon by
                // position.
                ImageSpan is = iconSpanFactory.make(tv, icon, i, count);
                String append = " ";
                if (iconsLabel.containsKey(i)) {
                    append = iconsLabel.get(i);
                }
                Spannable ss = new SpannableString(append);
                // The span covers the whole placeholder, so the image is drawn in place of that
                // text.
                ss.setSpan(is, 0, append.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // No separator goes before the first item, so an icon list without a leading label
                // starts directly with an icon.
                if (sb.length() != 0) {
                    sb.append(separator);
                }
                sb.append(ss);
                validIconCount++;
                // With the default one-character separator and placeholder, the last two
                // characters are exactly this icon's separator and icon.
                if (validIconCount > 1) {
                    // icons after the first one can be hidden together with their separator
                    TextViewSpannableTrim.setHideableSpan(sb, sb.length() - 2, sb.length());
                }
                i++;
            }

            if (appendToStart && !label.isEmpty()) {
                // A trailing label is appended as is, without the ellipsizing used for a leading
                // label.
                sb.append("  ");
                sb.append(label);
            }
            tv.setText(sb);
        }
    }
}
