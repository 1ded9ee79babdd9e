/*
 * Gson writes both ints under Code and Quantity. Both default to 0, and code 0 matches none of the
 * three types, so an unset entry sends code 0 with quantity 0.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Number of passengers of one type; code 1 adult, 2 child, 3 infant.
 */
public class PassengerTypeQuantity {

    @SerializedName("Code")
    @Expose
    private int code;
    @SerializedName("Quantity")
    @Expose
    private int quantity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
