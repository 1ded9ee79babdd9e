/*
 * A Gson model of the delete reply, whose result is a bare boolean.
 */
package com.dranotor.bookflight.models.deletepreviouspax;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletePreviousPaxResponse extends BaseResponse {

    /**
     * A boxed Boolean: null when the key is missing, so test it with Boolean.TRUE.equals rather
     * than by unboxing.
     */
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
