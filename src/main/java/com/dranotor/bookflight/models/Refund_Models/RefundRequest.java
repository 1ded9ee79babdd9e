/*
 * Holds the inputs of the final refund step as private fields with getter and setter pairs and no
 * logic; each field maps to a JSON key through @SerializedName. All numeric fields are boxed
 * Integers, so a field that was never set stays null instead of 0, and unboxing its getter's
 * result throws NullPointerException.
 */
package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Everything the last refund step sends; RetrofitRequests.refund copies it key by key into the body.
 */
public class RefundRequest implements Serializable {

    @SerializedName("RefundType")
    @Expose
    private Integer refundType;
    /**
     * RequestId and UserTicketId are Strings kept separate from Reference; nothing here derives
     * one of them from another.
     */
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("ReservationType")
    @Expose
    private Integer reservationType;
    @SerializedName("UserTicketId")
    @Expose
    private String userTicketId;
    @SerializedName("Reference")
    @Expose
    private String reference;
    @SerializedName("PaymentType")
    @Expose
    private Integer paymentType;
    @SerializedName("DomesticRefundItemType")
    @Expose
    private Integer domesticRefundItemType;
    /**
     * Stores the caller's list reference as given, and each RefundPassengers in it keeps its
     * client-side checked flag. Because this class and RefundPassengers are both Serializable, the
     * whole request, list included, can be passed on as one serialized object.
     */
    @SerializedName("DomesticRefundItems")
    @Expose
    private List<RefundPassengers> domesticRefundItems;

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Integer getReservationType() {
        return reservationType;
    }

    public void setReservationType(Integer reservationType) {
        this.reservationType = reservationType;
    }

    public String getUserTicketId() {
        return userTicketId;
    }

    public void setUserTicketId(String userTicketId) {
        this.userTicketId = userTicketId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getDomesticRefundItemType() {
        return domesticRefundItemType;
    }

    public void setDomesticRefundItemType(Integer domesticRefundItemType) {
        this.domesticRefundItemType = domesticRefundItemType;
    }

    public List<RefundPassengers> getDomesticRefundItems() {
        return domesticRefundItems;
    }

    public void setDomesticRefundItems(List<RefundPassengers> domesticRefundItems) {
        this.domesticRefundItems = domesticRefundItems;
    }
}
