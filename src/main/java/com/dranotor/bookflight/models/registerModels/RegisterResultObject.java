/*
 * Gson model of the registration result, holding only an email that stays null if the reply omits
 * it.
 */
package com.dranotor.bookflight.models.registerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResultObject {

    @SerializedName("Email")
    @Expose
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
