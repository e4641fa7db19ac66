// Stand-in for the Facebook SDK's access token: the one current token, issued at sign-in for a user.
package com.facebook;

public class AccessToken {
    private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken sCurrent = null;

    private final String token;
    private final String userId;
    private final long expires = System.currentTimeMillis() + LIFETIME_MILLIS;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    /**
     * Data access here expires with the token, unlike the Facebook SDK, which tracks a separate
     * data access expiry.
     */
    public boolean isDataAccessExpired() {
        return isExpired();
    }
}
