/*
 * Wraps the version check reply: the common BaseResponse fields plus a ResultObjectVersion that
 * Gson builds from the ResultObject key.
 */
package com.dranotor.bookflight.models.version;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionCheckResponse extends BaseResponse {

    /**
     * Null when the key is absent or null in the JSON.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObjectVersion resultObject;

    public ResultObjectVersion getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectVersion resultObject) {
        this.resultObject = resultObject;
    }
}
