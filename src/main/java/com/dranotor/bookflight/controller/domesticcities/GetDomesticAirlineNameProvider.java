/*
 * Starts the download of the domestic airline-name list and holds the listener told of its
 * outcome. GetDomesticAirlineNameController reads the listener through a new instance and also
 * starts this download from its timestamp check. A download can therefore run with no listener
 * set, and the list is still saved.
 */
package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class GetDomesticAirlineNameProvider {

    /**
     * Static, so GetDomesticAirlineNameController reaches it through a new instance. It may be
     * null: the splash clears it when it leaves.
     */
    private static GetDomesticAirlineNameListener listener;

    public GetDomesticAirlineNameListener getListener() {
        return listener;
    }

    public void setGetDomesticAirlineNameListener(GetDomesticAirlineNameListener listener) {
        // Assigned through the class name, so the last caller on any instance replaces the
        // listener for all.
        GetDomesticAirlineNameProvider.listener = listener;
    }

    /**
     * Downloads the domestic airline-name list; the controller stores it.
     */
    public void getDomesticAirlineNameAction(Context context) {
        // ApiClient.changeUrl is static and each provider sets its own path, so it runs right
        // before the request.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).getDomesticAirlineNames(context);
    }

    public interface GetDomesticAirlineNameListener {

        void onGetDomesticAirlineNameSuccess();

        void onGetDomesticAirlineNameFailed(String message);

        void onGetDomesticAirlineNameServerError();
    }
}
