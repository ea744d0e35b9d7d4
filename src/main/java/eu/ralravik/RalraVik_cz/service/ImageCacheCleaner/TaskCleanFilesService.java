/*
 * Empties the image cache directory when the service runs and more than 30 days have passed since
 * the last clean. The time of each clean is recorded in private SharedPreferences, so most daily
 * runs only read that time and exit.
 */
package eu.ralravik.RalraVik_cz.service.ImageCacheCleaner;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.utils.FileUtils;

import java.io.File;

public class TaskCleanFilesService extends IntentService {

    private static final String STORAGE_KEY = "LAST_RUN_MILLIS_PREF";
    private static final String LAST_RUN_MILLIS_PREF_FIELD = "LAST_RUN_MILLIS_PREF_FIELD";
    /**
     * 30 days = 2,592,000,000 ms, which is beyond int range, hence the long literals.
     */
    private final static long CLEAN_CACHE_TTL = 30L * 24L * 60L * 60L * 1000L;

    public TaskCleanFilesService() {
        super("TaskCleanFilesService");
    }

    /**
     * Deletes only the direct entries of the image directory; a non-empty subdirectory fails to
     * delete and is not counted. Any exception ends the loop, and the count reached so far is
     * returned.
     */
    private long deleteFiles(){
        long deletedFilesCount = 0;
        try {
            String imageDirectory = Config.get(Keys.STORAGE_DIRECTORY_IMAGE);
            File file = new File(FileUtils.getFilesRootDirectory() + "/" + imageDirectory + "/");
            if (file.exists() && file.isDirectory()){
                File[] fileList = file.listFiles();
                if (fileList != null){
                    for (File fileItem : fileList){
                        if (fileItem.delete()){
                            deletedFilesCount++;
                        }
                    }
                }
            }
        } catch (Exception e){
        }
        return deletedFilesCount;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE);
        // A missing value reads as 0, so the first run ever always cleans.
        long oldMillis = prefs.getLong(LAST_RUN_MILLIS_PREF_FIELD, 0);
        long nowMillis = System.currentTimeMillis();
        if (nowMillis - oldMillis > CLEAN_CACHE_TTL){
            long deletedFiles = deleteFiles();
            Kocka.log("Clean image cache, deleted "+ deletedFiles +" files");

            SharedPreferences.Editor editor = prefs.edit();
            // Stored after every clean, even when nothing was deleted, so the next clean waits
            // another 30 days.
            editor.putLong(LAST_RUN_MILLIS_PREF_FIELD, System.currentTimeMillis());
            editor.commit();
        }
    }

}
