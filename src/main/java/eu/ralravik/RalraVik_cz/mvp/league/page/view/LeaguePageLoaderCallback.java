/*
 * Turns loader events into calls on a small Callback and keeps the last loaded entity, so it can
 * be shown again without a new load. onCreateLoader shows loading and asks the callback for the
 * loader; onLoadFinished stores the unwrapped entity, forwards it and hides loading.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;

public class LeaguePageLoaderCallback<T> implements LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder<T>> {

    public interface Callback<T> {
        void showLoading();

        void hideLoading();

        void showNetworkError();

        void onLoadFinished(T data);

        Loader<AbstractLoader.ResponseHolder<T>> createLoader();

        void restartLoader(int loaderId);
    }

    private final int loaderId;
    private final LoaderManager loaderManager;
    private final Callback<T> callback;

    /**
     * Null means nothing has loaded yet, or the entity was cleared by reset or onRestartContext;
     * hasData and sendLastData both rely on this.
     */
    private T entity;

    public LeaguePageLoaderCallback(final int loaderId, Callback<T> callback, final LoaderManager loaderManager) {
        this.loaderId = loaderId;
        this.callback = callback;
        this.loaderManager = loaderManager;
    }

    @Override
    public boolean hasData() {
        return entity != null;
    }

    @Override
    public Bundle getLoaderArgs() {
        return null;
    }

    @Override
    public Loader<AbstractLoader.ResponseHolder<T>> onCreateLoader(int id, Bundle args) {
        callback.showLoading();
        return callback.createLoader();
    }

    @Override
    public void onLoadFinished(Loader<AbstractLoader.ResponseHolder<T>> loader, AbstractLoader.ResponseHolder<T> data) {
        entity = data.get();
        callback.onLoadFinished(entity);
        callback.hideLoading();
    }

    @Override
    public void onLoaderReset(Loader<AbstractLoader.ResponseHolder<T>> loader) {
        callback.showLoading();
    }

    @Override
    public void onNetworkError() {
        callback.showNetworkError();
    }

    @Override
    public LoaderManager getLoaderManager() {
        return loaderManager;
    }

    @Override
    public void onRestartContext() {
        // Cleared before the restart, so hasData is false while the new load runs.
        entity = null;
        callback.restartLoader(getLoaderId());
    }

    @Override
    public void onRefreshContext() {
    }

    @Override
    public int getLoaderId() {
        return loaderId;
    }

    @Override
    public boolean forceLoadDataOnStart() {
        return false;
    }

    public void sendLastData() {
        // Does nothing when no entity is cached, for example right after reset.
        if(entity != null) {
            callback.onLoadFinished(entity);
        }
    }

    public void reset() {
        entity = null;
    }

}
