/*
 * Builds one image span per incident icon in a row. Each icon is sized as a square of the text
 * line height and shifted sideways by an offset that depends on its index among the icons and on a
 * fixed overlap dimension.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.span.LineupIncidentSpan;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIcon;

public class IconSpanFactoryWithTranslateX implements TextViewWithIcon.IconSpanFactory {
    @Override
    public ImageSpan make(TextView target, Drawable icon, int index, int incidentsCount) {
        LineupIncidentSpan imageSpan = new LineupIncidentSpan(target.getContext(), icon, 1);
        int iconWidth = target.getLineHeight();
        icon.setBounds(0, 0, iconWidth, iconWidth);
        int overlap = target.getContext().getResources().getDimensionPixelOffset(R.dimen.lineup_incident_icon_overlap);
        // Example: line height 30, overlap 5 and three icons give offsets 50, -5 and -60 for index
        // 0, 1 and 2.
        int translateX = -1 * iconWidth * index + iconWidth * (incidentsCount - (index + 1)) - overlap * (incidentsCount - (index + 1));
        imageSpan.translateX(translateX);
        if(index + 1 == incidentsCount){
            // Only the last icon gets the second argument, the total overlap of the other icons;
            // that is 10 in the example above.
            imageSpan.translateX(translateX, overlap * (incidentsCount - 1));
        }
        return imageSpan;
    }
}
