/*
 * A Gson model of one leg's chosen flight, which goes inside a booking request. It can be passed
 * around with Java serialization, so every non-null field it holds must be serializable as well.
 */
package com.dranotor.bookflight.models.bookModel;

import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The picked flight of one leg inside a booking request: aircraft, airline, searched leg, class
 * and the flight id.
 */
public class TransporterInfo implements Serializable {

    /**
     * The aircraft name, kept as sent.
     */
    @SerializedName("AircraftName")
    @Expose
    private String aircraftName;
    /**
     * The airline code as text; no format is checked here.
     */
    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    /**
     * If this object is not Serializable, Java serialization of a TransporterInfo that holds one
     * fails with NotSerializableException.
     */
    @SerializedName("OriginDestinationInformation")
    @Expose
    private OriginDestinationInformation originDestinationInformation;
    /**
     * The flight class, kept as free text.
     */
    @SerializedName("FlightClass")
    @Expose
    private String flightClass;
    /**
     * The flight id is kept as text, so it is sent back exactly as received.
     */
    @SerializedName("Id")
    @Expose
    private String id;

    public String getAircraftName() {
        return aircraftName;
    }

    public void setAircraftName(String aircraftName) {
        this.aircraftName = aircraftName;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public OriginDestinationInformation getOriginDestinationInformation() {
        return originDestinationInformation;
    }

    public void setOriginDestinationInformation(OriginDestinationInformation originDestinationInformation) {
        this.originDestinationInformation = originDestinationInformation;
    }

    public String getFlightClass() {
        return flightClass;
    }

    public void setFlightClass(String flightClass) {
        this.flightClass = flightClass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
