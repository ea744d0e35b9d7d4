/*
 * Turns each EventEntity into an EventViewModel by writing into one reused EventViewModelImpl, so
 * every transform returns the same object and overwrites the previous result.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class EventViewModelTransformer implements ModelTransformer<EventEntity, EventViewModel> {

    private final EventViewModelImpl viewModel = new EventViewModelImpl();
    private final int day;
    private final TabTypes tab;

    public EventViewModelTransformer(final int day, final TabTypes tab) {
        this.day = day;
        this.tab = tab;
    }

    @Override
    public void recycle() {
        viewModel.recycle();
    }

    @Override
    public EventViewModel transform(EventEntity event) {
        // The entity writes its own data into the shared view model; day and tab come from the
        // constructor and are the same for every row.
        event.prepareEventViewModel(viewModel);
        viewModel.setDay(day);
        viewModel.setTab(tab);
        return viewModel;
    }
}
