/*
 * Keeps the stored domestic airport list, and its in-memory copy, current. checkForLatestTimeSTamp
 * decides whether to download and records the server timestamp in pendingTimeStamp; the analyze
 * methods then receive the outcome. A HasError reply, a server error and a failure each clear
 * pendingTimeStamp and notify the listener if one is set. In those cases the stored timestamp
 * stays old and the next check downloads again. Only a completed save writes the timestamp.
 */
package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;

public class GetDomesticAirportsController {

    /**
     * The server timestamp of the download in progress, stored only once that download is saved.
     */
    private static Long pendingTimeStamp;

    /**
     * Stores the list as JSON, refreshes the shared DomesticAirportsResponse and then the
     * timestamp that started the download, if any.
     */
    public static void analyzeGetDomesticAirportsResponse(DomesticAirportsResponse response, Context context) {
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener listener = new GetDomesticAirportsProvider().getListener();
        // Only Boolean.TRUE counts as an error. A reply with a null HasError is stored as a
        // success.
        if (Boolean.TRUE.equals(response.getHasError())) {
            pendingTimeStamp = null;
            if (listener != null) {
                listener.onGetDomesticAirportsFailed(response.getMessageText());
            }
            return;
        }
        SharedPrefManager manager = new SharedPrefManager(context);
        manager.insertDomesticAirports(response.getResultObject());
        // The shared DomesticAirportsResponse instance is updated as well as storage, so both hold
        // the same list.
        DomesticAirportsResponse.getInstance(context).setResultObject(response.getResultObject());
        // Null means the download started without a server timestamp, so the stored timestamp is
        // kept as it was.
        if (pendingTimeStamp != null) {
            manager.setDomesticAirPortTimeStamp(pendingTimeStamp);
            pendingTimeStamp = null;
        }
        if (listener != null) {
            listener.onGetDomesticAirportsSuccess();
        }
    }

    public static void analyzeGetDomesticAirportsServerError() {
        // Dropped so that this attempt's timestamp is never stored.
        pendingTimeStamp = null;
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener listener = new GetDomesticAirportsProvider().getListener();
        if (listener != null) {
            listener.onGetDomesticAirportsServerError();
        }
    }

    public static void analyzeGetDomesticAirportsFailed(String message) {
        pendingTimeStamp = null;
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener listener = new GetDomesticAirportsProvider().getListener();
        if (listener != null) {
            listener.onGetDomesticAirportsFailed(message);
        }
    }

    /**
     * Starts the full download when nothing is stored yet or the server's timestamp is newer
     * than the stored one. timeStamp may be null (empty reply).
     */
    public static void checkForLatestTimeSTamp(Context context, Long timeStamp) {
        SharedPrefManager manager = new SharedPrefManager(context);
        // The stored value equals this marker when no airport list has been saved.
        boolean nothingStored = manager.getDomesticAirports().equals("DOMESTIC_AIRPORT_IS_EMPTY");
        // Example: stored 100 and server 150 downloads, while server 100 or 90 does not. With
        // nothing stored, a null timeStamp still downloads, but no timestamp is saved afterwards.
        if (nothingStored || (timeStamp != null && timeStamp > manager.getDomesticAirportTimeStamp())) {
            // Replaces any value left by an earlier check whose download is still running.
            pendingTimeStamp = timeStamp;
            new GetDomesticAirportsProvider().getDomesticAirportsAction(context);
        }
    }
}
