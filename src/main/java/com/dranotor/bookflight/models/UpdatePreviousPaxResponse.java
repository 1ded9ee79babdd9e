package com.dranotor.bookflight.models;

import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of AddPhoneBook and EditPhoneBook: the saved passenger as stored by the server.
 */
public class UpdatePreviousPaxResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private SinglePerson resultObject;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public SinglePerson getResultObject() {
        return resultObject;
    }

    public void setResultObject(SinglePerson resultObject) {
        this.resultObject = resultObject;
    }
}
