/*
 * A Gson model of the saved-passenger list reply: the shared envelope plus a list.
 */
package com.dranotor.bookflight.models.passengers;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeopleResponse extends BaseResponse {

    /**
     * Null, not an empty list, when the reply has no ResultObject; check it before looping.
     */
    @SerializedName("ResultObject")
    @Expose
    private List<SinglePerson> resultObject;

    public List<SinglePerson> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<SinglePerson> resultObject) {
        this.resultObject = resultObject;
    }
}
