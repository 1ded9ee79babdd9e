/*
 * Sends the outcome of the version check to the listener last set on VersionProvider, reading that
 * static listener through a new VersionProvider on every call. Server errors and failure messages
 * each go to their own callback.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.version.VersionCheckResponse;

public class VersionController {

    /**
     * A reply flagged HasError goes to the failure callback with the server's message.
     */
    public static void analyzeVersionResponse(VersionCheckResponse response) {
        VersionProvider.OnGetLastDeviceVersionListener listener = new VersionProvider().getListener();
        // Boolean.TRUE.equals means a null HasError does not throw. Such a reply is treated as
        // success and goes to OnVersionReceived.
        if (Boolean.TRUE.equals(response.getHasError())) {
            listener.onGetLastDeviceVersionFailed(response.getMessageText());
        } else {
            listener.OnVersionReceived(response);
        }
    }

    public static void analyzeVersionServerError() {
        new VersionProvider().getListener().onGetLastDeviceVersionServerError();
    }

    public static void analyzeVersionFailed(String message) {
        new VersionProvider().getListener().onGetLastDeviceVersionFailed(message);
    }
}
