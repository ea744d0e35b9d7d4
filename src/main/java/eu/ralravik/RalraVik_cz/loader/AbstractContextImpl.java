package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.loader.ContextManagerImpl.ContextImpl;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Abstract implementation of ContextImpl
 *
 * @param <T> Type of data that the context is holding
 * @param <E> Base for ContextHolders used with this impl of contextImpl
 */
public abstract class AbstractContextImpl<T, E extends ContextHolder<T>> implements ContextImpl<E> {
    private boolean startCalled;

    /**
     * Holders are weak keys only, so a holder nobody else references drops out without an
     * unregister call; the Void value is always null.
     */
    private final Map<E, Void> contextHolders = new WeakHashMap<>();

    /**
     * Removes all weak reference to contextHolders and calls its onContextDestroyed method
     * this method has to be called by ContextManagerFactory when clear is called.
     */
    @Override
    public final void clear() {
        // Iterate over a copy because unregister removes from contextHolders during the loop,
        // which would otherwise throw ConcurrentModificationException.
        Set<E> holders = new HashSet<>(contextHolders.keySet());
        for (E holder : holders) {
            // Unregister runs before onContextDestroyed, so the holder is already detached when it
            // is told the context is dying.
            unregister(holder);
            holder.onContextDestroyed();
        }
    }

    /**
     * Return currently held data by this context
     *
     * @return currently held data, can be null
     */
    protected abstract T getData();

    /**
     * Return data for specific holder.
     *
     * @param holder holder which data is requested
     * @return data for holder, default return data
     */
    protected T getData(E holder) {
        return getData();
    }

    /**
     * Return if context data are in network error. If so, holders are notified
     * by onNetworkError instead of receiving data.
     *
     * @return true if context is in network error
     */
    protected abstract boolean isInNetworkError();

    /**
     * Implementations can use this method for pass info to InApp notification.
     * If context data are not up to date context should notftof this state to
     * InApp manager and pass information to holders.
     * <p/>
     * this method should check all common tasks before data will be dispatched to holders.
     *
     * @return true if its save to dispatch data
     */
    protected abstract boolean isUpToDate();

    /**
     * Return if data in this impl of context are up to date.
     * It can be that data for some holders are not and can not be pushed.
     *
     * @param holder onLoadFinished will be called on holder, checks if data are save to dispatch
     *               to this holder. Default return value of isUpToDate
     * @return true if data for specific holder are current
     */
    protected boolean isUpToDate(E holder) {
        return isUpToDate();
    }

    /**
     * Do nothing by default can be overridden, implement for propagate App setup change and
     * request updates
     *
     * @param lastDataSetup currentState of App
     */
    @Override
    public void notifyAppSetupChange(DataController.DataSetup lastDataSetup) {

    }

    /**
     * Adds contextHolder to weak reference list hold by this contextImp
     * Then calls onNetworkError if context is in network error, otherwise runs onLoadFinished
     * to update holder state if isUpToDate with this holder as parameter returns true
     *
     * @param holder Holder implementing ContextHold to hold by this contextImp
     */
    @Override
    public final void register(E holder) {
        // Checked before the put so it is true only for the holder that turns an empty set into a
        // non-empty one.
        boolean firstRegister = contextHolders.isEmpty();
        contextHolders.put(holder, null);
        registerImpl(holder, firstRegister);

        // Network error takes priority: a holder gets onNetworkError instead of data even when
        // data are up to date; if neither applies it gets nothing until a later run call.
        if (isInNetworkError()) {
            holder.onNetworkError();
        } else if(isUpToDate(holder)) {
            holder.onLoadFinished(getData(holder));
        }

        // The first holder after creation logs CREATE, and every later transition from empty to
        // non-empty logs RESUME, pairing with the PAUSE in unregister.
        if(firstRegister) {
            CustomKeys.logContext(toString(), startCalled ? CustomKeys.Status.RESUME : CustomKeys.Status.CREATE);
            startCalled = true;
        }
    }

    /**
     * Hook for subclass to process registering work.
     *
     * This is general impl for register holder and holds list of holders.
     * @param holder holder account
     * @param firstRegister is this first register
     */
    protected abstract void registerImpl(E holder, boolean firstRegister);

    /**
     * Runs onLoadFinished with value returned by getData() for all holders.
     */
    protected final void runOnLoadFinished() {
        runOnLoadFinished(getData());
    }

    /**
     * Runs for all holders onLoadFinished with data parameter as data for call
     *
     * @param data data to deliver to all holders calling onLoadFinished
     */
    protected final void runOnLoadFinished(T data) {
        runOnLoadFinished(data, null);
    }

    /**
     * Runs for all holders calling filter on holder.
     * Only if filter result is true or filter is null calls onLoadFinished with data
     *
     * @param data   data to pass into onLoadFinished call
     * @param filter filter to decide if onLoadFinished can be called with holder
     */
    protected final void runOnLoadFinished(T data, Filter<E> filter) {
        // Copy of the keys so holders may register or unregister from inside onLoadFinished
        // without breaking the iteration.
        Set<E> holders = new HashSet<>(contextHolders.keySet());
        for (E holder : holders) {
            // A null filter means every holder receives the data.
            if(filter != null && !filter.filter(holder)) {
                continue;
            }
            holder.onLoadFinished(data);
        }
    }

    /**
     * Run onNetworkError on all holders
     */
    protected final void runOnNetworkError() {
        // Copied for the same reason as in runOnLoadFinished: callbacks may change the holder set.
        Set<E> holders = new HashSet<>(contextHolders.keySet());
        for (E holder : holders) {
            holder.onNetworkError();
        }
    }

    /**
     * Calls onRefresh on all holders.
     */
    protected final void runOnRefresh() {
        Set<E> holders = new HashSet<>(contextHolders.keySet());
        for (E holder : holders) {
            holder.onRefresh();
        }
    }

    /**
     * Calls onRestart on all holders.
     */
    protected final void runOnRestart() {
        Set<E> holders = new HashSet<>(contextHolders.keySet());
        for (E holder : holders) {
            holder.onRestart();
        }
    }

    @Override
    public final void stop() {
        CustomKeys.logContext(toString(), CustomKeys.Status.STOP);
        stopImpl();
    }

    /**
     * Hook for subclass to process stop impl
     */
    protected abstract void stopImpl();

    @Override
    public String toString() {
        // This string is what CustomKeys.logContext records, so it lists the current holders.
        return "AbstractContextImpl{" +
                "contextHolders=" + contextHolders +
                '}';
    }

    /**
     * Removes contextHolder from the weak reference list
     *
     * @param contextHolder ContextHolder to remove
     */
    @Override
    public final void unregister(E contextHolder) {
        // Removing a holder that is not registered is harmless, but if the set is empty it still
        // reports lastUnregister and logs PAUSE again.
        contextHolders.remove(contextHolder);
        boolean lastUnregister = contextHolders.isEmpty();
        unregisterImpl(contextHolder, lastUnregister);

        if(lastUnregister) {
            CustomKeys.logContext(toString(), CustomKeys.Status.PAUSE);
        }

    }

    /**
     * Hook for subclass to process unregistration
     * @param mhodler ContextHolder to remove
     * @param lastUnregister is this unregistration last
     */
    protected abstract void unregisterImpl(E mhodler, boolean lastUnregister);

    /**
     * Hasfilter params to return if this item can accept holder
     *
     * @param <E> the same as ContextHolder type
     */
    protected interface Filter<E> {
        boolean filter(E holder);
    }
}
