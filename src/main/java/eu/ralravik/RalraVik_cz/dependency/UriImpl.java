/*
 * Holds a URI as plain text, so that library code can pass URIs around without depending on
 * android.net.Uri.
 */
package eu.ralravik.RalraVik_cz.dependency;

import eu.ralravik.javalib.dependency.Uri;

public class UriImpl implements Uri {

    private final String uriString;

    public UriImpl(android.net.Uri uri) {
        // Keeps only the string form; callers turn it back into an Android Uri with Uri.parse.
        this.uriString = uri.toString();
    }

    public UriImpl(String uriString) {
        this.uriString = uriString;
    }

    @Override
    public String getUriString() {
        return uriString;
    }
}
