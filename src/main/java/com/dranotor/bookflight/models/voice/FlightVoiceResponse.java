/*
 * Extends BaseResponse with an untyped ResultObject, which callers must cast or convert
 * themselves.
 */
package com.dranotor.bookflight.models.voice;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of VoiceBookFlight. The result object has no fixed shape here, so Gson fills it with
 * whatever JSON arrives.
 */
public class FlightVoiceResponse extends BaseResponse {

    /**
     * With Gson's default handling of Object, a JSON object arrives as a map, an array as a list
     * and a number as a Double.
     */
    @SerializedName("ResultObject")
    @Expose
    private Object resultObject;

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }
}
