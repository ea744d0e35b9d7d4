/*
 * Provides the show-more row at the end of an event list and builds its view through a
 * ShowMoreViewModel. A recycled view tagged with the empty ViewHolder is returned untouched, so
 * the view model is asked for a new view only when no view can be reused. A shared INSTANCE is
 * exposed alongside the public constructor.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.view.View;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.showMore.ShowMoreViewModel;

public class ShowMoreRow implements EventListAdapter.EventListViewListable {

    ShowMoreViewModel viewFiller = new ShowMoreViewModel();

    public ShowMoreRow(){
    }

    @Override
    public View fillView(EventListAdapter.EventListSettings settings) {
        View v = settings.convertView();

        // The empty ViewHolder only marks a view as built for this row type, so views from other
        // row types are not returned here.
        if(v == null || !(v.getTag() instanceof ViewHolder)){
            // The flag is set before getView so that the view model has it when it builds the
            // view.
            viewFiller.setIsLastInDataList(true);
            v = viewFiller.getView(settings);
            ViewHolder holder = new ViewHolder();
            v.setTag(holder);
        }

        return v;
    }

    @Override
    public EventListAdapter.ViewType getViewType() {
        return EventListAdapter.ViewType.SHOW_MORE;
    }

    @Override
    public boolean isUpdated() {
        return false;
    }

    @Override
    public void setUpdated(boolean isUpdated) {

    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }

    public static class ViewHolder{

    }

    public static final ShowMoreRow INSTANCE = new ShowMoreRow();
}
