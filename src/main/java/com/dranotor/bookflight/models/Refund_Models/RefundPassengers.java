/*
 * Gson fills the passenger, document, ticket and price fields from one element of the refund list.
 * The list then records the user's choice in checked, and the same objects can be put into a
 * RefundRequest's DomesticRefundItems and sent back. The class is Serializable with no transient
 * fields, so checked is kept when an instance is serialized, and RefundRequest can be serialized
 * only because this class can.
 */
package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One passenger of a ticket as offered for refund. The checked flag is set by the list, not by the
 * server.
 */
public class RefundPassengers implements Serializable {

    @SerializedName("PersianName")
    @Expose
    private String persianName;
    @SerializedName("PersianLastName")
    @Expose
    private String persianLastName;
    @SerializedName("EnglishName")
    @Expose
    private String englishName;
    @SerializedName("EnglishLastName")
    @Expose
    private String englishLastName;
    @SerializedName("DocumentNumber")
    @Expose
    private String documentNumber;
    @SerializedName("TicketNumber")
    @Expose
    private String ticketNumber;
    /**
     * Boxed Long, so a missing price is null rather than 0, and unboxing it for arithmetic throws
     * NullPointerException.
     */
    @SerializedName("Price")
    @Expose
    private Long price;
    @SerializedName("RefundCrcnPrice")
    @Expose
    private Long refundCrcnPrice;
    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("IsRefunded")
    @Expose
    private boolean isRefunded;
    /**
     * Boxed and null until setChecked runs, so isChecked can return null. Unboxing it in a
     * condition throws NullPointerException for a row whose flag was never set.
     */
    private Boolean checked;

    public String getPersianName() {
        return persianName;
    }

    public void setPersianName(String persianName) {
        this.persianName = persianName;
    }

    public String getPersianLastName() {
        return persianLastName;
    }

    public void setPersianLastName(String persianLastName) {
        this.persianLastName = persianLastName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishLastName() {
        return englishLastName;
    }

    public void setEnglishLastName(String englishLastName) {
        this.englishLastName = englishLastName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Long getRefundCrcnPrice() {
        return refundCrcnPrice;
    }

    public void setRefundCrcnPrice(Long refundCrcnPrice) {
        this.refundCrcnPrice = refundCrcnPrice;
    }

    public boolean getIsRefunded() {
        return isRefunded;
    }

    public void setIsRefunded(boolean isRefunded) {
        this.isRefunded = isRefunded;
    }

    public Boolean isChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
