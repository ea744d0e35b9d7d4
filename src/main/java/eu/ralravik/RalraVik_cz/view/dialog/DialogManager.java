/*
 * Describes overlay dialogs that several requesters can ask for at once, where only the type with
 * the highest priority is shown. Each request is a DialogLock holding the requester's class and a
 * dialog type, and show and hide take the same lock object. Callbacks listeners hear whenever a
 * dialog type appears or disappears.
 */
package eu.ralravik.RalraVik_cz.view.dialog;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.view.dialog.type.DialogView;
import eu.ralravik.RalraVik_cz.view.dialog.type.HelpScreenDetailView;
import eu.ralravik.RalraVik_cz.view.dialog.type.HelpScreenLogin;
import eu.ralravik.RalraVik_cz.view.dialog.type.HelpScreenView;
import eu.ralravik.RalraVik_cz.view.dialog.type.LoadingFrameView;
import eu.ralravik.RalraVik_cz.view.dialog.type.NetworkErrorDialogView;

public interface DialogManager {
    /**
     * Higher priority wins: NETWORK_ERROR (10) covers LOADING (5), which covers the three help
     * screens (0).
     */
    enum Types {
        LOADING(5),
        NETWORK_ERROR(10),
        HELP_SCREEN(0),
        HELP_SCREEN_DETAIL(0),
        HELP_SCREEN_LOGIN(0);

        int priority;

        Types(int priority) {
            this.priority = priority;
        }
        /**
         * Builds a new view on each call; the switch covers every constant, so the result is not
         * null.
         */
        DialogView getViewInstance(Context context){
            DialogView view = null;
            switch (this){
                case LOADING:
                    view = new LoadingFrameView(context);
                    break;
                case NETWORK_ERROR:
                    view = new NetworkErrorDialogView(context);
                    break;
                case HELP_SCREEN_LOGIN:
                    view = new HelpScreenLogin(context);
                    break;
                case HELP_SCREEN:
                    view = new HelpScreenView(context);
                    break;
                case HELP_SCREEN_DETAIL:
                    view = new HelpScreenDetailView(context);
                    break;

            }
            return view;
        }
    };

    /**
     * Does not override equals, so a queue matches locks by identity and the exact lock passed to
     * show must be passed to hide.
     */
    public class DialogLock{
        final Types dialogType;
        final Class classIdent;
        public  DialogLock(Class<?> classIdent, Types dialogType){
            this.classIdent = classIdent;
            this.dialogType = dialogType;
        }

        /**
         * Receives the dialog view currently on screen, which may belong to a higher-priority type
         * than this lock's own.
         */
        public void onViewCreated(View view){

        }

        @Override
        public String toString() {
            return "DialogLock{" +
                    "dialogType=" + dialogType +
                    ", classIdent=" + classIdent.getSimpleName() +
                    '}';
        }


    }

    /**
     * Both hooks do nothing by default, so listeners override only the ones they need.
     */
    public abstract class Callbacks {
        public void onHideDialog(Types dialogType){
        }
        public void onShowDialog(Types dialogType){
        }
    }

    void show(DialogLock dialogLock);
    void hide(DialogLock dialogLock);
    void hideAll(Types dialogType);
    Types getVisibleDialog();
    void addCallbacks(Callbacks callbacks);
    void removeCallbacks(Callbacks callbacks);
}
