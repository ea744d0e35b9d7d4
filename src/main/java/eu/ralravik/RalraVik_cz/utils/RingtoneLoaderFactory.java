/*
 * Hands callers a RingtoneLoaderImpl through the RingtoneLoader interface; load takes a listener
 * that is told of an error or of the finished list of playable sounds.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.content.Context;
import android.net.Uri;

import java.util.List;

/**
 * Loads the notification sounds the user can pick from.
 */
public class RingtoneLoaderFactory {
    /**
     * Each call builds a fresh loader; none is cached or shared.
     */
    public static RingtoneLoader getInstance(Context context) {
        return new RingtoneLoaderImpl(context);
    }

    public interface RingtoneLoader {
        void load(RingtoneLoaderListener listener);

        void recycle();
    }

    public interface RingtoneLoaderListener {
        void onError();

        void onFinished(List<Ringtone> ringtones);
    }

    public interface Ringtone {
        String getName();

        Uri getUri();

        boolean isDefault();

        void play();

        void stop();
    }
}
