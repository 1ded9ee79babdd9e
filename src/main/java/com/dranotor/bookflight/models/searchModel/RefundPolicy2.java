/*
 * Gson model wrapping the list of penalty rules for one flight.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Refund penalties of one flight; a single rule of 100 percent means non-refundable. Null when the
 * key is absent.
 */
public class RefundPolicy2 implements Serializable {

    /**
     * This field has no initializer, so an absent PenaltyRules key gives null, not an empty list.
     * Check for both before reading the first rule.
     */
    @SerializedName("PenaltyRules")
    @Expose
    private List<PenaltyRule> penaltyRules;

    public List<PenaltyRule> getPenaltyRules() {
        return penaltyRules;
    }

    public void setPenaltyRules(List<PenaltyRule> penaltyRules) {
        this.penaltyRules = penaltyRules;
    }
}
