/*
 * Carries the ResultObject of a transactions reply on top of the common BaseResponse fields; Gson
 * fills it through the Expose and SerializedName annotations.
 */
package com.dranotor.bookflight.models.transactions;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the usertransactions reply: one page of the user's wallet transactions.
 */
public class TransactionResponse extends BaseResponse {

    /**
     * Stays null when the reply has no ResultObject key or sends it as JSON null.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObjectTransaction resultObject;

    public ResultObjectTransaction getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectTransaction resultObject) {
        this.resultObject = resultObject;
    }

}
