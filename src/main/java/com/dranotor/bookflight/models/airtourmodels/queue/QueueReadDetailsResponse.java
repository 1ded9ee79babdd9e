/*
 * A Gson model that puts the shared envelope around one message's details, left untyped.
 */
package com.dranotor.bookflight.models.airtourmodels.queue;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shared response envelope; One message with its text.
 */
public class QueueReadDetailsResponse extends BaseResponse {

    /**
     * An Object field: Gson fills it with generic maps and lists that the caller has to convert.
     */
    @SerializedName("ResultObject")
    @Expose
    private Object resultObject;

    public Object getResultObject() {
        return resultObject;
    }
}
