package eu.ralravik.javalib.service.apkSelfUpdate;

/**
 * Keeps the id of the running update download.
 */
public interface DownloadInfoStorage {
    /**
     * @return the saved id, -1 when none
     */
    long loadDownloadId();

    /**
     * Overwrites any saved id, because only one download id is kept.
     */
    void saveDownloadId(long downloadId);
}
