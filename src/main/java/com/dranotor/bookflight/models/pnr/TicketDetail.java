/*
 * Gson model of one passenger's ticket: four strings and a nullable fare. It is neither
 * Serializable nor Parcelable, so it cannot go into a Bundle as it is.
 */
package com.dranotor.bookflight.models.pnr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One passenger's issued ticket, parsed from the JSON text under a passenger's ticketDetailJsonData key.
 */
public class TicketDetail {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * AirlineCode is kept exactly as received; nothing here maps it to an airline name.
     */
    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    @SerializedName("TicketNumber")
    @Expose
    private String ticketNumber;
    /**
     * Fare is a boxed Double, so it stays null when the key is missing. A whole number such as 120
     * reads as 120.0, so format it before showing it.
     */
    @SerializedName("Fare")
    @Expose
    private Double fare;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public Double getFare() {
        return fare;
    }

    public void setFare(Double fare) {
        this.fare = fare;
    }

}
