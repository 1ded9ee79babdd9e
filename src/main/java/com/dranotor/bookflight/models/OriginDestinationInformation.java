/*
 * Groups two Origin objects and a date string into one leg, which Gson writes under Origin,
 * Destination and DepartureDateTime. Java serialization of this object also serializes both Origin
 * fields, which works only because Origin is itself Serializable; a non-serializable field type
 * here would make writing fail with NotSerializableException. All fields stay null until set.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One searched leg: origin, destination and the departure day as "y-m-dT00:00:00". Serializable
 * because the booking request keeps it in its TransporterInfo.
 */
public class OriginDestinationInformation implements Serializable {

    @SerializedName("Origin")
    @Expose
    private Origin origin;
    @SerializedName("Destination")
    @Expose
    private Origin destination;
    @SerializedName("DepartureDateTime")
    @Expose
    private String departureDateTime;

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public Origin getDestination() {
        return destination;
    }

    public void setDestination(Origin destination) {
        this.destination = destination;
    }

    public String getDepartureDateTime() {
        return departureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        this.departureDateTime = departureDateTime;
    }
}
