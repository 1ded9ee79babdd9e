/*
 * Gson request body for account registration. It is built once through the five-argument
 * constructor, and each field is serialized under its JSON key.
 */
package com.dranotor.bookflight.models.registerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Register. The phone number arrives with its "09" prefix; PushToken is the FCM token.
 */
public class RegisterRequest {

    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * The number is passed through unchanged; this class does no formatting or validation.
     */
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("Password")
    @Expose
    private String password;
    /**
     * ConfirmPassword is sent as its own key. Nothing here checks that it matches Password, so any
     * comparison must happen before construction.
     */
    @SerializedName("ConfirmPassword")
    @Expose
    private String confirmPassword;
    @SerializedName("PushToken")
    @Expose
    private String pushToken;

    /**
     * Parameter order matches field order. All five are String, so swapped arguments still compile
     * and silently send the wrong values.
     */
    public RegisterRequest(String email, String phoneNumber, String password, String confirmPassword, String pushToken) {
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.pushToken = pushToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
