package com.dranotor.bookflight.models.TempBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the MyReserve reply: one temporary booking.
 */
public class TempBookInfoResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ResultObject")
    @Expose
    private TempBookInfoResultObject resultObject;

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

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public TempBookInfoResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(TempBookInfoResultObject resultObject) {
        this.resultObject = resultObject;
    }

}
