/*
 * Keeps a data provider and hands it to one listener: whichever of setData or setListener is
 * called second fires the callback, so the two may be called in either order.
 */
package eu.ralravik.javalib.mvp.standings.country.model;

import eu.ralravik.javalib.mvp.fragment.model.FragmentModel;

public class CountryListModelImpl<DP> implements FragmentModel<Void, DP> {

    private DP dataProvider;
    private Listener<DP> listener;

    /**
     * Returns null, since this model has no action bar model, as its Void type says.
     */
    @Override
    public Void getActionBarModel() {
        return null;
    }

    public void setData(DP dataProvider){
        this.dataProvider = dataProvider;
        // Always stores the value, and even a null provider is forwarded to a present listener.
        if(listener != null) {
            listener.onDataLoaded(dataProvider);
        }
    }

    @Override
    public void setListener(Listener<DP> listener) {
        this.listener = listener;
        // A listener set after the data arrives gets it at once; a null listener simply detaches.
        if (dataProvider != null && listener != null) {
            listener.onDataLoaded(dataProvider);
        }
    }

}
