/*
 * A Gson request body that names one saved passenger for deletion.
 */
package com.dranotor.bookflight.models.deletepreviouspax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The same PhoneBookId key that SinglePerson carries, so a passenger's id can be passed in
 * unchanged.
 */
public class DeletePreviousPaxRequest {

    @SerializedName("PhoneBookId")
    @Expose
    private String phoneBookId;

    /**
     * The only constructor, so every request is built with the id given.
     */
    public DeletePreviousPaxRequest(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }

    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }
}
