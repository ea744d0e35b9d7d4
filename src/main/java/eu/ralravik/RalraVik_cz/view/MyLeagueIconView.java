/*
 * An image button that shows an add or a remove icon for a league, identified by template id and
 * sport id, depending on whether MyLeagues counts it as a top league. While the view is attached
 * to a window, it listens for MyLeagues changes and redraws the icon. setTemplate stores the ids
 * and refreshes the icon at once.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import eu.ralravik.RalraVik_cz.MyLeagues;
import eu.ralravik.RalraVik_cz.R;

public class MyLeagueIconView extends ImageButton implements eu.ralravik.javalib.mvp.actionbar.view.icon.MyLeagueIconView {

    private String templateId;
    private int sportId;

    public MyLeagueIconView(Context context) {
        super(context);
    }

    public MyLeagueIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLeagueIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getSportId() {
        return sportId;
    }

    @Override
    public String getTemplateId() {
        return templateId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed on detach, so MyLeagues stops calling a view
        // that is off screen.
        MyLeagues.addCallbacks(myLeaguesCallbacks);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyLeagues.removeCallbacks(myLeaguesCallbacks);
    }

    @Override
    public void setTemplate(String tempId, int sportId) {
        this.templateId = tempId;
        this.sportId = sportId;

        toggle();
    }

    /**
     * Despite its name, this only refreshes the icon and never changes league membership. With no
     * templateId set, it does nothing.
     */
    @Override
    public void toggle() {
        if (templateId != null) {
            int imageResource;
            boolean isMyGames = MyLeagues.isTopLeague(sportId, templateId);

            // A top league gets the remove drawable and any other league gets the add drawable.
            if (isMyGames) {
                imageResource = R.drawable.layout_myleagues_detail_remove;
            } else {
                imageResource = R.drawable.layout_myleagues_detail_add;
            }
            setImageDrawable(getResources().getDrawable(imageResource));
        }
    }

    protected MyLeagues.Callbacks myLeaguesCallbacks = new MyLeagues.Callbacks() {
        @Override
        public void onChange() {
            super.onChange();
            toggle();
        }
    };
}
