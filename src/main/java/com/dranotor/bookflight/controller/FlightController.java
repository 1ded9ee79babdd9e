/*
 * Eagerly created singleton that carries the chosen outbound and return FlightProposal between
 * screens; both start null and keep the last value set until replaced.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.searchModel.FlightProposal;

/**
 * Holds the picked outbound and return flights for the screens after the search.
 */
public class FlightController {

    /**
     * Built when the class loads, so getOurInstance never returns null.
     */
    private static FlightController ourInstance = new FlightController();

    private FlightProposal outBound;
    /**
     * Null until setReturnFlight is called.
     */
    private FlightProposal returnFlight;

    private FlightController() {
    }

    public static FlightController getOurInstance() {
        return ourInstance;
    }

    public FlightProposal getOutBound() {
        return outBound;
    }

    public void setOutBound(FlightProposal outBound) {
        this.outBound = outBound;
    }

    public FlightProposal getReturnFlight() {
        return returnFlight;
    }

    public void setReturnFlight(FlightProposal returnFlight) {
        this.returnFlight = returnFlight;
    }
}
