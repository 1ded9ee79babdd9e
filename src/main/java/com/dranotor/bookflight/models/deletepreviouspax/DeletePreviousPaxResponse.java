package com.dranotor.bookflight.models.deletepreviouspax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletePreviousPaxResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private Boolean resultObject;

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

    public Boolean getResultObject() {
        return resultObject;
    }

    public void setResultObject(Boolean resultObject) {
        this.resultObject = resultObject;
    }
}
