/*
 * Groups a reservation's identifiers, method types, transporter details and passenger list into
 * one Gson-mapped, Serializable object. The only constructor seeds the list with a single
 * Passenger carrying the given total price. Callers therefore start with one preset passenger and
 * edit or extend it through getPassengers.
 */
package com.dranotor.bookflight.models.bookModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TransporterPassengersInfo implements Serializable{
    /**
     * A plain value: its getter follows, and its setter sits at the end of the class.
     */
    @SerializedName("RefundMethodType")
    @Expose
    private Integer refundMethodType;

    public Integer getRefundMethodType() {
        return refundMethodType;
    }

    @SerializedName("ReservationId")
    @Expose
    private String reservationId;
    @SerializedName("SystemKey")
    @Expose
    private String systemKey;
    @SerializedName("ReservationMethodType")
    @Expose
    private Integer reservationMethodType;

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getSystemKey() {
        return systemKey;
    }

    public void setSystemKey(String systemKey) {
        this.systemKey = systemKey;
    }

    public Integer getReservationMethodType() {
        return reservationMethodType;
    }

    public void setReservationMethodType(Integer reservationMethodType) {
        this.reservationMethodType = reservationMethodType;
    }

    /**
     * Field initializers run before the constructor body wherever they appear, so passengers is
     * already an empty ArrayList here and ends with exactly one entry. With no no-arg constructor,
     * Gson creates parsed instances without running initializers, so passengers is null when the
     * JSON lacks "Passengers".
     */
    public TransporterPassengersInfo(long totalPrice) {
        Passenger passenger = new Passenger();
        passenger.setTotalPrice(totalPrice);
        this.passengers.add(passenger);
    }

    @SerializedName("TransporterInfo")
    @Expose
    private TransporterInfo transporterInfo;

    public TransporterInfo getTransporterInfo() {
        return transporterInfo;
    }

    public void setTransporterInfo(TransporterInfo transporterInfo) {
        this.transporterInfo = transporterInfo;
    }

    @SerializedName("Passengers")
    @Expose
    private List<Passenger> passengers = new ArrayList<>();

    /**
     * @return The passengers
     */
    public List<Passenger> getPassengers() {
        // Returns the live list, not a copy. Adding, removing or editing through it changes what
        // this object serializes.
        return passengers;
    }

    /**
     * @param passengers The Passengers
     */
    public void setPassengers(List<Passenger> passengers) {
        // Replaces the reference, discarding the constructor's preset passenger. A null argument
        // is stored as is.
        this.passengers = passengers;
    }

    public void setRefundMethodType(Integer refundMethodType) {
        this.refundMethodType = refundMethodType;
    }
}
