/*
 * Wraps a single TempBookInfoResultObject under ResultObject, on top of BaseResponse's error
 * fields; resultObject is null when the key is missing.
 */
package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the MyReserve reply: one temporary booking.
 */
public class TempBookInfoResponse extends BaseResponse {

    @SerializedName("ResultObject")
    @Expose
    private TempBookInfoResultObject resultObject;

    public TempBookInfoResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(TempBookInfoResultObject resultObject) {
        this.resultObject = resultObject;
    }

}
