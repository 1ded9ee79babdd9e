/*
 * Eager singleton: the one instance is built when the class loads, getOurInstance always returns
 * it, and the private constructor blocks others. All four fields start null and are only replaced
 * through the setters; expires is kept as the text it was set with and is never parsed here.
 */
package com.dranotor.bookflight.essetials;

/**
 * The token in use, shared by every request. ApiClient fills it from SharedPrefManager when it is
 * empty.
 */
public class Token {

    /**
     * Class initialization runs once, so even concurrent first calls to getOurInstance get this
     * same instance.
     */
    private static final Token ourInstance = new Token();

    private String accessToken;
    private String tokenType;
    private String expires;
    private String userName;

    private Token() {
    }

    public static Token getOurInstance() {
        return ourInstance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
