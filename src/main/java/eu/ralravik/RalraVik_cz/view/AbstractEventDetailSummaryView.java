/*
 * A RelativeLayout base for a summary view on an event detail tab, recycled the way list adapters
 * reuse rows. getInstance keeps a convertView that the sport's factory accepts and otherwise asks
 * that factory for a new instance. setModel stores the Vertical model and inflates the
 * league-specific layout once. It then passes the view to an optional callback that fills it. The
 * model has to be set before inflation because the layout id is read from it.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import eu.ralravik.RalraVik_cz.data.event.summary.Vertical;
import eu.ralravik.RalraVik_cz.sportList.EventDetailSummaryViewFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public abstract class AbstractEventDetailSummaryView extends RelativeLayout {

    public static final String VIEW_ID_PREFIX = "fragment_event_detail_tab_summary_horizontal_";

    /**
     * Called on every setModel after inflation, so it can refill a recycled view with the new
     * model.
     */
    public static abstract class CustomViewInitCallback{
        public abstract void fillView(Context context, Vertical model, AbstractEventDetailSummaryView view);
    }

    /**
     * Makes initView inflate into this view only once, however many models a recycled view
     * receives.
     */
    protected boolean layoutInflated = false;
    protected Context context;
    protected LayoutInflater inflater;
    protected Vertical model;
    protected Resources resources;
    private CustomViewInitCallback customViewInitCallback;

    public AbstractEventDetailSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AbstractEventDetailSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbstractEventDetailSummaryView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Takes a ready inflater so initView does not have to look one up from the context.
     */
    protected AbstractEventDetailSummaryView(Context context, LayoutInflater inflater) {
        super(context);
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * convertView is cast and returned unchanged when checkViewInstance accepts it, so that check
     * must guarantee the type; otherwise a fresh instance is built from context and inflater.
     */
    public static AbstractEventDetailSummaryView getInstance(View convertView, Sport sport, Context context, LayoutInflater inflater) {
        EventDetailSummaryViewFactory factory = sport.getEventDetailSummaryViewFactory();
        if (factory.checkViewInstance(convertView)) {
            return (AbstractEventDetailSummaryView) convertView;
        } else {
            return factory.makeViewInstance(context, inflater);
        }
    }

    /**
     * Inflates the layout as children of this view (attachToRoot true). The layout id comes from
     * model.eventModel.league, so model must already be assigned, as setModel does.
     */
    protected void initView(final TabFragment.DetailTabSettings detailTabSettings) {
        if (!layoutInflated) {
            if (inflater == null) {
                // Used only when no inflater was given; the AssertionError fires if the context
                // provides no inflater service.
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater == null) {
                    throw new AssertionError("LayoutInflater not found.");
                }
            }
            resources = context.getResources();
            int resId = model.eventModel.league.getDependencyResolver()
                    .getResourceResolver().getEventDetailSummaryLayout();
            inflater.inflate(resId, this, true);
            layoutInflated = true;
        }
    }

    public void setCustomViewInitCallback(CustomViewInitCallback customViewInitCallback) {
        this.customViewInitCallback = customViewInitCallback;
    }

    /**
     * Order matters: model is stored first because inflation reads it, and the callback runs last
     * so it sees the inflated children. On a recycled view only the callback updates the content.
     */
    public void setModel(Vertical model, TabFragment.DetailTabSettings detailTabSettings) {
        this.model = model;
        initView(detailTabSettings);
        if (customViewInitCallback != null){
            customViewInitCallback.fillView(context, model, this);
        }
    }
}
