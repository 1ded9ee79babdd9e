/*
 * Keeps the stored international airline-name list current. checkForLatestTimeStamp decides
 * whether a download is needed and records the server timestamp in pendingTimeStamp; the analyze
 * methods then handle the outcome. The timestamp is stored only after the list, the per-code names
 * and the existence flag are written. A failed or errored download therefore leaves the old
 * timestamp in place and is retried on the next check. Each outcome clears pendingTimeStamp and
 * calls the provider's listener if one is set.
 */
package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetInternationalAirlineNameController {

    /**
     * The server timestamp of the download in progress, stored only once that download is saved.
     */
    private static Long pendingTimeStamp;

    /**
     * Each map entry is one airline: IATA code -> name. Stores the whole list, each name under
     * its code, the existence flag and then the timestamp that started the download, if any.
     */
    public static void analyzeGetInternationalAirlineNameResponse(List<HashMap<String, String>> airlineNames, Context context) {
        SharedPrefManager manager = new SharedPrefManager(context);
        manager.setInternationalAirlinesList(airlineNames);
        // setAirlineName is shared with the domestic list. A code present in both lists ends up
        // with the name from whichever list was saved last.
        for (HashMap<String, String> airline : airlineNames) {
            for (Map.Entry<String, String> entry : airline.entrySet()) {
                manager.setAirlineName(entry.getKey(), entry.getValue());
            }
        }
        // Written only after the list and every per-code name are stored.
        manager.setInternationalAirlineNamesExistence();
        // Null means the download started without a server timestamp, so the stored timestamp is
        // not touched.
        if (pendingTimeStamp != null) {
            manager.setInternationalAirlineNamesTimeStamp(pendingTimeStamp);
            pendingTimeStamp = null;
        }
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener listener = new GetInternationalAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetInternationalAirlineNameSuccess();
        }
    }

    public static void analyzeGetInternationalAirlineNameServerError() {
        // Cleared so this attempt's timestamp is never stored. The next check still sees the older
        // stored value and downloads again.
        pendingTimeStamp = null;
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener listener = new GetInternationalAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetInternationalAirlineNameServerError();
        }
    }

    public static void analyzeGetInternationalAirlineNameFailed(String message) {
        pendingTimeStamp = null;
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener listener = new GetInternationalAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetInternationalAirlineNameFailed(message);
        }
    }

    /**
     * Starts the full download when no list is stored yet or the server's timestamp is newer
     * than the stored one. timeStamp may be null (empty reply).
     */
    public static void checkForLatestTimeStamp(Context context, Long timeStamp) {
        SharedPrefManager manager = new SharedPrefManager(context);
        // Example: stored 200 and server 250 downloads with pendingTimeStamp 250, while server 200
        // or null with a list present does nothing. With no list stored, the download starts even
        // for a null timeStamp, and afterwards no timestamp is saved.
        if (!manager.isInternationalAirlineNameExisted()
                || (timeStamp != null && timeStamp > manager.getInternationalAirlineNamesTimeStamp())) {
            // A second check before the first download finishes replaces this, and the later value
            // is the one stored.
            pendingTimeStamp = timeStamp;
            new GetInternationalAirlineNameProvider().getInternationalAirlineNameAction(context);
        }
    }
}
