package com.dranotor.bookflight.models.CalculateResponse;

import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of CalculateDiscount: the request's legs, in order, with the passengers priced by the server.
 */
public class CalculateDiscountResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private List<TransporterPassengersInfo> resultObject;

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

    public List<TransporterPassengersInfo> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<TransporterPassengersInfo> resultObject) {
        this.resultObject = resultObject;
    }

}
