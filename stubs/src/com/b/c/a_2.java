// Stand-in for nineoldandroids' ViewHelper at its obfuscated name, over the View translation properties.
package com.b.c;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** setTranslationY */
    public static void a(View view, float value) {
        view.setTranslationY(value);
    }

    /** setTranslationX */
    public static void b(View view, float value) {
        view.setTranslationX(value);
    }
}
