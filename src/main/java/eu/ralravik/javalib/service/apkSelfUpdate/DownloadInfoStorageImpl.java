/*
 * Stores the update download id as a long under one fixed key.
 */
package eu.ralravik.javalib.service.apkSelfUpdate;

import eu.ralravik.javalib.storage.DataStorage;

public class DownloadInfoStorageImpl implements DownloadInfoStorage {

    private static final String KEY_DOWNLOAD_ID = "downloadId";

    private final DataStorage dataStorage;

    public DownloadInfoStorageImpl(DataStorage dataStorage) {
        this.dataStorage = dataStorage;
    }

    @Override
    public long loadDownloadId() {
        // The -1 default is the value the interface documents for "no id saved".
        return dataStorage.getLong(KEY_DOWNLOAD_ID, -1);
    }

    @Override
    public void saveDownloadId(long downloadId) {
        dataStorage.putLong(KEY_DOWNLOAD_ID, downloadId);
    }
}
