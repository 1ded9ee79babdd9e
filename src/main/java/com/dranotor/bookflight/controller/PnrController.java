/*
 * Reads the static listener of PnrProvider and forwards each ticket-issue outcome. Success passes
 * the per-leg results, failure passes a message, and unauthorized answers go to their own
 * callback.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pnr.PnrResponse;

/**
 * Routes CompleteIssueTicket results from the request layer to the registered listener.
 */
public class PnrController {

    /**
     * On error the server message is passed on, or the generic text for "-10" when it has none.
     */
    public static void AnalyzePNR(PnrResponse response) {

        PnrProvider.PnrListener listener = new PnrProvider().getListener();

        if (!response.getHasError()) {
            // Only the result list goes on; the message fields of a successful reply are dropped.
            listener.onPnrSuccess(response.getResultObject());
        } else if (response.getMessageText() == null || response.getMessageText().equals("")) {
            listener.onPnrFailed(Utils.getErrorText("-10"));
        } else {
            listener.onPnrFailed(response.getMessageText());
        }
    }

    public static void FailedPNR(String message) {

        PnrProvider.PnrListener listener = new PnrProvider().getListener();

        // The message is passed on unchanged, without the empty-text fallback that AnalyzePNR
        // applies.
        listener.onPnrFailed(message);
    }

    public static void unauthorizedMessage(String message) {

        PnrProvider.PnrListener listener = new PnrProvider().getListener();

        listener.onUnauthorizedUser(message);
    }
}
