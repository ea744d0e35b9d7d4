/*
 * Builds a TextView's text from a label and a sequence of icons, each drawn by an ImageSpan from a
 * pluggable factory; configure with the setters and addIcon, call create, and clear to reuse.
 */
package eu.ralravik.RalraVik_cz.view.util.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

public interface TextViewWithIcon {


    public interface IconSpanFactory {
        ImageSpan make(TextView tv, Drawable icon, int number, int iconsCount);
    }

    void setIconSpanFactory(IconSpanFactory factory);

    void addIcon(Drawable icon);

    void addIcon(Drawable icon, String forToHideThisIcon);

    void setIconSeparator(String separator);

    void setLabel(String label);

    void setAppendToStart(boolean appendToStart);

    void create(TextView tv);

    /**
     * Clears all data, exact as if object was a new.
     */
    void clear();
}
