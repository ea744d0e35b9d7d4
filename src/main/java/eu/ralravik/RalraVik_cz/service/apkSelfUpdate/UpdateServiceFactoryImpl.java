/*
 * Builds each UpdateService with a new progress dialog for the given activity, the shared
 * FileDownloader instance and the download-id storage.
 */
package eu.ralravik.RalraVik_cz.service.apkSelfUpdate;

import android.app.Activity;

import eu.ralravik.RalraVik_cz.net.downloader.FileDownloader;
import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.javalib.service.apkSelfUpdate.DownloadInfoStorageImpl;

public class UpdateServiceFactoryImpl implements UpdateServiceFactory {

    private final static String STORAGE_KEY = "APK_DOWNLOAD_INFO";

    /**
     * Static, so every UpdateService made here reads and writes the same saved download id in the
     * APK_DOWNLOAD_INFO store.
     */
    private final static eu.ralravik.javalib.storage.DataStorage downloadInfoStorage = new DataStorage(STORAGE_KEY);

    @Override
    public UpdateService makeInstance(Activity activity) {
        return new UpdateService(
            activity,
            new UpdateProgressDialogImpl(activity),
            new DownloadInfoStorageImpl(downloadInfoStorage),
            FileDownloader.getInstance()
        );
    }
}
