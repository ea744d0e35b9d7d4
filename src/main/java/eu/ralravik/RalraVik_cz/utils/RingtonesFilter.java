/*
 * Removes entries that share a display name from a ringtone map, editing the caller's map in
 * place. The constructor groups the map's URIs by name and notes which names have a file that
 * SoundTypes recognizes. filterDuplicates then works from those groups, so the map should not
 * change between the two calls.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.net.Uri;

import eu.ralravik.RalraVik_cz.utils.notification.sound.SoundTypes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RingtonesFilter {

    /**
     * Display name to every URI carrying that name.
     */
    private final HashMap<String, HashSet<Uri>> duplicates = new HashMap<String, HashSet<Uri>>();
    /**
     * Names with at least one URI whose last path segment SoundTypes.getByFileName recognizes;
     * only the keys are read later.
     */
    private final HashMap<String, Uri> fromCurrentApp = new HashMap<String, Uri>();
    private final Map<Uri, RingtoneLoaderFactory.Ringtone> ringtones;

    public RingtonesFilter(Map<Uri, RingtoneLoaderFactory.Ringtone> ringtones) {
        this.ringtones = ringtones;
        prepare();
    }

    private void prepare(){

        for(Uri uri: ringtones.keySet()){
            RingtoneLoaderFactory.Ringtone ringtone = ringtones.get(uri);
            if(!duplicates.containsKey(ringtone.getName())){
                duplicates.put(ringtone.getName(), new HashSet<Uri>());
            }
            duplicates.get(ringtone.getName()).add(uri);
            if(SoundTypes.getByFileName(uri.getLastPathSegment()) != null) {
                fromCurrentApp.put(ringtone.getName(), uri);
            }
        }

    }

    public void filterDuplicates(){

        for(String name: duplicates.keySet()){
            HashSet<Uri> uris = duplicates.get(name);
            if(uris.size() < 2) continue;
            final boolean isFromCurrentApp = fromCurrentApp.containsKey(name);
            int i = 0;
            // Example: "Beep" maps to three URIs and none is recognized, so the first one the
            // HashSet yields stays and the other two are removed. HashSet order is not defined, so
            // which one survives is not fixed. If any of the three is recognized, all three stay.
            for(Uri uri : uris){
                // keep only the first of the duplicates, unless one of them comes from this app
                if(!isFromCurrentApp && i != 0){
                  ringtones.remove(uri);
                }
                ++i;
            }
        }
    }

}
