/*
 * Request body that Gson writes for the update-status call, with each field sent under its
 * @SerializedName key. Both fields keep Java defaults until set, so a fresh instance sends
 * IsInternational false and UpdateRequestType 0, which is the airline-name list.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of GetUpdateStatus: which reference list's timestamp is asked for. UpdateRequestType is 1
 * for airports and 0 for airline names.
 */
public class GetUpdateStatusRequest {

    @SerializedName("IsInternational")
    @Expose
    private boolean isInternational;
    @SerializedName("UpdateRequestType")
    @Expose
    private int updateRequestType;

    public boolean getIsInternational() {
        return isInternational;
    }

    public void setIsInternational(boolean isInternational) {
        this.isInternational = isInternational;
    }

    public int getUpdateRequestType() {
        return updateRequestType;
    }

    public void setUpdateRequestType(int updateRequestType) {
        this.updateRequestType = updateRequestType;
    }
}
