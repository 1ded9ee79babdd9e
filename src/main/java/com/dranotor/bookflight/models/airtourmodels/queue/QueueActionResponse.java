/*
 * A Gson model that puts the shared envelope around an untyped result.
 */
package com.dranotor.bookflight.models.airtourmodels.queue;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shared response envelope; The message after the action.
 */
public class QueueActionResponse extends BaseResponse {

    /**
     * Declared as Object, so Gson builds maps, lists, strings, booleans or doubles here; callers
     * must cast or convert it.
     */
    @SerializedName("ResultObject")
    @Expose
    private Object resultObject;

    public Object getResultObject() {
        return resultObject;
    }
}
