/*
 * A Gson model of the charge reply: the shared envelope plus the started charge.
 */
package com.dranotor.bookflight.models.chargeBalance;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ChargeBalance.
 */
public class ChargeResponse extends BaseResponse {

    /**
     * Null when the charge could not be started; check it before reading the transaction id.
     */
    @SerializedName("ResultObject")
    @Expose
    private ChargeResultObject resultObject;

    public ChargeResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ChargeResultObject resultObject) {
        this.resultObject = resultObject;
    }

}
