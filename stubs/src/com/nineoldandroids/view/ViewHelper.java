// Stand-in for nineoldandroids' ViewHelper, over the View translation properties.
package com.nineoldandroids.view;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }
}
