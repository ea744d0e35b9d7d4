package eu.ralravik.RalraVik_cz.sportList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import eu.ralravik.RalraVik_cz.view.AbstractEventDetailSummaryView;

public interface EventDetailSummaryViewFactory {

    /**
     * Tells whether an existing view can be reused, meaning it is the class this factory would
     * create.
     */
    boolean checkViewInstance(View view);

    /**
     * Creates view instance.
     * @param context Context to use.
     * @param inflater LayoutInflater to use.
     * @return New view instance.
     */
    AbstractEventDetailSummaryView makeViewInstance(Context context, LayoutInflater inflater);
}
