/*
 * Shows one match incident as a RelativeLayout row holding a time, an icon group, and a wrapper
 * with the text and assistance labels. Each constructor inflates the default home-side layout and
 * keeps references to those children. setLayout mirrors the row to the away side or back by
 * flipping the RelativeLayout rules of the time, icon and text wrapper and the text gravity.
 * Before that, initTexts stacks or orders the two labels. setWrapSubIncidents therefore has to be
 * called before setLayout to affect that call.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;

public class EventDetailSummaryIncidentView extends RelativeLayout {

    private TextView time;
    private ViewGroup icon;
    private TextView text;
    private TextView assistance;
    private LinearLayout textWrap;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Side currently applied to the layout rules; starts as home because the inflated default is
     * the home arrangement, and lets setLayout skip a repeated flip.
     */
    private Layouts layout;
    /**
     * When true the labels stack vertically and keep their order; read by initTexts.
     */
    private boolean wrapSubIncidents = false;

    public enum Layouts {
        home,
        away;
    }

    public EventDetailSummaryIncidentView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public EventDetailSummaryIncidentView(Context context, LayoutInflater inflater) {
        super(context);
        this.context = context;
        this.inflater = inflater;
        initView(null);
    }

    public EventDetailSummaryIncidentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public EventDetailSummaryIncidentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs);
    }

    /**
     * Sets the gravity of the wrapper and of each direct TextView child; nested or non-text
     * children are left unchanged.
     */
    protected static void alignAllTextChilds(LinearLayout textWrap, int gravity) {
        textWrap.setGravity(gravity);
        for (int i = 0; i < textWrap.getChildCount(); i++) {
            View child = textWrap.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setGravity(gravity);
            }
        }

    }

    /**
     * Moves the anchor id stored under fromRule to toRule and clears fromRule, e.g. RIGHT_OF some
     * anchor becomes LEFT_OF the same anchor; if fromRule was unset, toRule ends up cleared as
     * well.
     */
    private void changeAligntTo(RelativeLayout.LayoutParams params, int fromRule, int toRule) {
        int from = params.getRules()[fromRule];
        params.addRule(fromRule, 0);
        params.addRule(toRule, from);
    }

    private void initView(AttributeSet attrs) {
        // An inflater passed to the two-argument constructor is used as is; the other constructors
        // fall back to the system service.
        if(inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                throw new AssertionError("LayoutInflater not found.");
            }
        }

        // default layout
        inflater.inflate(R.layout.fragment_event_detail_tab_summary_incident_layout, this, true);
        time = (TextView) findViewById(R.id.time);
        icon = (ViewGroup) findViewById(R.id.icon);
        text = (TextView) findViewById(R.id.text);
        assistance = (TextView) findViewById(R.id.assistance);
        textWrap = (LinearLayout) findViewById(R.id.textWrap);
        layout = Layouts.home;
    }

    public TextView getAssistance() {
        return assistance;
    }

    public ImageView getIcon() {
        return getIcons(0);
    }

    /**
     * Returns null when position is outside the icon group's children.
     */
    public ImageView getIcons(int position) {
        return (ImageView) icon.getChildAt(position);
    }

    public TextView getText() {
        return text;
    }


    public TextView getTime() {
        return time;
    }

    /**
     * In horizontal mode the first two children are swapped when needed, so that text comes first
     * on the home side and assistance first on the away side. This expects the wrapper to hold
     * just these two views, because removeAllViews re-adds only them.
     */
    protected void initTexts(Layouts layout) {
        if (wrapSubIncidents) {
            textWrap.setOrientation(LinearLayout.VERTICAL);
        } else {
            textWrap.setOrientation(LinearLayout.HORIZONTAL);
            View view1 = textWrap.getChildAt(0);
            View view2 = textWrap.getChildAt(1);

            // swap text and assistance when their order doesn't match the side
            if (layout == Layouts.away && view1.getId() == R.id.text
                    || layout == Layouts.home && view1.getId() == R.id.assistance) {
                textWrap.removeAllViews();
                textWrap.addView(view2, 0);
                textWrap.addView(view1, 1);
            }
        }
    }

    public void setLayout(Layouts layout) {
        // Reordering runs before the early return, so a changed wrapSubIncidents setting is
        // applied even when the side stays the same.
        initTexts(layout);
        // The flip must not run twice for the same side: changeAligntTo would then read an already
        // cleared rule and drop the anchor.
        if(this.layout == layout) return;
        switch (layout) {
            case away:

                // set time
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) time.getLayoutParams();
                // pos was left
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                time.setLayoutParams(params);

                // set icon
                params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // pos was right
                changeAligntTo(params, RelativeLayout.RIGHT_OF, RelativeLayout.LEFT_OF);
                icon.setLayoutParams(params);

                // set texts
                params = (RelativeLayout.LayoutParams) textWrap.getLayoutParams();
                // pos was right
                changeAligntTo(params, RelativeLayout.RIGHT_OF, RelativeLayout.LEFT_OF);
                textWrap.setLayoutParams(params);
                alignAllTextChilds(textWrap, Gravity.RIGHT);

                // set assist text - nothing to do

                break;
            case home:
                // set time
                params = (RelativeLayout.LayoutParams) time.getLayoutParams();
                // pos was right
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                time.setLayoutParams(params);

                // set icon
                params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // pos was left
                changeAligntTo(params, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF);
                icon.setLayoutParams(params);

                // set texts
                params = (RelativeLayout.LayoutParams) textWrap.getLayoutParams();
                // pos was left
                changeAligntTo(params, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF);
                textWrap.setLayoutParams(params);
                alignAllTextChilds(textWrap, Gravity.LEFT);

                // set assist text - nothing to do
                break;
            default:
                break;
        }

        this.layout = layout;

    }

    public void setWrapSubIncidents(boolean wrapSubIncidents) {
        this.wrapSubIncidents = wrapSubIncidents;
    }
}
