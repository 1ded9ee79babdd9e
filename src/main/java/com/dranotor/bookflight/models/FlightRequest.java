/*
 * Gson model of the flight search, filled through its setters and serialized as the request body.
 * Every field carries @Expose, and a plain Gson omits null fields, so anything left unset simply
 * does not appear in the JSON. The server reads the route from the legs list and the passengers
 * from TravelerInfoSummary.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the "search" request. The counts are boxed so that a count the screen never set is left
 * out of the JSON; the full passenger counts always travel in TravelerInfoSummary.
 */
public class FlightRequest {

    @SerializedName("AdultCount")
    @Expose
    private Integer adultCount;
    @SerializedName("ChildCount")
    @Expose
    private Integer childCount;
    @SerializedName("InfantCount")
    @Expose
    private Integer infantCount;
    /**
     * Takes the class codes that Constants.FILTER_SEARCH_CLASS_TYPE holds, 0 to 4; boxed like the
     * counts, so when left unset it is omitted rather than sent as 0.
     */
    @SerializedName("FlightSearchClassType")
    @Expose
    private Integer flightSearchClassType;
    /**
     * Boxed, so an unset reservation type is dropped from the JSON rather than sent as 0.
     */
    @SerializedName("ReservationType")
    @Expose
    private Integer reservationType;
    /**
     * One entry per leg; Gson writes the list as a JSON array in list order, so the order set here
     * is the leg order the server receives.
     */
    @SerializedName("OriginDestinationInformations")
    @Expose
    private List<OriginDestinationInformation> originDestinationInformations;
    /**
     * A null summary is omitted like any other null field, so the passenger counts travel only
     * when it is set.
     */
    @SerializedName("TravelerInfoSummary")
    @Expose
    private TravelerInfoSummary travelerInfoSummary;

    public Integer getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(Integer adultCount) {
        this.adultCount = adultCount;
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public Integer getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(Integer infantCount) {
        this.infantCount = infantCount;
    }

    public Integer getFlightSearchClassType() {
        return flightSearchClassType;
    }

    public void setFlightSearchClassType(Integer flightSearchClassType) {
        this.flightSearchClassType = flightSearchClassType;
    }

    public Integer getReservationType() {
        return reservationType;
    }

    public void setReservationType(Integer reservationType) {
        this.reservationType = reservationType;
    }

    public List<OriginDestinationInformation> getOriginDestinationInformations() {
        return originDestinationInformations;
    }

    public void setOriginDestinationInformations(List<OriginDestinationInformation> originDestinationInformations) {
        this.originDestinationInformations = originDestinationInformations;
    }

    public TravelerInfoSummary getTravelerInfoSummary() {
        return travelerInfoSummary;
    }

    public void setTravelerInfoSummary(TravelerInfoSummary travelerInfoSummary) {
        this.travelerInfoSummary = travelerInfoSummary;
    }
}
