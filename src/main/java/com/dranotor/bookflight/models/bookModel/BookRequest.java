/*
 * Serializable Gson model of a booking request. It holds the transporter and passenger entries
 * plus reservation, account, contact and trip settings, sent under the JSON keys named in
 * SerializedName. Several fields start with preset values that are sent unless a setter replaces
 * them. AirTourUtils adds one entry per chosen flight through the single-item overload, which
 * appends to the list.
 */
package com.dranotor.bookflight.models.bookModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookRequest implements Serializable {


    /**
     * Starts as an empty list so the appending overload works immediately. The list overload can
     * replace it with any list, including null, in which case the appending overload creates a new
     * one.
     */
    @SerializedName("TransporterPassengersInfoes")
    @Expose
    private List<TransporterPassengersInfo> transporterPassengersInfoes = new ArrayList<>();
    @SerializedName("ReservationId")
    @Expose
    private String reservationId;
    @SerializedName("PassPhrase")
    @Expose
    private String passPhrase;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress = "email@temp.com";
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Phone")
    @Expose
    private String phone;
    /**
     * Boxed defaults: tripType, reservationType and requesterType start at 1, 1 and 5. Setting one
     * to null makes Gson omit that key under its default settings.
     */
    @SerializedName("TripType")
    @Expose
    private Integer tripType = 1;
    /**
     * A primitive boolean, so the key is always written and is false unless set, unlike the boxed
     * Boolean flags, which are omitted while null.
     */
    @SerializedName("AcceptPriceChanged")
    @Expose
    private boolean acceptPriceChanged;
    @SerializedName("PaymentType")
    @Expose
    private Integer paymentType;
    @SerializedName("IsCharter")
    @Expose
    private Boolean isCharter;
    @SerializedName("JustBooking")
    @Expose
    private Boolean justBooking;
    @SerializedName("AlreadyBooked")
    @Expose
    private Boolean alreadyBooked;
    @SerializedName("RefundMethodType")
    @Expose
    private Integer refundMethodType;
    @SerializedName("ReservationType")
    @Expose
    private Integer reservationType = 1;
    @SerializedName("WebsiteRequestId")
    @Expose
    private String websiteRequestId;
    @SerializedName("RequestDateTime")
    @Expose
    private String requestDateTime;
    @SerializedName("RequesterType")
    @Expose
    private Integer requesterType = 5;
    @SerializedName("RequesterIp")
    @Expose
    private String requesterIp;
    /**
     * An empty-string default means the key is written with an empty value rather than left out.
     */
    @SerializedName("DiscountTicketId")
    @Expose
    private String discountTicketId = "";

    /**
     * Two accessor pairs, getCharter/setCharter and getIsCharter/setIsCharter, read and write the
     * same isCharter field.
     */
    public Boolean getCharter() {
        return isCharter;
    }

    public void setCharter(Boolean charter) {
        isCharter = charter;
    }

    public String getDiscountTicketId() {
        return discountTicketId;
    }

    public void setDiscountTicketId(String discountTicketId) {
        this.discountTicketId = discountTicketId;
    }

    public List<TransporterPassengersInfo> getTransporterPassengersInfoes() {
        return transporterPassengersInfoes;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this request.
     */
    public void setTransporterPassengersInfoes(List<TransporterPassengersInfo> transporterPassengersInfoes) {
        this.transporterPassengersInfoes = transporterPassengersInfoes;
    }

    /**
     * Appends one entry and creates the list first if it was set to null. Example: two calls on a
     * fresh request leave two entries, in call order.
     */
    public void setTransporterPassengersInfoes(TransporterPassengersInfo transporterPassengersInfoes) {
        if (this.transporterPassengersInfoes == null) {
            this.transporterPassengersInfoes = new ArrayList<>();
        }
        this.transporterPassengersInfoes.add(transporterPassengersInfoes);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getTripType() {
        return tripType;
    }

    public void setTripType(Integer tripType) {
        this.tripType = tripType;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Gson reads fields rather than getters, so this accessor's name does not change the
     * AcceptPriceChanged key.
     */
    public boolean getAcceptPriceChanged() {
        return acceptPriceChanged;
    }

    public void setAcceptPriceChanged(boolean acceptPriceChanged) {
        this.acceptPriceChanged = acceptPriceChanged;
    }

    public Boolean getIsCharter() {
        return isCharter;
    }

    public void setIsCharter(Boolean isCharter) {
        this.isCharter = isCharter;
    }

    public Integer getRefundMethodType() {
        return refundMethodType;
    }

    public void setRefundMethodType(Integer refundMethodType) {
        this.refundMethodType = refundMethodType;
    }

    public Boolean getJustBooking() {
        return justBooking;
    }

    public void setJustBooking(Boolean justBooking) {
        this.justBooking = justBooking;
    }

    public Boolean getAlreadyBooked() {
        return alreadyBooked;
    }

    public void setAlreadyBooked(Boolean alreadyBooked) {
        this.alreadyBooked = alreadyBooked;
    }

    public Integer getReservationType() {
        return reservationType;
    }

    public void setReservationType(Integer reservationType) {
        this.reservationType = reservationType;
    }

    public String getWebsiteRequestId() {
        return websiteRequestId;
    }

    public void setWebsiteRequestId(String websiteRequestId) {
        this.websiteRequestId = websiteRequestId;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public String getRequesterIp() {
        return requesterIp;
    }

    public void setRequesterIp(String requesterIp) {
        this.requesterIp = requesterIp;
    }

    public String getPassPhrase() {
        return passPhrase;
    }

    public void setPassPhrase(String passPhrase) {
        this.passPhrase = passPhrase;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Integer getRequesterType() {
        return requesterType;
    }

    public void setRequesterType(Integer requesterType) {
        this.requesterType = requesterType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
