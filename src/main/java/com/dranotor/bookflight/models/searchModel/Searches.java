package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the "search" endpoint: the priced flight offers, or an error with its message.
 */
public class Searches {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("FlightProposals")
    @Expose
    private List<FlightProposal> flightProposals;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public List<FlightProposal> getFlightProposals() {
        return flightProposals;
    }

    public void setFlightProposals(List<FlightProposal> flightProposals) {
        this.flightProposals = flightProposals;
    }
}
