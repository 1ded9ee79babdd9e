/*
 * Gson model of the credit-check reply. The error flag and message come from BaseResponse, and
 * HasUserAccountController reads the Boolean ResultObject.
 */
package com.dranotor.bookflight.controller.HasUserCredit;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of HasUserCredit: ResultObject tells whether the user's credit covers the asked total.
 */
public class HasUserCreditResponse extends BaseResponse {

    @SerializedName("ResultObject")
    @Expose
    private Boolean resultObject;

    public Boolean getResultObject() {
        return resultObject;
    }

    public void setResultObject(Boolean resultObject) {
        this.resultObject = resultObject;
    }

}
