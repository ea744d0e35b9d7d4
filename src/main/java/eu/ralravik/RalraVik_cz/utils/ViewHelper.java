package eu.ralravik.RalraVik_cz.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewHelper {
    /**
     * Removes a global layout listener with the call the running API level offers.
     */
    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean); below that the
        // deprecated name is the only one, hence the suppression.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
