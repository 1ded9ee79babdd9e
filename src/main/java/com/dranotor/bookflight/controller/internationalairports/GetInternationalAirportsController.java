/*
 * Keeps the stored international airport list and the shared InternationalAirportsResponse copy
 * current. checkForLatestTimeStamp decides whether to download and records the server timestamp in
 * pendingTimeStamp; the analyze methods receive the outcome. A reply flagged HasError, a server
 * error and a failure all clear pendingTimeStamp and notify the listener if one is set. This
 * leaves the stored timestamp old, so the next check downloads again. Only a successful save
 * writes the new timestamp.
 */
package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;

public class GetInternationalAirportsController {

    /**
     * The server timestamp of the download in progress, stored only once that download is saved.
     */
    private static Long pendingTimeStamp;

    /**
     * Stores the list as JSON, refreshes the shared InternationalAirportsResponse and then the
     * timestamp that started the download, if any.
     */
    public static void analyzeGetInternationalAirportsResponse(InternationalAirportsResponse response, Context context) {
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener listener = new GetInternationalAirportsProvider().getListener();
        // Only Boolean.TRUE counts as an error. A null HasError is stored as a success.
        if (Boolean.TRUE.equals(response.getHasError())) {
            pendingTimeStamp = null;
            if (listener != null) {
                listener.onGetInternationalAirportsFailed(response.getMessageText());
            }
            return;
        }
        SharedPrefManager manager = new SharedPrefManager(context);
        // The list is written to storage and then to the shared InternationalAirportsResponse
        // instance, so both hold the same data.
        manager.insertInternationalAirports(response.getResultObject());
        InternationalAirportsResponse.getInstance(context).setResultObject(response.getResultObject());
        // Null means this download started without a server timestamp, so the stored one is left
        // unchanged.
        if (pendingTimeStamp != null) {
            manager.setInternationalAirPortTimeStamp(pendingTimeStamp);
            pendingTimeStamp = null;
        }
        if (listener != null) {
            listener.onGetInternationalAirportsSuccess();
        }
    }

    public static void analyzeGetInternationalAirportsServerError() {
        // Cleared so the timestamp of a failed download is never stored.
        pendingTimeStamp = null;
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener listener = new GetInternationalAirportsProvider().getListener();
        if (listener != null) {
            listener.onGetInternationalAirportsServerError();
        }
    }

    public static void analyzeGetInternationalAirportsFailed(String message) {
        pendingTimeStamp = null;
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener listener = new GetInternationalAirportsProvider().getListener();
        if (listener != null) {
            listener.onGetInternationalAirportsFailed(message);
        }
    }

    /**
     * Starts the full download when nothing is stored yet or the server's timestamp is newer
     * than the stored one. timeStamp may be null (empty reply).
     */
    public static void checkForLatestTimeStamp(Context context, Long timeStamp) {
        SharedPrefManager manager = new SharedPrefManager(context);
        // getInternationalAirports() returns this airline-name sentinel when nothing is stored.
        boolean nothingStored = manager.getInternationalAirports().equals("DOMESTIC_AIRLINE_NAME_IS_EMPTY");
        // Example: stored 300 and server 320 downloads, while server 300 or null with data present
        // does nothing. When nothing is stored, even a null timeStamp downloads, and then no
        // timestamp is saved afterwards.
        if (nothingStored || (timeStamp != null && timeStamp > manager.getInternationalAirportTimeStamp())) {
            // Overwrites any value left by an earlier check whose download has not finished. The
            // later value is the one that ends up stored.
            pendingTimeStamp = timeStamp;
            new GetInternationalAirportsProvider().getGetInternationalAirportsAction(context);
        }
    }
}
