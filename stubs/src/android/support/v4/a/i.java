// Stand-in for the support-v4 LocalBroadcastManager under its obfuscated name i; holds the one
// shared instance that LocalBroadcastManager.getInstance also returns.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class i extends LocalBroadcastManager {
    private static i instance;

    private i(Context context) { super(context); }

    /** getInstance */
    public static synchronized i a(Context context) {
        if (instance == null) instance = new i(context.getApplicationContext());
        return instance;
    }

    /** registerReceiver */
    public void a(BroadcastReceiver receiver, IntentFilter filter) { registerReceiver(receiver, filter); }
    /** unregisterReceiver */
    public void a(BroadcastReceiver receiver) { unregisterReceiver(receiver); }
    /** sendBroadcast */
    public boolean a(Intent intent) { return sendBroadcast(intent); }
}
