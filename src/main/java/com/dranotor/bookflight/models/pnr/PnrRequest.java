/*
 * Gson request body with two string fields that are filled through the constructor. With Gson's
 * default settings, a null field is left out of the JSON rather than sent as null.
 */
package com.dranotor.bookflight.models.pnr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of CompleteIssueTicket. AfterPayment passes the stored booking request id as the
 * reservation id, and later opens the ticket page with the same value.
 */
public class PnrRequest {

    @SerializedName("ReservationId")
    @Expose
    private String reservationId;
    @SerializedName("PushToken")
    @Expose
    private String pushToken;

    /**
     * Takes both values in JSON key order. There is no no-argument constructor, so every caller
     * must supply both.
     */
    public PnrRequest(String reservationId, String pushToken) {
        this.reservationId = reservationId;
        this.pushToken = pushToken;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

}
