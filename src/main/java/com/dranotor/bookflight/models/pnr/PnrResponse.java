/*
 * Gson reply model that adds a list of ResultObjectIssue entries to the fields inherited from
 * BaseResponse, which Gson fills from the same reply.
 */
package com.dranotor.bookflight.models.pnr;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of CompleteIssueTicket: one issued item per leg.
 */
public class PnrResponse extends BaseResponse {

    /**
     * This field has no initializer, so the list is null, not empty, when the key is absent.
     */
    @SerializedName("ResultObject")
    @Expose
    private List<ResultObjectIssue> resultObject;

    public List<ResultObjectIssue> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<ResultObjectIssue> resultObject) {
        this.resultObject = resultObject;
    }

}
