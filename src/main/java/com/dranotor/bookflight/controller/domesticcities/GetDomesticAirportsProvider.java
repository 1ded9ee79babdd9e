/*
 * Starts the download of the full domestic airport list and holds the single listener told of its
 * outcome. Because the listener is a static field, whichever instance sets it replaces it for
 * every instance, and GetDomesticAirportsController reads it back through a new instance. Clearing
 * it stops notifications, but a finished download is still stored.
 */
package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class GetDomesticAirportsProvider {

    /**
     * Static, so GetDomesticAirportsController reaches it through a new instance. It may be null:
     * the splash clears it when it leaves, and a download started by a timestamp check may still
     * be running.
     */
    private static OnGetDomesticAirportsListener listener;

    public OnGetDomesticAirportsListener getListener() {
        return listener;
    }

    public void setOnGetDomesticAirportsListener(OnGetDomesticAirportsListener listener) {
        // Assigned through the class name, so the change is seen by every instance.
        GetDomesticAirportsProvider.listener = listener;
    }

    /**
     * Downloads the whole domestic airport list; the controller stores it.
     */
    public void getDomesticAirportsAction(Context context) {
        // ApiClient.changeUrl is static and each provider sets its own path, so it is set
        // immediately before the request.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).getDomesticCities(context);
    }

    public interface OnGetDomesticAirportsListener {

        void onGetDomesticAirportsSuccess();

        void onGetDomesticAirportsFailed(String message);

        void onGetDomesticAirportsServerError();
    }
}
