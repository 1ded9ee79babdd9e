/*
 * Starts the ticket-issue request and holds its callback. The screen sets the static listener,
 * then PnrAction selects the flight path and hands the request to RetrofitRequests. PnrController
 * reports the outcome to that listener.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.pnr.PnrRequest;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.List;

public class PnrProvider {

    /**
     * Static, so PnrController reaches it through a new instance; the last setListener call wins.
     */
    private static PnrListener listener;

    public PnrListener getListener() {
        return listener;
    }

    public void setListener(PnrListener listener) {
        // Assigns the static field through the instance, replacing the listener for every
        // PnrProvider.
        this.listener = listener;
    }

    /**
     * Asks the server to complete the ticket issue of a paid booking.
     */
    public void PnrAction(Context context, PnrRequest request) {

        // Must run before the request is sent, since LoginStatusProvider leaves ApiClient on
        // api/Account/.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        connector.PnrProcedure(request);
    }

    /**
     * <p>Callbacks for the results of the ticket issue.</p>
     */
    public interface PnrListener {

        /**
         * The tickets were issued, one result per leg.
         */
        void onPnrSuccess(List<ResultObjectIssue> pnrResultObjects);

        void onPnrFailed(String message);

        /**
         * Called when the server reports the user as unauthorized.
         */
        void onUnauthorizedUser(String message);
    }
}
