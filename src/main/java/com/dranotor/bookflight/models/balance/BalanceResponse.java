/*
 * A Gson model of the balance reply: the shared envelope plus one number.
 */
package com.dranotor.bookflight.models.balance;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetUserTotalBalance: ResultObject is the wallet balance in Rial.
 */
public class BalanceResponse extends BaseResponse {

    /**
     * A boxed Long, so a missing balance is null, unlike the primitive balance in
     * UserLoginStatusResponse, which becomes 0.
     */
    @SerializedName("ResultObject")
    @Expose
    private Long resultObject;

    public Long getResultObject() {
        return resultObject;
    }

    public void setResultObject(Long resultObject) {
        this.resultObject = resultObject;
    }

}
