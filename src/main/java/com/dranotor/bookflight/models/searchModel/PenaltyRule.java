/*
 * Gson model of one refund penalty, pairing a percent with a text that says until when it applies.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One refund penalty: the percent kept and, in Persian, until when it applies.
 */
public class PenaltyRule implements Serializable {

    /**
     * Percent is a primitive int, so a missing or null value reads as 0, which cannot be told
     * apart from a real 0. A fractional value such as 12.5 makes Gson fail.
     */
    @SerializedName("Percent")
    @Expose
    private int percent;
    @SerializedName("PersianBy")
    @Expose
    private String persianBy;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getPersianBy() {
        return persianBy;
    }

    public void setPersianBy(String persianBy) {
        this.persianBy = persianBy;
    }
}
