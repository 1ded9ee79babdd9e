package com.dranotor.bookflight.models.TempBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to a booking sent with JustBooking: the reservation that was made.
 */
public class TempBookResponse {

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
    private TempBookResultObject resultObject;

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

    public TempBookResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(TempBookResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * The request id of the new reservation and the reference number shown to the user.
     */
    public static class TempBookResultObject {

        @SerializedName("RequestId")
        @Expose
        private String requestId;
        @SerializedName("Reference")
        @Expose
        private String reference;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

    }

}
