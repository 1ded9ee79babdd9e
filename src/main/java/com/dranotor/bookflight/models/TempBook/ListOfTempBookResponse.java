/*
 * Reuses the ticket-list ResultObjectTicket shape for its ResultObject, so temporary bookings are
 * read with the same model as issued tickets. The field is null when the key is absent, and
 * BaseResponse supplies the error fields.
 */
package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.dranotor.bookflight.models.ticket.ResultObjectTicket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the myreserves reply: the user's temporary bookings, as ticket rows.
 */
public class ListOfTempBookResponse extends BaseResponse {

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
