/*
 * Loader for a sport's standings list. It registers a StandingsListContext holder built from
 * sportId and turns each context callback into a response holder. Data, restart and network-error
 * events become the matching holders. Loaded data is delivered inside the single presenter factory
 * passed in.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.mvp.standing.country.presenter.CountryListFragmentPresenterFactory;

public class MVPStandingListLoader extends
        AbstractLoader<AbstractLoader.ResponseHolder<CountryListFragmentPresenterFactory<Bundle>>> {

    private final int sportId;
    private final CountryListFragmentPresenterFactory<Bundle> presenterFactory;


    public MVPStandingListLoader(Context context, int sportId, CountryListFragmentPresenterFactory<Bundle> presenterFactory) {
        super(context);
        this.sportId = sportId;
        this.presenterFactory = presenterFactory;
    }

    /**
     * Puts the new data into the same factory instance each time and returns it. Every data
     * response therefore points at one object that holds the latest data.
     */
    private CountryListFragmentPresenterFactory<Bundle> getPresenterForData(StandingListEntity data) {
        presenterFactory.setData(data);
        return presenterFactory;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // The anonymous holder ties context events to this loader's deliverResult and
        // onDestroyContext.
        return new StandingsListContext.ContextHolder(sportId) {
            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(StandingListEntity data) {
                deliverResult(new DataResponseHolder<CountryListFragmentPresenterFactory<Bundle>>(
                        getPresenterForData(data)
                ));
            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<CountryListFragmentPresenterFactory<Bundle>>());
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<CountryListFragmentPresenterFactory<Bundle>>());
            }

            // Refresh events deliver nothing to the loader.
            @Override
            public void onRefresh() {
            }

        };
    }
}
