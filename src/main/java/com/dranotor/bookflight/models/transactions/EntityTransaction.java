/*
 * Gson model of one wallet transaction row, with a type name, two amounts, a document string and a
 * creation date.
 */
package com.dranotor.bookflight.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the user's wallet transactions. Credit is the balance after the transaction.
 */
public class EntityTransaction {

    @SerializedName("UserTransactionTypeName")
    @Expose
    private String userTransactionTypeName;
    /**
     * Debit is a boxed Double and stays null when absent, while Credit is a primitive long that
     * reads as 0. Callers must handle the two differently.
     */
    @SerializedName("Debit")
    @Expose
    private Double debit;
    /**
     * A long accepts only integral JSON numbers: 250000 parses, but 250000.5 makes Gson reject the
     * reply.
     */
    @SerializedName("Credit")
    @Expose
    private long credit;
    @SerializedName("Document")
    @Expose
    private String document;
    /**
     * Kept as the raw string the server sends; no date parsing happens here.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public String getUserTransactionTypeName() {
        return userTransactionTypeName;
    }

    public void setUserTransactionTypeName(String userTransactionTypeName) {
        this.userTransactionTypeName = userTransactionTypeName;
    }

    public Double getDebit() {
        return debit;
    }

    public void setDebit(Double debit) {
        this.debit = debit;
    }

    public long getCredit() {
        return credit;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

}
