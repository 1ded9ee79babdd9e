/*
 * Extends BaseResponse, so its status fields come from the parent, and only the ResultObject list
 * is declared here. Gson fills the list by reflection; it is null when the key is missing, so
 * check it before indexing by leg.
 */
package com.dranotor.bookflight.models.CalculateResponse;

import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of CalculateDiscount: the request's legs, in order, with the passengers priced by the server.
 */
public class CalculateDiscountResponse extends BaseResponse {

    @SerializedName("ResultObject")
    @Expose
    private List<TransporterPassengersInfo> resultObject;

    public List<TransporterPassengersInfo> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<TransporterPassengersInfo> resultObject) {
        this.resultObject = resultObject;
    }

}
