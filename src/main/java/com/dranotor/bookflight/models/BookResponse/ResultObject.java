/*
 * Gson model of a booking result, read through plain getters and setters. Every field carries
 * @Expose, so it is read and written even by a Gson built with
 * excludeFieldsWithoutExposeAnnotation. Because the nested result has this same type, the same
 * checks run on both legs.
 */
package com.dranotor.bookflight.models.BookResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of one booking. For a domestic round trip the return leg's result comes nested in
 * ReturnDomesticFlightBookResult with the same shape.
 */
public class ResultObject {

    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Kept as text, so codes are compared as strings, not numbers.
     */
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("BankTransactionId")
    @Expose
    private String bankTransactionId;
    @SerializedName("ReservationId")
    @Expose
    private String reservationId;
    /**
     * Primitive, so a reply without PriceChanged reads as false rather than null: an absent flag
     * looks the same as an unchanged price.
     */
    @SerializedName("PriceChanged")
    @Expose
    private boolean priceChanged;
    /**
     * Null when the reply has no NewPricing key; check it before indexing by age type.
     */
    @SerializedName("NewPricing")
    @Expose
    private List<NewPricing> newPricing;
    /**
     * Null when the reply has no such key; Gson reads the self-reference because each level is its
     * own JSON object.
     */
    @SerializedName("ReturnDomesticFlightBookResult")
    @Expose
    private ResultObject returnDomesticFlightBookResult;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public boolean isPriceChanged() {
        return priceChanged;
    }

    public void setPriceChanged(boolean priceChanged) {
        this.priceChanged = priceChanged;
    }

    public List<NewPricing> getNewPricing() {
        return newPricing;
    }

    public void setNewPricing(List<NewPricing> newPricing) {
        this.newPricing = newPricing;
    }

    public ResultObject getReturnDomesticFlightBookResult() {
        return returnDomesticFlightBookResult;
    }

    public void setReturnDomesticFlightBookResult(ResultObject returnDomesticFlightBookResult) {
        this.returnDomesticFlightBookResult = returnDomesticFlightBookResult;
    }

}
