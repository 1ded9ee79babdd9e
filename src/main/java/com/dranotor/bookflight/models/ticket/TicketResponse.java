/*
 * Wraps one ResultObjectTicket page alongside the inherited BaseResponse fields, which Gson fills
 * from the same reply.
 */
package com.dranotor.bookflight.models.ticket;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the usertickets reply: one page of the user's tickets.
 */
public class TicketResponse extends BaseResponse {

    /**
     * This field has no initializer, so it is null when ResultObject is missing; check it before
     * reading the entities.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObjectTicket resultObject;

    public ResultObjectTicket getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectTicket resultObject) {
        this.resultObject = resultObject;
    }

}
