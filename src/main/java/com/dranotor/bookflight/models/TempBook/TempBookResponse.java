/*
 * A Gson model of the reply to a booking made without payment. It adds the new reservation's ids
 * to the shared response envelope.
 */
package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to a booking sent with JustBooking: the reservation that was made.
 */
public class TempBookResponse extends BaseResponse {

    /**
     * Null when the reply has no ResultObject, as after a refused booking, so check it before
     * reading the ids.
     */
    @SerializedName("ResultObject")
    @Expose
    private TempBookResultObject resultObject;

    public TempBookResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(TempBookResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * The request id of the new reservation and the reference number shown to the user.
     */
    public static class TempBookResultObject {

        /**
         * Kept as text exactly as the server sends it.
         */
        @SerializedName("RequestId")
        @Expose
        private String requestId;
        /**
         * Also text; no format is checked here.
         */
        @SerializedName("Reference")
        @Expose
        private String reference;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

    }

}
