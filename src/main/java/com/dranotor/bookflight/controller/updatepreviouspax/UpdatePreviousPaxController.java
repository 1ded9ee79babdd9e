/*
 * Delivers the reply for adding or editing a saved passenger to the callback that
 * EditPreviousPaxNetworkUtils exposes through a static getter. The callback is read fresh on every
 * call, so the latest registration is always used. Each entry point returns without effect when no
 * callback is set.
 */
package com.dranotor.bookflight.controller.updatepreviouspax;

import com.dranotor.bookflight.activities.editprevpax.EditPreviousPaxNetworkUtils;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;

/**
 * Routes the add/edit saved-passenger results to the callback set on EditPreviousPaxNetworkUtils.
 */
public class UpdatePreviousPaxController {

    public static void analyzeUpdatePreviousPaxResponse(UpdatePreviousPaxResponse response) {
        EditPreviousPaxNetworkUtils.OnEditPreviousPaxNetworkCallback callback = EditPreviousPaxNetworkUtils.getOnEditPreviousPaxNetworkCallback();
        if (callback == null) {
            return;
        }
        // A false HasError passes the whole response to onSuccess. Otherwise only the server's
        // MessageText reaches onFailure.
        if (!response.getHasError()) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(response.getMessageText());
        }
    }

    /**
     * Server errors get their own callback, so onFailure receives only messages.
     */
    public static void analyzeUpdatePreviousPaxServerError() {
        EditPreviousPaxNetworkUtils.OnEditPreviousPaxNetworkCallback callback = EditPreviousPaxNetworkUtils.getOnEditPreviousPaxNetworkCallback();
        if (callback != null) {
            callback.onServerError();
        }
    }

    public static void analyzeUpdatePreviousPaxFailed(String message) {
        EditPreviousPaxNetworkUtils.OnEditPreviousPaxNetworkCallback callback = EditPreviousPaxNetworkUtils.getOnEditPreviousPaxNetworkCallback();
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
