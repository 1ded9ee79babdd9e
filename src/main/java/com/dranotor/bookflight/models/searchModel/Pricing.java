/*
 * Gson model of one passenger type's price, mixing primitive numbers with strings.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Price of one passenger type of a proposal; the list is positional: 0 adult, 1 child, 2 infant.
 * Total is the amount booked; VisibleTotal and TotalPriceInt are the shown price (after the
 * website discount) as text and as number; TotalPrice is the price before that discount.
 */
public class Pricing implements Serializable {

    /**
     * Fare is a double, while Total and TotalPriceInt are longs. A missing numeric key leaves 0,
     * not null, so absence cannot be told from a zero price.
     */
    @SerializedName("Fare")
    @Expose
    private double fare;
    /**
     * Gson reads a long only from an integral value: 1500000 parses, but 1500000.5 throws and
     * fails the whole reply.
     */
    @SerializedName("Total")
    @Expose
    private long total;
    /**
     * VisibleTotal and TotalPrice are strings, and nothing here keeps them in step with the
     * numeric fields.
     */
    @SerializedName("VisibleTotal")
    @Expose
    private String visibleTotal;
    @SerializedName("TotalPrice")
    @Expose
    private String totalPrice;
    @SerializedName("TotalPriceInt")
    @Expose
    private long totalPriceInt;
    /**
     * The primitive int website_discount reads as 0 when the key is missing.
     */
    @SerializedName("WebsiteDiscount")
    @Expose
    private int website_discount;

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getVisibleTotal() {
        return visibleTotal;
    }

    public void setVisibleTotal(String visibleTotal) {
        this.visibleTotal = visibleTotal;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getTotalPriceInt() {
        return totalPriceInt;
    }

    public void setTotalPriceInt(long totalPriceInt) {
        this.totalPriceInt = totalPriceInt;
    }

    public int getWebsite_discount() {
        return website_discount;
    }

    public void setWebsite_discount(int website_discount) {
        this.website_discount = website_discount;
    }
}
