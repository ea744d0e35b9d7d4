/*
 * Bridges the library's ContentResolver interface to Android's. Library URIs are turned back into
 * Android URIs by parsing their string form. Library content values are copied into Android
 * ContentValues before insertion. Failures during the provider calls are rethrown as the library's
 * DeleteException or InsertException.
 */
package eu.ralravik.RalraVik_cz.dependency.content.resolver;

import android.content.Context;

import eu.ralravik.RalraVik_cz.dependency.UriImpl;
import eu.ralravik.javalib.dependency.Uri;
import eu.ralravik.javalib.dependency.content.ContentValue;
import eu.ralravik.javalib.dependency.content.ContentValues;
import eu.ralravik.javalib.dependency.content.resolver.ContentResolver;
import eu.ralravik.javalib.dependency.content.resolver.DeleteException;
import eu.ralravik.javalib.dependency.content.resolver.InsertException;
import eu.ralravik.javalib.dependency.content.value.Media;

public class ContentResolverImpl implements ContentResolver {

    private final android.content.ContentResolver contentResolver;

    public ContentResolverImpl(Context context) {
        // The resolver is fetched from the context once and reused for every call.
        contentResolver = context.getContentResolver();
    }

    @Override
    public void delete(Uri uri, String where, String[] selectionArgs) throws DeleteException {
        try {
            // The count of deleted rows is discarded; any exception raised while parsing or
            // deleting is wrapped in DeleteException.
            contentResolver.delete(android.net.Uri.parse(uri.getUriString()), where, selectionArgs);
        } catch (Exception e) {
            throw new DeleteException(e);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) throws InsertException {
        android.content.ContentValues cv = new android.content.ContentValues();
        // Copies each value by its runtime type; only string, boolean and long media values are
        // accepted.
        for(ContentValue value: values.getValues()) {
            if(value instanceof Media.StringContentValue) {
                cv.put(value.getKey(), ((Media.StringContentValue) value).getValue());
                continue;
            }

            if(value instanceof Media.BooleanContentValue) {
                cv.put(value.getKey(), ((Media.BooleanContentValue) value).getValue());
                continue;
            }

            if(value instanceof Media.LongContentValue) {
                cv.put(value.getKey(), ((Media.LongContentValue) value).getValue());
                continue;
            }

            // Thrown outside the try block, so an unsupported type reaches the caller as
            // IllegalArgumentException and not InsertException, and the provider is never called.
            throw new IllegalArgumentException("Invalid content values type! " + value.getClass());
        }
        try {
            android.net.Uri nUri = android.net.Uri.parse(uri.getUriString());
            android.net.Uri newUri = contentResolver.insert(nUri, cv);
            // If the provider returns null, the UriImpl constructor's toString call throws
            // NullPointerException. The catch below turns that into an InsertException.
            return new UriImpl(newUri);
        } catch (Exception e) {
            throw new InsertException(e);
        }
    }
}
