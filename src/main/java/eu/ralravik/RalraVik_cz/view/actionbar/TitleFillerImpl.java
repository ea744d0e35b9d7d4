/*
 * Writes action bar title and subtitle text into two TextViews found inside a given view.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

public final class TitleFillerImpl implements TitleFiller {

    private final TextView title;
    private final TextView subtitle;

    /**
     * Both TextViews are looked up once here, so the view passed in must already contain abTitle
     * and abSubtitle.
     */
    public TitleFillerImpl(View view) {
        subtitle = (TextView) view.findViewById(R.id.abSubtitle);
        title = (TextView) view.findViewById(R.id.abTitle);
    }

    @Override
    public void setTitle(ActionBarFiller.Sport sport) {
        title.setText(sport.getActionBarName());
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        // An empty subtitle hides the view with GONE so it takes no space; a null one throws on
        // length().
        if(subTitle.length() == 0) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
        }
        subtitle.setText(subTitle);
    }
}
