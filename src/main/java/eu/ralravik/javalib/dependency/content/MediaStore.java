/*
 * Gives a data path, a content Uri for a file path, and a builder for content values.
 */
package eu.ralravik.javalib.dependency.content;

import eu.ralravik.javalib.dependency.Uri;

public interface MediaStore {

    String getDataPath();
    Uri getContentUriForPath(String filePath);
    ContentValuesBuilder getContentValuesBuilder();

}
