// Stand-in for the Facebook SDK's AccessToken: a token string with an expiry time; not the real SDK.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final long expiresAtMillis;

    public AccessToken(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Set by the login stand-in; tests may set it too (null means logged out). */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
