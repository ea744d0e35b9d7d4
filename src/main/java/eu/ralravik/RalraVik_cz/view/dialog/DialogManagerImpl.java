/*
 * Keeps pending dialog requests in a priority queue and shows only the dialog type at its head,
 * placing a fresh view in the container and switching which action bar frame is visible. show
 * queues a request and, if the head type changed, swaps the view and tells listeners about the
 * hide and the show. hide removes a request and either moves on to the next head or clears the
 * screen.
 */
package eu.ralravik.RalraVik_cz.view.dialog;

import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.view.dialog.type.DialogView;
import eu.ralravik.RalraVik_cz.view.dialog.type.NetworkErrorDialogView;

import java.util.Comparator;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DialogManagerImpl implements DialogManager {

    private final LsFragmentActivity context;
    /**
     * Type currently on screen, or null once hide has emptied the queue.
     */
    private DialogManager.Types visibleDialog;
    /**
     * Pending requests with the highest priority at the head; 30 is only the initial capacity.
     */
    private PriorityQueue<DialogLock> dialogQueue = new PriorityQueue<DialogLock>(30, new CallbackQueueComparator());
    /**
     * Copy-on-write, so a listener can add or remove listeners while callbacks are running.
     */
    private CopyOnWriteArrayList<Callbacks> callbacks = new CopyOnWriteArrayList<Callbacks>();
    private final ViewGroup layout;
    private final View actionbarLoadingFrame;
    private final NetworkErrorDialogView.OnButtonClickListener networkErrorDialogListener;
    private final View actionbarHelpScreenFrame;
    private final View actionbarHelpScreenLoginFrame;
    /**
     * View currently in the container, handed to locks through onViewCreated; null after
     * removeDialogView.
     */
    private View dialogView;

    /**
     * Sorts by descending priority, so a NETWORK_ERROR lock (10) comes before LOADING (5); equal
     * priorities compare as 0 and PriorityQueue keeps no order among them.
     */
    class CallbackQueueComparator implements Comparator<DialogLock> {
        @Override
        public int compare(DialogLock lhs, DialogLock rhs) {
            return (lhs.dialogType.priority > rhs.dialogType.priority)?-1:((lhs.dialogType.priority < rhs.dialogType.priority)?1:0);
        }
    }

    DialogManagerImpl(LsFragmentActivity context, ViewGroup layout, ViewGroup actionbarLoadingFrame, ViewGroup actionbarHelpScreenFrame, ViewGroup actionbarHelpScreenLoginFrame, NetworkErrorDialogView.OnButtonClickListener networkErrorDialogListener) {
        this.networkErrorDialogListener = networkErrorDialogListener;
        this.context = context;
        this.layout = layout;
        this.actionbarLoadingFrame = actionbarLoadingFrame;
        this.actionbarHelpScreenFrame = actionbarHelpScreenFrame;
        this.actionbarHelpScreenLoginFrame = actionbarHelpScreenLoginFrame;
    }

    @Override
    public void show(DialogLock dialogLock) {
        if(!dialogQueue.contains(dialogLock)) {
            dialogQueue.add(dialogLock);
        }
        DialogLock nextCallbacks = dialogQueue.peek();
        // If the head's type is already shown, the caller just gets the existing view, even when
        // its own type is lower: with NETWORK_ERROR visible, showing a HELP_SCREEN lock hands it
        // the error view.
        if(this.visibleDialog == nextCallbacks.dialogType){
            dialogLock.onViewCreated(dialogView);
        } else {
            // Only the previous type's hidden callbacks run here; addDialogView clears the
            // container, so the old view goes without calling removeDialogView.
            Types hiddenDialog = this.visibleDialog;
            this.visibleDialog = nextCallbacks.dialogType;
            if (hiddenDialog != null) {
                runDialogHiddenCallbacks(hiddenDialog);
            }
            Kocka.log("Dialog '" + this.visibleDialog + "' shown by '" + dialogLock.classIdent);
            addDialogView(nextCallbacks.dialogType);
            dialogLock.onViewCreated(dialogView);
            runShowDialogCallbacks(nextCallbacks.dialogType);
        }
    }

    /**
     * If the head type is still visible nothing changes; otherwise the head is polled and passed
     * back to show, which queues it again. The old view is removed and visibleDialog set to null
     * first, so show does not report a second hide.
     */
    private boolean showNextDialog() {
        DialogLock nextCallbacks = dialogQueue.peek();
        if(this.visibleDialog == nextCallbacks.dialogType){
            return true;
        } else {
            dialogQueue.poll();
            Kocka.log("Dialog '" + this.visibleDialog + "' hidden by next dialog '" + nextCallbacks.dialogType + "' " + nextCallbacks.classIdent);
            removeDialogView(visibleDialog);
            runDialogHiddenCallbacks(visibleDialog);
            this.visibleDialog = null;
            show(nextCallbacks);
            return false;
        }
    }

    private void runShowDialogCallbacks(DialogManager.Types dialogType) {
        for (DialogManager.Callbacks callback: callbacks) {
            callback.onShowDialog(dialogType);
        }
    }

    private void runDialogHiddenCallbacks(Types dialogType){
        for (Callbacks callback: callbacks) {
            callback.onHideDialog(dialogType);
        }
    }

    /**
     * Does nothing further when no dialog is visible; otherwise it moves to the next head, or
     * clears the container and frames when the queue is empty.
     */
    @Override
    public void hide(DialogLock dialogLock) {
        dialogQueue.remove(dialogLock);
        if(visibleDialog != null) {
            if (!dialogQueue.isEmpty()){
                showNextDialog();
            } else {
                Kocka.log("Dialog '" + this.visibleDialog + "' hidden by '" + dialogLock.classIdent);
                removeDialogView(visibleDialog);
                this.visibleDialog = null;
                // The reported type comes from the passed lock, since visibleDialog is already
                // null here.
                runDialogHiddenCallbacks(dialogLock.dialogType);
            }
        }
    }

    @Override
    public Types getVisibleDialog() {
        return visibleDialog;
    }

    /**
     * A listener already present, by equals, is not added again, so it runs once per event.
     */
    @Override
    public void addCallbacks(Callbacks callbacks) {
        if(!this.callbacks.contains(callbacks)) {
            Kocka.log("'" + callbacks + "' callbacks added");
            this.callbacks.add(callbacks);
        }
    }

    @Override
    public void removeCallbacks(Callbacks callbacks) {
        Kocka.log("'" + callbacks + "' callbacks removed");
        this.callbacks.remove(callbacks);
    }

    /**
     * Clears the container and hides the frame for the type; LOADING, NETWORK_ERROR and
     * HELP_SCREEN_DETAIL all share the loading frame through default.
     */
    private void removeDialogView(Types dialogType) {
        layout.removeAllViews();
        dialogView = null;
        switch (dialogType) {
            case HELP_SCREEN:
                setVisibility(actionbarHelpScreenFrame, View.GONE);
                break;
            case HELP_SCREEN_LOGIN:
                setVisibility(actionbarHelpScreenLoginFrame, View.GONE);
                break;
            default:
                setVisibility(actionbarLoadingFrame, View.GONE);
                break;
        }
    }

    /**
     * Leaves at most one action bar frame visible, the one for the new type, using the same
     * default grouping as removeDialogView.
     */
    private void addDialogView(Types dialogType) {
        layout.removeAllViews();
        DialogView instance = dialogType.getViewInstance(context);

        // Only the network error view gets the button listener supplied at construction.
        if (instance instanceof NetworkErrorDialogView) {
            ((NetworkErrorDialogView) instance).setOnButtonClickListener(this.networkErrorDialogListener);
        }

        layout.addView(instance);
        this.dialogView = instance;
        switch (dialogType) {
            case HELP_SCREEN:
                setVisibility(actionbarLoadingFrame, View.GONE);
                setVisibility(actionbarHelpScreenLoginFrame, View.GONE);
                setVisibility(actionbarHelpScreenFrame, View.VISIBLE);
                break;
            case HELP_SCREEN_LOGIN:
                setVisibility(actionbarLoadingFrame, View.GONE);
                setVisibility(actionbarHelpScreenFrame, View.GONE);
                setVisibility(actionbarHelpScreenLoginFrame, View.VISIBLE);
                break;
            default:
                setVisibility(actionbarHelpScreenFrame, View.GONE);
                setVisibility(actionbarHelpScreenLoginFrame, View.GONE);
                setVisibility(actionbarLoadingFrame, View.VISIBLE);
                break;
        }
    }

    /**
     * Drops every queued lock of this type, then calls hide with a fresh lock that is not in the
     * queue, so hide only re-evaluates the head: another type takes over, or the screen clears if
     * the queue is empty.
     */
    @Override
    public void hideAll(Types dialogType) {
        removeCallbacksForDialogType(dialogType);
        hide(new DialogLock(null, dialogType));
    }

    private void removeCallbacksForDialogType(Types dialogType) {
        // Matches are gathered first and removed afterwards, so the queue is not changed while its
        // iterator runs.
        Set<DialogLock> toRemove = new HashSet<DialogLock>();
        for (DialogLock dialogLock : dialogQueue){
            if(dialogLock.dialogType == dialogType){
                toRemove.add(dialogLock);
            }
        }
        for (DialogLock dialogLock: toRemove) {
            dialogQueue.remove(dialogLock);
        }
    }

    /**
     * Frames may be null, in which case nothing happens.
     */
    private void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }
}
