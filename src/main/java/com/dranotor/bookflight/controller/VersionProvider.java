/*
 * Asks the server for the latest app version and keeps the listener that VersionController calls
 * with the answer. getLastDeviceVersionAction switches ApiClient to the user-data path first, then
 * passes a new Device to RetrofitRequests. Because the listener is static, whichever instance sets
 * it sets it for all instances.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.version.Device;
import com.dranotor.bookflight.models.version.VersionCheckResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class VersionProvider {

    /**
     * Static, so VersionController reaches it through a new instance.
     */
    private static OnGetLastDeviceVersionListener listener;

    public OnGetLastDeviceVersionListener getListener() {
        return listener;
    }

    public void setOnGetLastDeviceVersionListener(OnGetLastDeviceVersionListener listener) {
        // Assigned through the class name, so it replaces the one listener shared by every
        // VersionProvider.
        VersionProvider.listener = listener;
    }

    /**
     * Sends this build's version (Device) and asks for the latest one.
     */
    public void getLastDeviceVersionAction(Context context) {
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).VersionControl(new Device());
    }

    public interface OnGetLastDeviceVersionListener {

        void OnVersionReceived(VersionCheckResponse versionCheckResponse);

        void onGetLastDeviceVersionFailed(String message);

        void onGetLastDeviceVersionServerError();
    }
}
