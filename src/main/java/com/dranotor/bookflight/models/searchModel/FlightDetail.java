/*
 * Gson model of one flight segment, kept Serializable so it can sit inside other Serializable
 * objects passed through an Intent or Bundle. Every field is a string copied as received, and no
 * date or time parsing happens here.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One flight (segment) of a flight group. Date-times are "yyyy-MM-ddTHH:mm:ss", DepartureTime is
 * "HH:mm".
 */
public class FlightDetail implements Serializable {

    /**
     * Id is a string, not a number, so comparisons must use equals rather than ==.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("FlightNumber")
    @Expose
    private String flightNumber;
    @SerializedName("Aircraft")
    @Expose
    private String aircraft;
    /**
     * These are raw strings, so a malformed date-time is not rejected here and surfaces only where
     * it is parsed.
     */
    @SerializedName("DepartureDateTime")
    @Expose
    private String departureDateTime;
    @SerializedName("ArrivalDateTime")
    @Expose
    private String arrivalDateTime;
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    /**
     * "class" is a Java keyword, hence the underscore field bound to the "Class" key.
     */
    @SerializedName("Class")
    @Expose
    private String _class;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getAircraft() {
        return aircraft;
    }

    public void setAircraft(String aircraft) {
        this.aircraft = aircraft;
    }

    public String getDepartureDateTime() {
        return departureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        this.departureDateTime = departureDateTime;
    }

    public String getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * Named getClass_ because Object.getClass() is final and cannot be redefined. Gson binds by
     * field, so this accessor name does not affect the JSON key.
     */
    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }
}
