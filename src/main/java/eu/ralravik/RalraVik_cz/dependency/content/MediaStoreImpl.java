/*
 * Gives library code access to Android's audio MediaStore. It maps file paths to content URIs,
 * exposes the column that holds file paths, and hands out the builder used to prepare rows for
 * insertion.
 */
package eu.ralravik.RalraVik_cz.dependency.content;

import eu.ralravik.RalraVik_cz.dependency.UriImpl;
import eu.ralravik.javalib.dependency.Uri;
import eu.ralravik.javalib.dependency.content.ContentValuesBuilder;
import eu.ralravik.javalib.dependency.content.MediaStore;

public class MediaStoreImpl implements MediaStore {
    private final ContentValuesBuilder contentValuesBuilder;

    public MediaStoreImpl(ContentValuesBuilder contentValuesBuilder) {
        this.contentValuesBuilder = contentValuesBuilder;
    }

    @Override
    public Uri getContentUriForPath(String path) {
        // Asks Android's audio media table which content URI covers this file path, then wraps the
        // result as a library Uri.
        return new UriImpl(android.provider.MediaStore.Audio.Media.getContentUriForPath(path));
    }

    @Override
    public String getDataPath() {
        // Returns the name of the column that stores each media row's file path, not the path
        // itself.
        return android.provider.MediaStore.Audio.Media.DATA;
    }

    @Override
    public ContentValuesBuilder getContentValuesBuilder() {
        // Returns the same builder instance that was injected at construction.
        return contentValuesBuilder;
    }
}
