/*
 * Keeps the stored domestic airline-name list current. checkForLatestTimeStamp compares the server
 * timestamp with the stored one; when a refresh is needed it remembers the server value in
 * pendingTimeStamp and starts the download. The analyze methods then receive the outcome. The
 * timestamp is stored only after the list has been saved, so a failed download leaves the old
 * timestamp in place and the next check tries again. Every outcome clears pendingTimeStamp and
 * notifies the provider's listener if one is set.
 */
package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDomesticAirlineNameController {

    /**
     * The server timestamp of the download in progress, stored only once that download is saved.
     */
    private static Long pendingTimeStamp;

    /**
     * Each map entry is one airline: IATA code -> name. Stores the whole list, each name under
     * its code, the existence flag and then the timestamp that started the download, if any.
     */
    public static void analyzeGetDomesticAirlineNameResponse(List<HashMap<String, String>> airlineNames, Context context) {
        SharedPrefManager manager = new SharedPrefManager(context);
        manager.setDomesticAirlineNamesList(airlineNames);
        // setAirlineName is also used for the international list. A code that appears in both
        // lists therefore keeps the name from whichever list was saved last.
        for (HashMap<String, String> airline : airlineNames) {
            for (Map.Entry<String, String> entry : airline.entrySet()) {
                manager.setAirlineName(entry.getKey(), entry.getValue());
            }
        }
        // Set only after the list and every per-code name have been written.
        manager.setDomesticAirlineNamesExistence();
        // A null here means the download started without a server timestamp, so the stored
        // timestamp is left as it was.
        if (pendingTimeStamp != null) {
            manager.setDomesticAirlineNamesTimeStamp(pendingTimeStamp);
            pendingTimeStamp = null;
        }
        GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener listener = new GetDomesticAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetDomesticAirlineNameSuccess();
        }
    }

    public static void analyzeGetDomesticAirlineNameServerError() {
        // Cleared so this attempt's timestamp is never stored. The stored value stays older, and
        // the next check starts the download again.
        pendingTimeStamp = null;
        GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener listener = new GetDomesticAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetDomesticAirlineNameServerError();
        }
    }

    public static void analyzeGetDomesticAirlineNameFailed(String message) {
        pendingTimeStamp = null;
        GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener listener = new GetDomesticAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetDomesticAirlineNameFailed(message);
        }
    }

    /**
     * Starts the full download when no list is stored yet or the server's timestamp is newer
     * than the stored one. timeStamp may be null (empty reply).
     */
    public static void checkForLatestTimeStamp(Context context, Long timeStamp) {
        SharedPrefManager manager = new SharedPrefManager(context);
        // Example: stored 100 and server 120 gives 120 > 100, so the download starts with
        // pendingTimeStamp 120. Server 100, or null, with a list already present does nothing.
        // With no list stored, the download starts even when timeStamp is null, and no timestamp
        // is saved afterwards.
        if (!manager.isDomesticAirlineNameExisted()
                || (timeStamp != null && timeStamp > manager.getDomesticAirlineNamesTimeStamp())) {
            // A second check made before the first download finishes overwrites this, so the later
            // server value is the one saved.
            pendingTimeStamp = timeStamp;
            new GetDomesticAirlineNameProvider().getDomesticAirlineNameAction(context);
        }
    }
}
