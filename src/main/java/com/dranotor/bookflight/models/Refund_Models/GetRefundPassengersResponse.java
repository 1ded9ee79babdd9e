package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRefundPassengersResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private List<RefundPassengers> resultObject;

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

    public List<RefundPassengers> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<RefundPassengers> resultObject) {
        this.resultObject = resultObject;
    }
}
