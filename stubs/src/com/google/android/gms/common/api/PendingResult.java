// Stand-in for Google Play services' PendingResult<R> (name not used by the app's code).
package com.google.android.gms.common.api;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<? super R> callback);
}
