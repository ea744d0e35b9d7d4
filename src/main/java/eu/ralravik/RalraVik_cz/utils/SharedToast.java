/*
 * Shows messages through one lazily created Toast that is reused, so each new text updates the
 * same toast instead of making a new one.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.content.Context;
import android.widget.Toast;

import eu.ralravik.RalraVik_cz.App;

public class SharedToast {


    private static SharedToast instance;

    private final Context context;
    private Toast toast;

    public SharedToast(Context c) {
        this.context = c;
    }

    private void show(String text, int duration) {
        if (toast == null)
            toast = Toast.makeText(context, text, duration);
        else {
            toast.setDuration(duration);
            toast.setText(text);
        }
        toast.show();
    }

    public synchronized static void showText(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * Synchronized on the class so concurrent callers create only one instance, which is bound to
     * the application context from App.
     */
    public synchronized static void showText(String text, int duration) {
        if (instance == null) {
            instance = new SharedToast(App.getContext());
        }
        instance.show(text, duration);
    }
}
