/*
 * Loads the device's notification sounds from the media store on a background task, removes
 * duplicates, sorts them and hands them to a listener as playable entries. load starts a LoadTask.
 * Its worker thread runs loadRingTones: default tone lookup, internal and external queries,
 * RingtonesFilter, then a collator sort. Its completion on the main thread calls
 * onRingTonesLoaded, which caches the list for later load calls. Every entry shares the loader's
 * one MediaPlayer, so playing one resets whatever was playing. recycle must be the last call,
 * since it releases that player and clears the context.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class RingtoneLoaderImpl implements RingtoneLoaderFactory.RingtoneLoader {

    /**
     * Set to null by recycle; load checks it to refuse reuse of a recycled loader.
     */
    private Context context;
    private RingtoneLoaderFactory.RingtoneLoaderListener listener;
    private AsyncTask<Void, Void, List<RingtoneLoaderFactory.Ringtone>> loadTask;
    /**
     * Cached result of the first successful load; while null, load starts a new background task.
     */
    private List<RingtoneLoaderFactory.Ringtone> ringtones;
    private MediaPlayer mediaPlayer;
    /**
     * Set when a media store query throws; once set it stays set, so every later load reports an
     * error without querying again.
     */
    private boolean loadFailed;

    RingtoneLoaderImpl(Context context) {
        if (context == null) {
            throw new IllegalStateException("Context instance cannot be null!");
        }
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Adds each notification sound of one media volume to the map, keyed by its file path from the
     * DATA column rather than by content URI. A null cursor returns quietly without marking a
     * failure; only an SQLiteException sets loadFailed.
     */
    private void addRingTones(Map<Uri, RingtoneLoaderFactory.Ringtone> ringtones, Uri uri, Uri defaultUri) {

        int name = 0, data = 1;
        String[] projection = new String[2];
        projection[name] = MediaStore.Audio.AudioColumns.TITLE;
        projection[data] = MediaStore.Audio.AudioColumns.DATA;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor;
        try {
            cursor = contentResolver.query(uri, projection,
                    MediaStore.Audio.AudioColumns.IS_NOTIFICATION + " != 0",
                    null, null);
            if (cursor == null)
                return;
        } catch (SQLiteException e) {
            loadFailed=true;
            Kocka.log(e.getMessage(), e);
            return;
        }
        // Titles matching this fixed case-insensitive pattern are skipped and never offered.
        Pattern pattern = Pattern.compile("sofascore", Pattern.CASE_INSENSITIVE);
        while (cursor.moveToNext()) {
            // Keying by file path means a file returned by both volumes ends up as one map entry,
            // with the later put winning.
            Uri curNameUri = Uri.parse(cursor.getString(data));
            String curName = cursor.getString(name);
            if(!pattern.matcher(curName).find())
                ringtones.put(curNameUri, new RingtoneImpl(curName, curNameUri, context, mediaPlayer, curNameUri.equals(defaultUri)));
        }
        cursor.close();
    }

    /**
     * Resolves the system default notification sound to its file path so it can be compared with
     * the DATA-based keys built in addRingTones. It returns null when there is no default, the
     * query gives no cursor or no row, or it throws.
     */
    private Uri getDefaultToneUri(Context context) {
        Uri ret;
        Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);

        if (defaultUri != null) {
            Cursor cursor = null;
            try {
                String[] projection = new String[]{MediaStore.MediaColumns.DATA};
                cursor = context.getContentResolver().query(defaultUri, projection, null, null, null);
                if (cursor == null) {
                    return null;
                } else if (!cursor.moveToFirst()) {
                    cursor.close();
                    return null;
                } else {
                    String soundPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    return Uri.parse(soundPath);
                }

            } catch (SQLiteException e) {
                Kocka.log(e.getMessage(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        ret = null;
        return ret;
    }

    /**
     * Runs on the LoadTask worker thread. The default path is resolved first because each entry's
     * isDefault flag is fixed when the entry is built.
     */
    private List<RingtoneLoaderFactory.Ringtone> loadRingTones() {

        Map<Uri, RingtoneLoaderFactory.Ringtone> ringtonesMap = new HashMap<Uri, RingtoneLoaderFactory.Ringtone>();

        Uri defaultToneUri = getDefaultToneUri(context);

        addRingTones(ringtonesMap, android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI, defaultToneUri);
        // Volumes are queried in this order, so when both hold the same path the entry from the
        // external volume replaces the internal one.
        addRingTones(ringtonesMap, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, defaultToneUri);

        RingtonesFilter filter = new RingtonesFilter(ringtonesMap);
        // The filter removes entries from ringtonesMap itself, so the list built next already
        // lacks the dropped duplicates.
        filter.filterDuplicates();

        List<RingtoneLoaderFactory.Ringtone> toneList = new ArrayList<RingtoneLoaderFactory.Ringtone>(ringtonesMap.values());

        //Sort list alphabetically
        Collections.sort(toneList, new Comparator<RingtoneLoaderFactory.Ringtone>() {
            @Override
            public int compare(RingtoneLoaderFactory.Ringtone r1, RingtoneLoaderFactory.Ringtone r2) {
                return Common.getCollator().compare(r1.getName(), r2.getName());
            }
        });

        return toneList;
    }

    /**
     * Called on the main thread from LoadTask.onPostExecute. The listener is cleared after one
     * delivery so it gets the list only once.
     */
    private void onRingTonesLoaded(List<RingtoneLoaderFactory.Ringtone> ringtones){
        if(loadFailed){
            listener.onError();
        }else{
            if(listener != null) {
                listener.onFinished(ringtones);
                listener=null;
            }
            this.ringtones = ringtones;
        }
    }

    @Override
    public void load(RingtoneLoaderFactory.RingtoneLoaderListener l) {
        if(context==null)
            throw new IllegalStateException("Trying to use recycled RingtoneLoader instance!");
        if(loadFailed){
            l.onError();
        } else if(ringtones == null) {
            listener = l;
            loadTask = new LoadTask(this).execute();
        } else {
            l.onFinished(ringtones);
        }
    }

    @Override
    public void recycle() {
        listener=null;
        if(loadTask != null) {
            loadTask.cancel(true);
        }
        mediaPlayer.release();
        context=null;
    }

    /**
     * One playable sound; every instance from the same loader holds that loader's single
     * MediaPlayer.
     */
    private static class RingtoneImpl implements RingtoneLoaderFactory.Ringtone {

        private final Uri uri;
        private final String name;
        private MediaPlayer mediaPlayer;
        private final Context context;
        public final boolean isDefault;

        public RingtoneImpl(String name, Uri uri, Context c, MediaPlayer mp, boolean isDefault) {
            this.name = name;
            this.uri = uri;
            context = c;
            mediaPlayer = mp;
            this.isDefault = isDefault;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public boolean isDefault() {
            return isDefault;
        }

        @Override
        public void play() {
            stop();
            try {
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void stop() {
            if(mediaPlayer != null)
                mediaPlayer.reset();
        }

        @Override
        public String toString() {
            return "RingtoneImpl{" +
                    "uri=" + uri +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Holds an explicit reference to its loader instead of being an inner class; doInBackground
     * runs loadRingTones off the main thread, and onPostExecute passes the result back on the main
     * thread.
     */
    private static class LoadTask extends AsyncTask<Void, Void, List<RingtoneLoaderFactory.Ringtone>> {

        private final RingtoneLoaderImpl loader;

        private LoadTask(RingtoneLoaderImpl loader) {
            this.loader = loader;
        }

        @Override
        protected List<RingtoneLoaderFactory.Ringtone> doInBackground(Void... params) {
            return loader.loadRingTones();
        }

        @Override
        protected void onPostExecute(List<RingtoneLoaderFactory.Ringtone> r) {

            super.onPostExecute(r);
            loader.onRingTonesLoaded(r);
        }

    }


}
