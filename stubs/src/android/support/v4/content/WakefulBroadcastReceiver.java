// Stand-in for android.support.v4.content.WakefulBroadcastReceiver (support-v4): starts a service
// while holding a partial wake lock, which completeWakefulIntent releases.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK = "android.support.content.wakelockid";
    private static final long WAKE_LOCK_TIMEOUT_MS = 60 * 1000;
    private static final Map<Integer, PowerManager.WakeLock> wakeLocks = new HashMap<>();
    private static int lastId;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (wakeLocks) {
            // Ids only count up, so past Integer.MAX_VALUE they wrap into negative numbers.
            // Support-v4 resets its next id to 1 once it overflows to zero or below.
            int id = ++lastId;
            intent.putExtra(EXTRA_WAKE_LOCK, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeful:" + service.flattenToShortString());
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
                wakeLocks.put(id, wakeLock);
            }
            return service;
        }
    }

    /** Releases the wake lock taken for this intent; false when the intent was not started here. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK, 0);
        if (id == 0) return false;
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.remove(id);
            if (wakeLock != null) wakeLock.release();
        }
        return true;
    }
}
