/*
 * Describes one flight group of a search result as Gson reads it from JSON, together with the list
 * of its FlightDetail entries. Most members only store and return fields. The class-type helpers
 * map the one-letter classType code to a cabin group: Y, M, E, Z and N to economy, S and W to
 * premium, B and C to business, F to first, and any other code falls back to the classTypeName
 * from the JSON. getClassTypeName, getPersianClassTypeName and the four is checks each repeat
 * these letter sets, so a new code must be added to every one of them to keep them consistent.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FlightGroup implements Cloneable {

    @SerializedName("Index")
    @Expose
    private String index;
    @SerializedName("InternalId")
    @Expose
    private String internalId;
    @SerializedName("Reference")
    @Expose
    private String reference;
    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    @SerializedName("AirlineName")
    @Expose
    private String airlineName;

    @SerializedName("ArrivalTime")
    @Expose
    private String arrivalTime;

    @SerializedName("Origin")
    @Expose
    private String origin;


    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("Duration")
    @Expose
    private String duration;
    /**
     * Numeric form read from its own key alongside the display string duration; the two are not
     * derived from each other or kept in sync here.
     */
    @SerializedName("DurationTotalMinutes")
    @Expose
    private Integer durationTotalMinutes;
    /**
     * Kept as a String, so any numeric comparison or sorting by stops needs parsing first.
     */
    @SerializedName("NumberOfStops")
    @Expose
    private String numberOfStops;
    @SerializedName("Departure")
    @Expose
    private String departure;
    @SerializedName("Arrival")
    @Expose
    private String arrival;
    @SerializedName("Class")
    @Expose
    private String _class;
    @SerializedName("ClassType")
    @Expose
    private String classType;
    @SerializedName("ClassTypeName")
    @Expose
    private String classTypeName;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusName")
    @Expose
    private String statusName;
    /**
     * Starts as an empty list, so a response without FlightDetails gives an empty list rather than
     * null when Gson builds the object through the no-arg constructor.
     */
    @SerializedName("FlightDetails")
    @Expose
    private List<FlightDetail> flightDetails = new ArrayList<>();

    @SerializedName("DepartureDate")
    @Expose
    private String departureDate ;

    /**
     * Has a getter but no setter; only Gson's reflective binding of the DepartureTime key fills
     * it.
     */
    @SerializedName("DepartureTime")
    @Expose
    private String departure_time ;

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Integer getDurationTotalMinutes() {
        return durationTotalMinutes;
    }

    public void setDurationTotalMinutes(Integer durationTotalMinutes) {
        this.durationTotalMinutes = durationTotalMinutes;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getNumberOfStops() {
        return numberOfStops;
    }

    public void setNumberOfStops(String numberOfStops) {
        this.numberOfStops = numberOfStops;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * Returns the raw classTypeName from the JSON, unlike getClassTypeName, which replaces it with
     * a fixed English label whenever classType is a known letter.
     */
    public String _getClassTypeName() {
        return classTypeName;
    }

    /**
     * Calls equals on classType, so classType must be non-null or this throws
     * NullPointerException. For example classType "C" returns "Business", while "X" matches no
     * group and returns classTypeName, which may itself be null. The match is case-sensitive, so
     * "c" also falls through.
     */
    public String getClassTypeName() {

        if (classType.equals("Y") || classType.equals("M") || classType.equals("E") || classType.equals("Z") || classType.equals("N"))
            return "Economy";
        else if (classType.equals("S") || classType.equals("W"))
            return "Premium";
        else if (classType.equals("B") || classType.equals("C"))
            return "Business";
        else if (classType.equals("F"))
            return "First Class";
        else return classTypeName;
    }

    /**
     * Uses the same letter groups as getClassTypeName but returns Persian labels; an unknown code
     * falls back to the untranslated classTypeName.
     */
    public String getPersianClassTypeName() {

        if (classType.equals("Y") || classType.equals("M") || classType.equals("E") || classType.equals("Z") || classType.equals("N"))
            return "اکونومی";
        else if (classType.equals("S") || classType.equals("W"))
            return "پرمیوم";
        else if (classType.equals("B") || classType.equals("C"))
            return "بیزینس";
        else if (classType.equals("F"))
            return "فرست کلاس";
        else return classTypeName;
    }

    /**
     * These four checks share the letter sets above and never overlap, so at most one is true; an
     * unknown code such as "X" makes all four false, and a null classType makes each throw
     * NullPointerException.
     */
    public boolean isEconomy() {
        return classType.equals("Y") || classType.equals("M") || classType.equals("E") || classType.equals("Z") || classType.equals("N");
    }

    public boolean isBusiness() {
        return classType.equals("B") || classType.equals("C");
    }

    public boolean isFirstClass() {
        return classType.equals("F");
    }

    public boolean isPremium() {
        return classType.equals("S") || classType.equals("W");
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public List<FlightDetail> getFlightDetails() {
        return flightDetails;
    }

    public void setFlightDetails(List<FlightDetail> flightDetails) {
        this.flightDetails = flightDetails;
    }

    /**
     * super.clone copies field values only, so the copy shares the same flightDetails list and its
     * FlightDetail objects with the original: reassigning a field on the copy stays independent,
     * but adding to or editing its flightDetails shows in both. Because the class implements
     * Cloneable, super.clone does not throw here, though callers must still handle the declared
     * exception.
     */
    @Override
    public FlightGroup clone() throws CloneNotSupportedException {
        return (FlightGroup) super.clone();
    }

    public String getDepartureTime(){
        return departure_time;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }
}
