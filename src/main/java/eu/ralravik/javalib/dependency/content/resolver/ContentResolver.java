/*
 * Deletes rows matched by a selection and its arguments, or inserts content values. Each call
 * reports failure with its own checked exception.
 */
package eu.ralravik.javalib.dependency.content.resolver;

import eu.ralravik.javalib.dependency.Uri;
import eu.ralravik.javalib.dependency.content.ContentValues;

public interface ContentResolver {

    void delete(Uri uri, String selection, String[] selectionArgs) throws DeleteException;

    Uri insert(Uri uri, ContentValues contentValues) throws InsertException;

}
