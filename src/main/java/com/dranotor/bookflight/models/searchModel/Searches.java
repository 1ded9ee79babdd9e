/*
 * Gson reply model that adds the list of flight proposals to the fields inherited from
 * BaseResponse.
 */
package com.dranotor.bookflight.models.searchModel;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the "search" endpoint: the priced flight offers, or an error with its message.
 */
public class Searches extends BaseResponse {

    /**
     * The list is null, not empty, when the reply carries no FlightProposals key, so check for
     * null before iterating.
     */
    @SerializedName("FlightProposals")
    @Expose
    private List<FlightProposal> flightProposals;

    public List<FlightProposal> getFlightProposals() {
        return flightProposals;
    }

    public void setFlightProposals(List<FlightProposal> flightProposals) {
        this.flightProposals = flightProposals;
    }
}
