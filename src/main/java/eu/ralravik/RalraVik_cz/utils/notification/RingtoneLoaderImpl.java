/*
 * Looks up the app's notification sounds already registered in the media store, on external or
 * internal storage. Each query filters notification audio by artist and by the titles of all
 * SoundTypes, then maps each file path to its title. A query failure or a null cursor yields an
 * empty map.
 */
package eu.ralravik.RalraVik_cz.utils.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.utils.filesystem.FileImpl;
import eu.ralravik.RalraVik_cz.utils.notification.sound.SoundTypes;
import eu.ralravik.javalib.utils.RingtoneLoader;
import eu.ralravik.javalib.utils.filesystem.File;

import java.util.HashMap;
import java.util.Map;

public class RingtoneLoaderImpl implements RingtoneLoader {

    private final Context context;

    public RingtoneLoaderImpl(Context context) {
        this.context = context;
    }

    /**
     * Shared by getExternal and getInternal, which differ only in the content URI passed.
     */
    private Map<File, String> get(Uri contentUri) {
        Map<File, String> ringtoneList = new HashMap<>();

        // Only notification entries registered with artist "RalraVik" match, limited to the
        // titles of the known sound types.
        String selection = MediaStore.Audio.Media.IS_NOTIFICATION + " != 0"
                + " AND " + MediaStore.Audio.Media.ARTIST + " = \"RalraVik\" ";

        // Builds a quoted, comma-separated title list; for two types with titles A and B it ends
        // as "A", "B" inside the IN clause.
        String inList = "";
        for (SoundTypes type : SoundTypes.values()) {
            if (!inList.equals("")) {
                inList += ", ";
            }
            inList += "\"" + type.getTitle() + "\"";
        }
        selection += " AND " + MediaStore.Audio.Media.TITLE + " IN (" + inList + ")";

        // The order here fixes the cursor column indices used below: 0 is the title and 1 is the
        // file path.
        String[] projection = new String[]{
                android.provider.MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA
        };

        final Cursor cursor;
        // An SQLiteException is logged and turned into an empty result, so callers never see the
        // exception.
        try {
            cursor = context.getContentResolver().query(
                    contentUri,
                    projection,
                    selection,
                    null,
                    null
            );
        } catch (SQLiteException e) {
            Kocka.log(e.getMessage(), e);
            return ringtoneList;
        }

        int title;
        int path;

        // A null cursor also yields the empty map.
        if (cursor != null) {
            title = 0;
            path = 1;

            while (cursor.moveToNext()) {
                File filepath = new FileImpl(new java.io.File(cursor.getString(path)));
                String newTitle = cursor.getString(title);
                // The map is keyed by file, so two rows with the same path leave only the later
                // title.
                ringtoneList.put(filepath, newTitle);
            }
            cursor.close();
        }

        return ringtoneList;
    }

    @Override
    public Map<File, String> getExternal() {
        return get(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public Map<File, String> getInternal() {
        return get(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
    }
}
