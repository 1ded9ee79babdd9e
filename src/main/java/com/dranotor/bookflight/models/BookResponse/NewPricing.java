/*
 * Gson model with one nullable Long: total stays null when the reply has no Total key, so unboxing
 * it into a long would throw.
 */
package com.dranotor.bookflight.models.BookResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The new price of one age type after a price change; entries 0, 1 and 2 are ADL, CHD and INF.
 */
public class NewPricing {

    @SerializedName("Total")
    @Expose
    private Long total;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

}
