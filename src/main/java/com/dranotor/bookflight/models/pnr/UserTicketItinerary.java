/*
 * Gson model of one flight leg of a ticket, stored as plain strings plus a nested date object. It
 * is Serializable so it can travel inside Entity. That works only because the nested
 * DateTimeString is Serializable too, since Java serialization walks every non-transient field. No
 * parsing happens here: each string is kept exactly as the server sent it.
 */
package com.dranotor.bookflight.models.pnr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One flight leg of a ticket. Date-times are ISO "yyyy-MM-ddTHH:mm:ss"; DepartureDateTimeString
 * holds the departure date in the Persian calendar.
 */
public class UserTicketItinerary implements Serializable {

    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * DepartureDateTime and ArrivalDateTime are raw strings. A malformed value is not rejected
     * here, only later when some reader parses it.
     */
    @SerializedName("DepartureDateTime")
    @Expose
    private String departureDateTime;
    @SerializedName("ArrivalDateTime")
    @Expose
    private String arrivalDateTime;
    @SerializedName("AirlineId")
    @Expose
    private String airlineId;
    /**
     * The field name airline_code differs from its JSON key AirlineCode. The accessors keep the
     * underscore form, so callers use getAirline_code.
     */
    @SerializedName("AirlineCode")
    @Expose
    private String airline_code;
    /**
     * DepartureDate and DepartureTime arrive as separate keys beside DepartureDateTime, and
     * nothing in this class keeps them consistent with each other.
     */
    @SerializedName("DepartureDate")
    @Expose
    private String departureDate;
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    /**
     * This is a nested object rather than a string. If the key is missing or null, the getter
     * returns null, so check it before reading year, month or day.
     */
    @SerializedName("DepartureDateTimeString")
    @Expose
    private DateTimeString departureDateTimeString;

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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getAirlineId() {
        return airlineId;
    }

    public void setAirlineId(String airlineId) {
        this.airlineId = airlineId;
    }

    public String getAirline_code() {
        return airline_code;
    }

    public void setAirline_code(String airline_code) {
        this.airline_code = airline_code;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public DateTimeString getDepartureDateTimeString() {
        return departureDateTimeString;
    }

    public void setDepartureDateTimeString(DateTimeString departureDateTimeString) {
        this.departureDateTimeString = departureDateTimeString;
    }

    /**
     * A date as separate year, month and day strings.
     */
    public static class DateTimeString implements Serializable {

        /**
         * Year, Month and Day are strings. A numeric JSON value is still accepted and turned into
         * its text, so 5 becomes "5". No range check is done.
         */
        @SerializedName("Year")
        @Expose
        private String year;
        @SerializedName("Month")
        @Expose
        private String month;
        @SerializedName("Day")
        @Expose
        private String day;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

    }

}
