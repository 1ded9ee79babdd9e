/*
 * Starts the download of the full international airport list and holds the listener told of its
 * outcome. GetInternationalAirportsController reads that static listener through a new instance
 * and calls it only if it is set. The data is saved whether or not anyone is listening.
 */
package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class GetInternationalAirportsProvider {

    /**
     * Static, so GetInternationalAirportsController reaches it through a new instance. It may be
     * null: the splash clears it when it leaves, and SelectCountry fetches without setting one.
     */
    private static OnGetInternationalAirportsListener listener;

    public OnGetInternationalAirportsListener getListener() {
        return listener;
    }

    public void setOnGetInternationalAirportsListener(OnGetInternationalAirportsListener listener) {
        // Assigned through the class name, so it replaces the listener seen by every instance,
        // including the controller's throwaway one.
        GetInternationalAirportsProvider.listener = listener;
    }

    /**
     * Downloads the whole international airport list; the controller stores it.
     */
    public void getGetInternationalAirportsAction(Context context) {
        // ApiClient.changeUrl is static and each provider sets its own path, so it is set right
        // before this request.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).getInternationalAirports(context);
    }

    public interface OnGetInternationalAirportsListener {

        void onGetInternationalAirportsSuccess();

        void onGetInternationalAirportsFailed(String error);

        void onGetInternationalAirportsServerError();
    }
}
