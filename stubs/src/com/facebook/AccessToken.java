// Stand-in for the Facebook SDK's AccessToken (name not used by the app's code).
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
