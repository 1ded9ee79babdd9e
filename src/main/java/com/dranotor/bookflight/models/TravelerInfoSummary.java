/*
 * A Gson model that holds the passenger counts per passenger type for a request.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelerInfoSummary {

    /**
     * Null when the key is missing, because Gson leaves fields that have no initializer unset.
     */
    @SerializedName("PassengerTypeQuantities")
    @Expose
    private List<PassengerTypeQuantity> passengerTypeQuantities;

    public List<PassengerTypeQuantity> getPassengerTypeQuantities() {
        return passengerTypeQuantities;
    }

    public void setPassengerTypeQuantities(List<PassengerTypeQuantity> passengerTypeQuantities) {
        this.passengerTypeQuantities = passengerTypeQuantities;
    }
}
