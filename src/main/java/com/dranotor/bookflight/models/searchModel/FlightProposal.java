/*
 * Represents one priced flight offer from a search response, filled by Gson from the JSON keys
 * named in @SerializedName. It bundles identifiers, refund rules in two separate forms, price
 * totals, a Pricing list, baggage allowance fields and the FlightGroup list that holds the flights
 * themselves. The accessors only store and return fields, and clone produces a shallow copy that
 * shares every nested object and list with the original.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightProposal implements Cloneable, Serializable {
    @SerializedName("AASessionId")
    @Expose
    private String aASessionId;

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("System")
    @Expose
    private String system;

    /**
     * Boolean wrapper, so getIsCharter returns null when the key is absent, and unboxing that
     * value directly throws NullPointerException.
     */
    @SerializedName("IsCharter")
    @Expose
    private Boolean isCharter;


    /**
     * RefundPolicy2 and RefundPolicy come from separate keys and are held independently; nothing
     * here derives one from the other, and either may be null if its key is missing.
     */
    @SerializedName("RefundPolicy2")
    @Expose
    private RefundPolicy2 refundPolicy2;

    /**
     * The explicit null matches the default for an Integer field; the value stays null when the
     * JSON has no ReservationMethodType.
     */
    @SerializedName("ReservationMethodType")
    @Expose
    private Integer reservationMethodType = null;

    @SerializedName("RefundPolicy")
    @Expose
    private RefundPolicy refundPolicy;

    /**
     * The field name differs from the JSON key: RefundMethodType is read into refundMethod, which
     * getRefundMethod and setRefundMethod expose.
     */
    @SerializedName("RefundMethodType")
    @Expose
    private Integer refundMethod;

    @SerializedName("PaxFareNumber")
    @Expose
    private String paxFareNumber;
    @SerializedName("ItemNumber")
    @Expose
    private String itemNumber;
    /**
     * total and totalTax are primitive long, so a missing key leaves 0 rather than null, and the
     * JSON value must be integral for Gson to read it into a long; totalFare is a nullable Double,
     * so it can hold fractions or be absent.
     */
    @SerializedName("Total")
    @Expose
    private long total;
    @SerializedName("TotalFare")
    @Expose
    private Double totalFare;
    @SerializedName("TotalTax")
    @Expose
    private long totalTax;
    /**
     * Initialised to an empty list, so with no Pricing key getPricing returns an empty list.
     * flightGroups below has no such default and returns null in the same case, so code iterating
     * it needs a null check.
     */
    @SerializedName("Pricing")
    @Expose
    private List<Pricing> pricing = new ArrayList<>();
    @SerializedName("MiniRule")
    @Expose
    private String miniRule;
    @SerializedName("LastTicketDate")
    @Expose
    private String lastTicketDate;
    /**
     * The baggage fields are stored exactly as sent: baggageFreeAllowance is a nullable number and
     * baggageFreeAllowanceDisplay a separate ready-made text, and nothing here computes one from
     * the other.
     */
    @SerializedName("BaggageFreeAllowanceDisplay")
    @Expose
    private String baggageFreeAllowanceDisplay;
    @SerializedName("BaggageFreeAllowance")
    @Expose
    private Integer baggageFreeAllowance;
    @SerializedName("BaggageQuantityCode")
    @Expose
    private String baggageQuantityCode;
    @SerializedName("BaggageUnitQualifier")
    @Expose
    private String baggageUnitQualifier;
    @SerializedName("FlightGroups")
    @Expose
    private List<FlightGroup> flightGroups = null;

    public RefundPolicy2 getRefundPolicy2() {
        return refundPolicy2;
    }

    public void setRefundPolicy2(RefundPolicy2 refundPolicy2) {
        this.refundPolicy2 = refundPolicy2;
    }

    public Integer getReservationMethodType() {
        return reservationMethodType;
    }

    public void setReservationMethodType(Integer reservationMethodType) {
        this.reservationMethodType = reservationMethodType;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public RefundPolicy getRefundPolicy() {
        return refundPolicy;
    }

    public void setRefundPolicy(RefundPolicy refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    public String getAASessionId() {
        return aASessionId;
    }

    public void setAASessionId(String aASessionId) {
        this.aASessionId = aASessionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsCharter() {
        return isCharter;
    }

    public void setIsCharter(Boolean isCharter) {
        this.isCharter = isCharter;
    }

    public Integer getRefundMethod() {
        return refundMethod;
    }

    public void setRefundMethod(Integer refundMethod) {
        this.refundMethod = refundMethod;
    }

    public String getPaxFareNumber() {
        return paxFareNumber;
    }

    public void setPaxFareNumber(String paxFareNumber) {
        this.paxFareNumber = paxFareNumber;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public Double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(Double totalFare) {
        this.totalFare = totalFare;
    }

    public long getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(long totalTax) {
        this.totalTax = totalTax;
    }

    public List<Pricing> getPricing() {
        return pricing;
    }

    public void setPricing(List<Pricing> pricing) {
        this.pricing = pricing;
    }

    public String getMiniRule() {
        return miniRule;
    }

    public void setMiniRule(String miniRule) {
        this.miniRule = miniRule;
    }

    public String getLastTicketDate() {
        return lastTicketDate;
    }

    public void setLastTicketDate(String lastTicketDate) {
        this.lastTicketDate = lastTicketDate;
    }

    public String getBaggageFreeAllowanceDisplay() {
        return baggageFreeAllowanceDisplay;
    }

    public void setBaggageFreeAllowanceDisplay(String baggageFreeAllowanceDisplay) {
        this.baggageFreeAllowanceDisplay = baggageFreeAllowanceDisplay;
    }

    public Integer getBaggageFreeAllowance() {
        return baggageFreeAllowance;
    }

    public void setBaggageFreeAllowance(Integer baggageFreeAllowance) {
        this.baggageFreeAllowance = baggageFreeAllowance;
    }

    public String getBaggageQuantityCode() {
        return baggageQuantityCode;
    }

    public void setBaggageQuantityCode(String baggageQuantityCode) {
        this.baggageQuantityCode = baggageQuantityCode;
    }

    public String getBaggageUnitQualifier() {
        return baggageUnitQualifier;
    }

    public void setBaggageUnitQualifier(String baggageUnitQualifier) {
        this.baggageUnitQualifier = baggageUnitQualifier;
    }

    public List<FlightGroup> getFlightGroups() {
        return flightGroups;
    }

    public void setFlightGroups(List<FlightGroup> flightGroups) {
        this.flightGroups = flightGroups;
    }

    /**
     * Shallow copy: the clone shares pricing, flightGroups and both refund policy objects with the
     * original, and the FlightGroup entries are not cloned, so only reassigning a field on the
     * copy stays independent. Because the class implements Cloneable, super.clone does not throw,
     * but callers must still catch the declared CloneNotSupportedException.
     */
    @Override
    public FlightProposal clone() throws CloneNotSupportedException {
        return  (FlightProposal) super.clone();
    }

}
