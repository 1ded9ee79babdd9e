/*
 * A Gson model of the token endpoint's JSON reply. Its keys are lowercase and snake_case, unlike
 * the PascalCase keys of the app's other API models.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the token URL. expires is an RFC 1123 date such as "Tue, 02 Feb 2016 20:00:00 GMT",
 * the form SharedPrefManager.isExpired parses. A refused login carries only error_description.
 */
public class TokenModelGetter {

    /**
     * Null on a refused login, because only the error key is present then.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * The scheme that goes with the access token, kept as sent.
     */
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName("userName")
    @Expose
    private String userName;
    /**
     * The key has a leading dot, so it must be spelled exactly as ".expires" for Gson to fill this
     * field.
     */
    @SerializedName(".expires")
    @Expose
    private String expires;
    /**
     * Null on a successful login; test it, or test the access token, to tell the two replies
     * apart.
     */
    @SerializedName("error_description")
    @Expose
    private String errorDescription;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
