/*
 * A Gson request body that carries the charge amount as text.
 */
package com.dranotor.bookflight.models.chargeBalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of ChargeBalance: the amount to add to the wallet, in Rial, as digits.
 */
public class ChargeRequest {

    /**
     * A String, so the digits are sent exactly as entered, and no number limit applies in the app.
     */
    @SerializedName("Price")
    @Expose
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
