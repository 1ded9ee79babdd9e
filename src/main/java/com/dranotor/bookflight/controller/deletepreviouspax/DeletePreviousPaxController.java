/*
 * Each entry point reads the static listener through a new DeletePreviousPaxProvider and returns
 * when it is null, so a reply that arrives after the listener is cleared has no effect. On success
 * only the reply's boolean ResultObject is passed on, not the whole response.
 */
package com.dranotor.bookflight.controller.deletepreviouspax;

import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxResponse;

/**
 * Routes the delete results to the listener last set on DeletePreviousPaxProvider.
 */
public class DeletePreviousPaxController {

    public static void analyzeDeletePreviousPaxResponse(DeletePreviousPaxResponse response) {
        DeletePreviousPaxProvider.OnDeletePreviousPaxListener listener = new DeletePreviousPaxProvider().getOnDeletePreviousPaxListener();
        if (listener == null) {
            return;
        }
        // getHasError is used directly as the condition. When it is false, the boolean
        // ResultObject goes to onDeletePreviousPaxSuccess.
        if (!response.getHasError()) {
            listener.onDeletePreviousPaxSuccess(response.getResultObject());
        } else {
            listener.onDeletePreviousPaxFailed(response.getMessageText());
        }
    }

    public static void analyzeDeletePreviousPaxServerError() {
        DeletePreviousPaxProvider.OnDeletePreviousPaxListener listener = new DeletePreviousPaxProvider().getOnDeletePreviousPaxListener();
        if (listener != null) {
            listener.onDeletePreviousPaxServerError();
        }
    }

    /**
     * Shares onDeletePreviousPaxFailed with the HasError branch, so the listener gets both kinds
     * of message through one callback.
     */
    public static void analyzeDeletePreviousPaxFailed(String message) {
        DeletePreviousPaxProvider.OnDeletePreviousPaxListener listener = new DeletePreviousPaxProvider().getOnDeletePreviousPaxListener();
        if (listener != null) {
            listener.onDeletePreviousPaxFailed(message);
        }
    }
}
