package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.Loader;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.entryPoint.EntryPointManagerFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.entryPoint.Feature;
import eu.ralravik.javalib.entryPoint.Listener;
import eu.ralravik.javalib.entryPoint.LoadController;

/**
 * Loader used to deal with old loaders sys.
 * Methods of this class use sys ContextManager to work as decorator of that sys
 *
 * @param <E> data type to be supplied be this loader
 */
public abstract class AbstractLoader<E> extends Loader<E> {

    private static class DataSetupImpl implements DataController.DataSetup {

        private Sport sport;

        private int day;

        @Override
        public Sport getSport() {
            return sport;
        }

        @Override
        public int getDay() {
            return day;
        }
    }

    /**
     * Shared by every loader; it is mutated in place, so receivers of notifyDataSetupChange see
     * later changes too.
     */
    private static final DataSetupImpl appSetup = new DataSetupImpl();

    /**
     * Working as static ued to notify that user change sport or page and we can not rebuild data
     * only notifty of change
     *
     * @param day   number of day
     * @param sport sport
     */
    public static void notifyDayOrSportChange(int day, Sport sport) {
        appSetup.day = day;
        appSetup.sport = sport;
        DataController.notifyDataSetupChange(appSetup);
    }

    /**
     * used as static to tell new DC to drop all data
     */
    public static void clear() {
        // Bumping the session makes every existing loader stale, so onStartLoading and onForceLoad
        // on them do nothing.
        loaderSessionId++;
        DataController.clear();
    }

    /**
     * used as static to force new ds to mark download heaps as obsolete
     */
    public static void clearAll() {
        loaderSessionId++;
        DataController.clearAll();
    }

    @SuppressWarnings("unused")
    public enum LoaderType {
        EVENT_DETAIL(1),
        EVENT_LIST_MATCHES(2),
        EVENT_LIST_LIVE(3),
        EVENT_LIST_MYGAMES(4),
        STANDINGS_LIST(5),
        STANDINGS(6),
        EVENT_DETAIL_TAB(7),
        SPORT_LIST(8),
        SEARCH(9),
        PARTICIPANT_PAGE(10);

        final private int id;

        LoaderType(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

    }

    private ContextHolder contextHolder;
    private E data;
    private final LoadController loadController = EntryPointManagerFactory.getEntryPointManager().getLoadController();
    private Feature[] defaultFeatures = EntryPointManagerFactory.getDefaultFeatures();
    private final Handler handler;

    private final int sessionId;
    /**
     * Static counter compared with each loader's sessionId captured at construction.
     */
    private static int loaderSessionId;

    @Override
    public final void deliverResult(E data) {
        // Results arriving after abandon drop the holder registration so no further updates are
        // pushed.
        if (isAbandoned()) {
            // An async query came in while the loader is stopped
            unregisterContext();
        }
        // After reset the data are discarded, not cached, and nothing is delivered.
        if (isReset()) {
            // Loader was reset, data are dropped
            this.data = null;
            return;
        }
        // Data are cached even when the loader is stopped so onStartLoading can redeliver them.
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    public AbstractLoader(Context context) {
        super(context);
        handler = new Handler(getContext().getMainLooper());
        sessionId = loaderSessionId;
    }

    /**
     * Return new instance of ContextHolder to be used with context
     *
     * @return new instance of ContextHolder
     */
    protected abstract ContextHolder createContextHOlder();

    private void registerContext() {
        // While the load controller is already waiting, a second wait is not queued; the pending
        // one will register the holder.
        if (!loadController.isWaiting()) {

            Listener listener = new Listener() {

                @Override
                public void onReady() {
                    // Reads the field when the callback fires, so it uses whatever holder is
                    // current then, which may be null after unregisterContext.
                    DataController.register(contextHolder);
                }

                @Override
                public void onError() {
                    contextHolder.onNetworkError();
                }
            };
            loadController.waitFor(listener, defaultFeatures);

        }
    }

    private void unregisterContext() {

        if (contextHolder != null) {
            // Stops any pending feature wait so onReady cannot register a holder that is being
            // dropped.
            loadController.stop();

            DataController.unregister(contextHolder);

            contextHolder = null;
        }
    }

    protected final void onDestroyContext() {
        if (contextHolder != null) {
            // Re-registers only while the loader is still active, so a replacement context gets
            // this holder.
            if (!isReset() && !isAbandoned() && isStarted()) {
                // retrieves data for next time loader
                registerContext();
            }
        }
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        if (sessionId != loaderSessionId) {
            // this is old loader and should not fetch data
            Kocka.log("onForceLoad called on loader with old session id", Kocka.Type.WARNING);
            return;
        }

        // Reuses the existing holder so a forced load re-registers the same instance.
        if (contextHolder == null) {
            contextHolder = createContextHOlder();
        }

        registerContext();

    }

    @Override
    protected final void onReset() {
        // Reset behaves like stop and then also drops the cached data.
        onStopLoading();

        data = null;
    }

    @Override
    protected final void onStartLoading() {
        if (sessionId != loaderSessionId) {
            // this is old loader and should not fetch data
            Kocka.log("OnStartLoading called on loader with old session id", Kocka.Type.WARNING);
            return;
        }

        // Cached data are delivered immediately before a new registration is started.
        if (data != null) {
            deliverResult(data);
        }

        // Registration happens only when no holder exists; a started loader that already holds one
        // is not registered again.
        if (contextHolder == null) {
            contextHolder = createContextHOlder();
            registerContext();
        }
    }

    @Override
    protected final void onStopLoading() {
        unregisterContext();
    }

    private abstract class AbstractResponseHolder<E> implements ResponseHolder<E> {

        private boolean handled;

        @Override
        public boolean isHandled() {
            return handled;
        }

        @Override
        public void markHandled() {
            handled = true;
        }
    }

    public enum ResponseType {
        DATA,
        RESTART,
        REFRESH,
        NETWORK_ERROR
    }

    public interface ResponseHolder<E> {

        ResponseType type();

        E get();

        boolean isHandled();

        void markHandled();
    }

    public final class DataResponseHolder<E> extends AbstractResponseHolder<E> {

        private final E data;

        public DataResponseHolder(E data) {
            this.data = data;
        }

        public E get() {
            return data;
        }

        public ResponseType type() {
            return ResponseType.DATA;
        }

    }

    public final class RefreshResponseHolder<E> extends AbstractResponseHolder<E> {

        public E get() {
            // Signal-only responses carry no data; calling get on them is a programming error.
            throw new IllegalStateException("Trying to get data from RefreshResponseHolder!");
        }

        public ResponseType type() {
            return ResponseType.REFRESH;
        }

    }

    public final class RestartResponseHolder<E> extends AbstractResponseHolder<E> {

        public E get() {
            throw new IllegalStateException("Trying to get data from RestartResponseHolder!");
        }

        public ResponseType type() {
            return ResponseType.RESTART;
        }

    }

    public final class NetworkErrorResponseHolder<E> extends AbstractResponseHolder<E> {

        public E get() {
            throw new IllegalStateException("Trying to get data from NetworkErrorResponseHolder!");
        }

        public ResponseType type() {
            return ResponseType.NETWORK_ERROR;
        }

    }
}
