/*
 * Single-thread lifecycle state machine for an updater that delegates the real work to an
 * UpdaterImplementation and passes its state down to a tree of child updaters. Each lifecycle call
 * checks that it runs on the constructing thread, validates the transition, sets the state, calls
 * the matching Impl hook, then applies the new state to the children. Network failures are tracked
 * per request in failedFeeds. While a failure is visible in this updater, an ancestor or a
 * descendant, implementation work is paused and only error callbacks are dispatched. Listeners
 * live in a copy-on-write set that stop clears.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Request;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BasicUpdaterImpl<T> implements BasicUpdater<T> {

    public static final String CHECK_THREAD_EXCEPTION_MSG = "Only thread that created updater can access it!";

    public enum State {
        NEW,
        STARTED,
        PAUSED,
        RESUMED,
        STOPPED;

        static {
            // A transition passes only if it appears in both the source's nextStates and the
            // target's prevStates. For example, PAUSED -> STARTED fails because PAUSED.nextStates
            // lacks STARTED, even though STARTED.prevStates lists PAUSED, so a paused updater must
            // go through resume.
            NEW.nextStates = new State[] { STARTED, STOPPED };
            // A list holding only null matches no real state, so no transition into NEW ever
            // validates; NEW exists only as the constructor's initial state.
            NEW.prevStates = new State[] { null };
            STARTED.nextStates = new State[] { PAUSED, STOPPED };
            STARTED.prevStates = new State[] { NEW, PAUSED };
            PAUSED.nextStates = new State[] { STOPPED, RESUMED };
            PAUSED.prevStates = new State[] { STARTED };
            // The state field is never set to RESUMED in this class. RESUMED serves only as the
            // target checked by resume, so this null is not consulted.
            RESUMED.nextStates = null;
            RESUMED.prevStates = new State[] { PAUSED };
            // Every transition out of STOPPED throws, because the only listed entry is null and no
            // State equals it.
            STOPPED.nextStates = new State[] { null };
            STOPPED.prevStates = new State[] { STARTED, PAUSED, NEW };
        }
        /**
         * States allowed after this one; null means any.
         */
        State[] nextStates;
        /**
         * States allowed before this one.
         */
        State[] prevStates;

        /**
         * Builds the message for a rejected state transition.
         */
        public static String getInvalidStateTransition(State first, State second) {
            return "Invalid state transition " + first + " -> " + second;
        }

        /**
         * Throws IllegalStateException if the transition first -> second is not allowed.
         */
        public static void validate(State first, State second) {

            boolean okNext = false;
            if (first.nextStates == null) {
                okNext = true;
            } else {
                for (State st : first.nextStates) {
                    if (st == second) {
                        okNext = true;
                        break;
                    }
                }
            }

            // okPrev stays false when prevStates is null, unlike nextStates, where null allows any
            // target.
            boolean okPrev = false;
            if (second.prevStates != null) {
                for (State st : second.prevStates) {
                    if (st == first) {
                        okPrev = true;
                        break;
                    }
                }
            }

            if (!okNext || !okPrev) {
                throw new IllegalStateException(getInvalidStateTransition(first, second));
            }
        }
    }

    private final UpdaterImplementation<T> updaterImplementation;

    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot and is not disturbed by a listener
     * added or removed mid-dispatch. Adding the same instance twice keeps one entry.
     */
    private final CopyOnWriteArraySet<Callbacks<T>> callbacks;

    private volatile State state;

    /**
     * Holds ident|url keys from getFeedInternalIdent. A non-empty set is what hasFailedFeeds
     * reports and what puts this updater and its relatives into network error.
     */
    private final Set<String> failedFeeds = new HashSet<String>();

    /**
     * Set through setParentUpdater by the parent's addChild and removeChild; it is null for a root
     * updater.
     */
    private BasicUpdater parentUpdater;

    private final Set<BasicUpdater> childUpdaters = new HashSet<BasicUpdater>();

    /**
     * Captured at construction; checkThread rejects lifecycle and dispatch calls from any other
     * thread.
     */
    private final Thread startedThread;

    public BasicUpdaterImpl(UpdaterImplementation<T> updaterImplementation) {
        this.updaterImplementation = updaterImplementation;
        this.callbacks = new CopyOnWriteArraySet<Callbacks<T>>();
        this.state = State.NEW;
        this.startedThread = Thread.currentThread();
    }

    /**
     * For a BasicUpdaterImpl child, a NEW child is started and a PAUSED child is resumed. An
     * already started or stopped child is left unchanged, since both moves return false.
     */
    private void applyStateStartedToChild(Updater updater) {
        if (!updater.moveToStarted()) {
            updater.moveToResumed();
        }
    }

    private void applyStateToChildren() {
        for (Updater updater : childUpdaters) {
            applyStateToChild(updater);
        }
    }

    private void checkThread() {
        if (startedThread != Thread.currentThread()) {
            throw new IllegalStateException(CHECK_THREAD_EXCEPTION_MSG);
        }
    }

    /**
     * Both parts identify a feed: ident A with url B gives "A|B", so the same url under two idents
     * counts as two separate failures.
     */
    private String getFeedInternalIdent(Request request) {
        return request.ident() + "|" + request.url();
    }

    /**
     * Walks up the parent chain and returns true at the first ancestor with failed feeds of its
     * own. It uses only hasFailedFeeds, so an ancestor's other children do not count and the walk
     * never recurses back down.
     */
    private boolean isParentInNetworkError(BasicUpdater parent) {
        if (parent == null) {
            return false;
        }

        if (parent.hasFailedFeeds()) {
            return true;
        }
        else {
            return isParentInNetworkError(parent.getParentUpdater());
        }
    }

    private void log(String message) {
        updaterImplementation.logImpl(message);
    }

    /**
     * Validation runs before the state changes, so an invalid start throws with the state
     * untouched and beforeStartImpl not called.
     */
    private void preStart() {
        checkThread();
        State.validate(state, State.STARTED);
        state = State.STARTED;

        updaterImplementation.beforeStartImpl();
    }

    private void refreshChildren() {
        for (Updater updater : childUpdaters) {
            if (updater.isStarted()) {
                updater.refresh();
            }
        }
    }

    /**
     * A listener added while STARTED with data already present gets onLoadFinished at once, so it
     * need not wait for the next load. In any other state it only waits for a later dispatch.
     */
    @Override
    public void addCallbacks(Callbacks<T> callbacks) {
        checkThread();
        this.callbacks.add(callbacks);
        T data = updaterImplementation.getData();
        // onLoadFinished is not run for null data
        if (state == State.STARTED && data != null) {
            callbacks.onLoadFinished(data);
        }
    }

    /**
     * Rejects a child that belongs to a different parent. Re-adding to the same parent is a no-op
     * because the set add returns false. The child's state is not synced here; that happens on
     * this updater's next lifecycle call.
     */
    @Override
    public void addChild(BasicUpdater child) {
        if (child.getParentUpdater() != null && child.getParentUpdater() != this) {
            throw new IllegalStateException("Updater '" + child + "' already has parent '" + child.getParentUpdater()
                    + "'!");
        }

        if (childUpdaters.add(child)) {
            child.setParentUpdater(this);
        }
    }

    /**
     * When this updater is still NEW, no branch matches and the child is left alone.
     */
    @Override
    public void applyStateToChild(Updater updater) {
        if (isStarted()) {
            applyStateStartedToChild(updater);
        }
        else if (isPaused()) {
            updater.moveToPaused();
        }
        else if (isStopped()) {
            updater.moveToStopped();
        }
    }

    @Override
    public BasicUpdater getParentUpdater() {
        return parentUpdater;
    }

    @Override
    public boolean hasFailedFeeds() {
        return !failedFeeds.isEmpty();
    }

    /**
     * True if this updater has failed feeds, any ancestor has failed feeds of its own, or any
     * child reports network error recursively. A child's check reaches back up only through
     * hasFailedFeeds, so the mutual calls do not loop.
     */
    @Override
    public boolean isInNetworkError() {
        if (!failedFeeds.isEmpty() || isParentInNetworkError(parentUpdater)) {
            return true;
        }
        for (Updater updater : childUpdaters) {
            if (updater.isInNetworkError()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNew() {
        return state == State.NEW;
    }

    @Override
    public boolean isPaused() {
        return state == State.PAUSED;
    }

    @Override
    public boolean isStarted() {
        return state == State.STARTED;
    }

    @Override
    public boolean isStopped() {
        return state == State.STOPPED;
    }

    /**
     * Requires STARTED, non-null data and every child up to date; a PAUSED updater is never up to
     * date.
     */
    @Override
    public boolean isUpToDate() {
        if (state != State.STARTED) {
            return false;
        }
        else if (updaterImplementation.getData() == null) {
            return false;
        }
        for (Updater updater : childUpdaters) {
            if (!updater.isUpToDate()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The moveTo methods act only from the state where the transition is valid and return false
     * instead of throwing, which lets applyStateToChild call them on children in any state.
     */
    @Override
    public boolean moveToPaused() {
        checkThread();
        if (isStarted()) {
            pause();
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean moveToResumed() {
        checkThread();
        if (isPaused()) {
            resume();
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean moveToStarted() {
        checkThread();
        if (isNew()) {
            start();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Any state but STOPPED may stop, so this succeeds from NEW, STARTED and PAUSED.
     */
    @Override
    public boolean moveToStopped() {
        checkThread();
        if (!isStopped()) {
            stop();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * On a feed's first failure, this records it and pauses the implementation of this updater (if
     * STARTED), of started children without failures of their own, and of a started parent without
     * failures. It then runs error callbacks here and on the parent. Only Impl hooks are paused
     * and no State changes, so notifyNetworkOk or resume can restart the work. The parent's
     * callbacks pass its gate because its isInNetworkError sees this child's failure.
     */
    @Override
    public void notifyNetworkError(Request request) {
        final String feedInternalIdent = getFeedInternalIdent(request);
        if (failedFeeds.contains(feedInternalIdent)) {
            // feed already marked as failed, only repeat the error callbacks
            runOnNetworkErrorCallbacks();
            if (parentUpdater != null) {
                parentUpdater.runOnNetworkErrorCallbacks();
            }
        }
        else {
            failedFeeds.add(feedInternalIdent);
            if (isStarted()) {
                updaterImplementation.pauseImpl();
            }
            for (BasicUpdater updater : childUpdaters) {
                // inner updaters should run with parent updaters with the same state
                if (!updater.hasFailedFeeds() && updater.isStarted()) {
                    updater.updaterImplementation().pauseImpl();
                }
            }
            if (parentUpdater != null) {
                // inner updaters should run with parent updaters with the same state
                if (parentUpdater.isStarted() && !parentUpdater.hasFailedFeeds()) {
                    parentUpdater.updaterImplementation().pauseImpl();
                }
            }

            runOnNetworkErrorCallbacks();
            if (parentUpdater != null) {
                parentUpdater.runOnNetworkErrorCallbacks();
            }
        }
    }

    /**
     * A feed that was never marked failed is ignored. Implementations resume only when the last
     * failed feed clears. For example, with two failed feeds, the first OK leaves everything
     * paused; the second resumes this updater, its started children without failures and a started
     * parent without failures. No callbacks run on recovery.
     */
    @Override
    public void notifyNetworkOk(Request request) {
        final String feedInternalIdent = getFeedInternalIdent(request);
        if (!failedFeeds.remove(feedInternalIdent)) {
            return; // there was no failed flag in the past
        }

        if (failedFeeds.isEmpty()) {
            // only if there is no other failed feed we can resume running
            if (isStarted()) {
                updaterImplementation.resumeImpl();
            }
            for (BasicUpdater updater : childUpdaters) {
                // inner updaters should run with parent updaters with the same state
                if (!updater.hasFailedFeeds() && updater.isStarted()) {
                    updater.updaterImplementation().resumeImpl();
                }
            }
            if (parentUpdater != null) {
                // inner updaters should run with parent updaters with the same state
                if (parentUpdater.isStarted() && !parentUpdater.hasFailedFeeds()) {
                    parentUpdater.updaterImplementation().resumeImpl();
                }
            }
        }
    }

    /**
     * Validation throws unless the state is STARTED, so pausing twice or pausing a NEW updater
     * throws; moveToPaused is the form that does not throw.
     */
    @Override
    public void pause() {
        checkThread();
        State.validate(state, State.PAUSED);
        state = State.PAUSED;
        updaterImplementation.pauseImpl();
        applyStateToChildren();
    }

    /**
     * Outside STARTED the call is logged and ignored rather than thrown, and children are
     * refreshed only after this implementation.
     */
    @Override
    public void refresh() {
        checkThread();
        if (state != State.STARTED) {
            log("Refresh can run only from STARTED state! CurrentState: " + state);
            return;
        }
        updaterImplementation.refreshImpl();
        refreshChildren();
    }

    @Override
    public void removeCallbacks(Callbacks<T> callbacks) {
        checkThread();
        this.callbacks.remove(callbacks);
    }

    /**
     * Unlinks the child without changing its state; it keeps running as a root.
     */
    @Override
    public void removeChild(BasicUpdater child) {
        child.setParentUpdater(null);
        childUpdaters.remove(child);
    }

    /**
     * Validates PAUSED -> RESUMED but stores STARTED, so a resumed updater can be paused again. If
     * a network error is visible, resumeImpl is skipped and error callbacks run instead, leaving
     * the work to restart through notifyNetworkOk.
     */
    @Override
    public void resume() {
        checkThread();
        State.validate(state, State.RESUMED);
        state = State.STARTED;
        if (isInNetworkError()) {
            // while in network error only the error callbacks are run
            runOnNetworkErrorCallbacks();
        }
        else {
            updaterImplementation.resumeImpl();
        }
        applyStateToChildren();
    }

    /**
     * Dispatch happens only while STARTED and free of network error. The result tells the caller
     * whether listeners were reached, and refused calls are logged; the refresh and restart
     * dispatchers below apply the same gate.
     */
    @Override
    public boolean runOnFinishedCallbacks(T data) {
        checkThread();
        if (state == State.STARTED && !isInNetworkError()) {
            for (Callbacks<T> iter : callbacks) {
                iter.onLoadFinished(data);
            }
            return true;
        }
        else {
            log("OnFinishedCallbacks can run only from STARTED state! CurrentState: " + state);
            return false;
        }
    }

    /**
     * Runs in NEW, STARTED or PAUSED whenever a network error is visible, including one that
     * belongs only to an ancestor or a descendant. After stop, the set is already empty.
     */
    @Override
    public boolean runOnNetworkErrorCallbacks() {
        checkThread();
        if (isInNetworkError() && !isStopped()) {
            for (Callbacks<T> callback : callbacks) {
                callback.onNetworkError();
            }
            return true;
        }
        else {
            log("OnNetworkErrorCallbacks can run only from NETWORK_ERROR state! CurrentState: " + state);
            return false;
        }
    }

    @Override
    public boolean runOnRefreshCallbacks() {
        checkThread();
        if (state == State.STARTED && !isInNetworkError()) {
            for (Callbacks<T> callback : callbacks) {
                callback.onRefresh();
            }
            return true;
        }
        else {
            log("OnRefreshCallbacks can run only from STARTED state! CurrentState: " + state);
            return false;
        }
    }

    @Override
    public boolean runOnRestartCallbacks() {
        checkThread();
        if (state == State.STARTED && !isInNetworkError()) {
            for (Callbacks<T> callback : callbacks) {
                callback.onRestart();
            }
            return true;
        }
        else {
            log("OnRestartCallbacks can run only from STARTED state! CurrentState: " + state);
            return false;
        }
    }

    @Override
    public void setParentUpdater(BasicUpdater parentUpdater) {
        this.parentUpdater = parentUpdater;
    }

    /**
     * The state becomes STARTED before startImpl, so dispatches made from inside startImpl pass
     * the STARTED gate. Children start only after this updater.
     */
    @Override
    public void start() {
        preStart();

        updaterImplementation.startImpl();

        applyStateToChildren();
    }

    /**
     * The state becomes STOPPED before the hooks run, and callbacks are cleared between
     * beforeStopImpl and stopImpl, so nothing dispatched during stopImpl reaches a listener.
     * STOPPED is final because every transition out of it fails validation.
     */
    @Override
    public void stop() {
        checkThread();
        State.validate(state, State.STOPPED);
        state = State.STOPPED;
        updaterImplementation.beforeStopImpl();
        callbacks.clear();
        updaterImplementation.stopImpl();
        applyStateToChildren();
    }

    @Override
    public UpdaterImplementation<T> updaterImplementation() {
        return updaterImplementation;
    }
}
