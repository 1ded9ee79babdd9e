/*
 * Reply carrying the refundable passengers under ResultObject, on top of BaseResponse's error
 * fields. The list has no default, so it is null when the key is absent, and the setter stores the
 * caller's list without copying it.
 */
package com.dranotor.bookflight.models.Refund_Models;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRefundPassengersResponse extends BaseResponse {

    @SerializedName("ResultObject")
    @Expose
    private List<RefundPassengers> resultObject;

    public List<RefundPassengers> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<RefundPassengers> resultObject) {
        this.resultObject = resultObject;
    }
}
