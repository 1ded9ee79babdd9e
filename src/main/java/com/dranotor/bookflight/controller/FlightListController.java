/*
 * Called by the request layer with search results or failure kinds. Each method reads the static
 * listener from a new FlightListProvider and picks one callback. Success also stamps the search
 * time into SharedPrefManager when the listener is an attached fragment. A listener must be
 * registered before the search starts.
 */
package com.dranotor.bookflight.controller;

import android.support.v4.app.Fragment;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.Searches;

/**
 * Routes flight-search results and failures from the request layer to the FlightListListener last
 * registered on any FlightListProvider.
 */
public class FlightListController {

    /**
     * <p> Analyzes the search response. A null body (no content) goes on as a list without
     * flights. On success the search time is stored: the invoice allows booking only within ten
     * minutes of it. </p>
     *
     * @param searches the result model
     */
    public static void analyzeFlightList(Searches searches) {

        FlightListProvider.FlightListListener listener = new FlightListProvider().getListener();

        // Boolean.TRUE.equals treats a null HasError as no error, and a null searches skips the
        // check and goes to onListSuccess.
        if (searches != null && Boolean.TRUE.equals(searches.getHasError())) {
            if (searches.getMessageText() == null || searches.getMessageText().equals(""))
                listener.onListHasError(Utils.getErrorText("-10"));
            else
                listener.onListHasError(searches.getMessageText());
        } else {
            // The listeners are the result fragments; their activity gives the preferences.
            if (listener instanceof Fragment && ((Fragment) listener).getActivity() != null)
                new SharedPrefManager(((Fragment) listener).getActivity()).setAvailableTimeStamp();
            listener.onListSuccess(searches);
        }
    }

    /**
     * @param code 500 for a server status, 600 for an answer that could not be read
     */
    public static void flightsFailed(int code) {

        FlightListProvider.FlightListListener listener = new FlightListProvider().getListener();

        // Any code other than 500, not only 600, ends in the generic error text.
        if (code == 500)
            listener.onFlightServerError();
        else
            listener.onListHasError(Utils.getErrorText("-10"));
    }

    /**
     * Network failure (no connection, socket error, timeout); the screen offers a retry.
     */
    public static void flightsNotReceived() {

        FlightListProvider.FlightListListener listener = new FlightListProvider().getListener();

        listener.onFlightsNotReceived();
    }
}
