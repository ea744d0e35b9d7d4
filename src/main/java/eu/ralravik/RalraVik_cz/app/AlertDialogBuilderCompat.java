/*
 * Returns an AlertDialog.Builder that uses the Holo light dialog theme on API 11 and newer, and
 * the plain context's theme on older versions.
 */
package eu.ralravik.RalraVik_cz.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class AlertDialogBuilderCompat {
    public static AlertDialog.Builder create(Context context) {
        // Holo light dialog theme from API 11 on, default theme below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(
                    new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
        }  else {
            return new AlertDialog.Builder(context);
        }
    }
}
