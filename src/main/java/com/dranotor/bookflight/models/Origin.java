/*
 * Gson writes the code under LocationCode and the flag under IsMultiEndPoint. The flag is a boxed
 * Boolean, so it stays null until set; with Gson's default settings a null field is left out of
 * the JSON rather than sent as false.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One end of a searched leg (used for both origin and destination). Serializable because it
 * travels inside a BookRequest.
 */
public class Origin implements Serializable {

    @SerializedName("LocationCode")
    @Expose
    private String locationCode;
    @SerializedName("IsMultiEndPoint")
    @Expose
    private Boolean isMultiEndPoint;

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public Boolean getIsMultiEndPoint() {
        return isMultiEndPoint;
    }

    public void setIsMultiEndPoint(Boolean isMultiEndPoint) {
        this.isMultiEndPoint = isMultiEndPoint;
    }
}
