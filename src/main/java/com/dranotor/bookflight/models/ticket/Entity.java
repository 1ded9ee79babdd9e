/*
 * Gson model of one ticket or reservation row, made Serializable so it can be handed between
 * screens whole. Its itinerary list holds UserTicketItinerary objects, which are Serializable as
 * well; both conditions are needed for Java serialization of an Entity to succeed. Ids and codes
 * are kept as strings. The numeric fields mix boxed and primitive types, which decides whether a
 * missing key reads as null or 0.
 */
package com.dranotor.bookflight.models.ticket;

import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ticket or reservation row of usertickets and myreserves, also a PNR of MyReserve. Reservation
 * type 1 is domestic (codes resolved through ListOfCities), 2 international (airport codes).
 */
public class Entity implements Serializable {

    /**
     * UserTicketId and RequestId are separate identifiers, and both are strings, so compare them
     * with equals.
     */
    @SerializedName("UserTicketId")
    @Expose
    private String userTicketId;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    /**
     * A boxed Integer, null when absent, so unboxing it directly (as a switch would) throws
     * NullPointerException.
     */
    @SerializedName("ReservationTypeId")
    @Expose
    private Integer reservationTypeId;
    @SerializedName("TransporterId")
    @Expose
    private String transporterId;
    /**
     * Origin and Destination hold codes exactly as sent; no lookup or translation happens in this
     * class.
     */
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("OperatorReferenceNumber")
    @Expose
    private String operatorReferenceNumber;
    /**
     * Boxed, so null when absent; check it before doing arithmetic.
     */
    @SerializedName("PassengerCount")
    @Expose
    private Integer passengerCount;
    /**
     * A primitive long, so a missing TotalPrice reads as 0, and a fractional value makes Gson
     * reject the row.
     */
    @SerializedName("TotalPrice")
    @Expose
    private long totalPrice;
    @SerializedName("TripTypeName")
    @Expose
    private String tripTypeName;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("DepartureDate")
    @Expose
    private String departureDate;
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    /**
     * Holds JSON text as a string, not as a parsed object, so readers must parse the text
     * themselves. Gson fails with a syntax error if the server sends an object here instead of a
     * string.
     */
    @SerializedName("TicketJsonData")
    @Expose
    private String ticketJsonData;
    /**
     * Initialized so that a missing key leaves an empty list. An explicit JSON null still replaces
     * it with null, because Gson sets non-primitive fields to null.
     */
    @SerializedName("UserTicketItineraries")
    @Expose
    private List<UserTicketItinerary> userTicketItineraries = new ArrayList<>();

    public String getUserTicketId() {
        return userTicketId;
    }

    public void setUserTicketId(String userTicketId) {
        this.userTicketId = userTicketId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Integer getReservationTypeId() {
        return reservationTypeId;
    }

    public void setReservationTypeId(Integer reservationTypeId) {
        this.reservationTypeId = reservationTypeId;
    }

    public String getTransporterId() {
        return transporterId;
    }

    public void setTransporterId(String transporterId) {
        this.transporterId = transporterId;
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

    public String getOperatorReferenceNumber() {
        return operatorReferenceNumber;
    }

    public void setOperatorReferenceNumber(String operatorReferenceNumber) {
        this.operatorReferenceNumber = operatorReferenceNumber;
    }

    public Integer getPassengerCount() {
        return passengerCount;
    }

    public void setPassengerCount(Integer passengerCount) {
        this.passengerCount = passengerCount;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTripTypeName() {
        return tripTypeName;
    }

    public void setTripTypeName(String tripTypeName) {
        this.tripTypeName = tripTypeName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getTicketJsonData() {
        return ticketJsonData;
    }

    public void setTicketJsonData(String ticketJsonData) {
        this.ticketJsonData = ticketJsonData;
    }

    public List<UserTicketItinerary> getUserTicketItineraries() {
        return userTicketItineraries;
    }

    /**
     * Replaces the list reference outright, so passing null undoes the empty-list default.
     */
    public void setUserTicketItineraries(List<UserTicketItinerary> userTicketItineraries) {
        this.userTicketItineraries = userTicketItineraries;
    }

}
