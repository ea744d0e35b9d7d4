/*
 * Resolves a key to an app string resource whose name carries a PHP_ prefix. When the resource or
 * the application context is missing, it returns placeholder text instead of throwing.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;

/**
 * Looks up localized strings
 */
public class Translate {

    private static final String prefix = "PHP_";

    public static String get(String key) {
        Context ctx = App.getContext();
        String text;
        if (ctx != null) {
            int resourceId = ctx.getResources().getIdentifier(
                    "PHP_" + key, "string", ctx.getPackageName());

            // getIdentifier returns 0 when no resource of that name and type exists.
            if (resourceId > 0) {
                text = ctx.getResources().getString(resourceId);
            } else {
                Kocka.log("Missing resources for key: " + key, Kocka.Type.WARNING);
                text = "XXX[MK]: " + key;
            }
        } else {
            text = "XXX";
        }
        return text;
    }
}
