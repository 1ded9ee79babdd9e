/*
 * A Gson model that holds the bank transaction id of a started charge.
 */
package com.dranotor.bookflight.models.chargeBalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A started wallet charge; the bank page is opened with its transaction id.
 */
public class ChargeResultObject {

    /**
     * Null if the reply has no id; the id is text and is kept as sent.
     */
    @SerializedName("BankTransactionId")
    @Expose
    private String bankTransactionId;

    public String getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

}
