/*
 * Starts the download of the international airline-name list and holds the listener for its
 * outcome. GetInternationalAirlineNameController reads the listener through a new instance, and
 * its timestamp check can start this download whether or not a listener is set. The list is stored
 * in either case.
 */
package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class GetInternationalAirlineNameProvider {

    /**
     * Static, so GetInternationalAirlineNameController reaches it through a new instance. It may
     * be null: the splash clears it when it leaves.
     */
    private static GetInternationalAirlineNameListener listener;

    public GetInternationalAirlineNameListener getListener() {
        return listener;
    }

    public void setGetInternationalAirlineNameListener(GetInternationalAirlineNameListener listener) {
        // Assigned through the class name, so it replaces the listener for every instance. Null
        // makes the controller skip notification.
        GetInternationalAirlineNameProvider.listener = listener;
    }

    /**
     * Downloads the international airline-name list; the controller stores it.
     */
    public void getInternationalAirlineNameAction(Context context) {
        // ApiClient.changeUrl is static and each provider sets its own path, so it runs right
        // before this request.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).getInternationalAirlineNames(context);
    }

    public interface GetInternationalAirlineNameListener {

        void onGetInternationalAirlineNameSuccess();

        void onGetInternationalAirlineNameFailed(String message);

        void onGetInternationalAirlineNameServerError();
    }
}
