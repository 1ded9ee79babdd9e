/*
 * Passes the result of fetching one queue message's details to one listener that is kept
 * statically. A reply is routed by its HasError flag, and the server error and failure message
 * each have their own method. When no listener is set, every result is dropped, so a screen must
 * set the listener before it sends the request.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadDetailsResponse;

/**
 * Routes the QueueReadDetails results of RetrofitRequests to the listener a caller set here; with none set
 * they are dropped.
 */
public class QueueReadDetailsController {

    /**
     * Static: only one details listener exists at a time across the app.
     */
    private static OnQueueReadDetailsListener listener;

    /**
     * Passing null unregisters the listener.
     */
    public static void setOnQueueReadDetailsListener(OnQueueReadDetailsListener listener) {
        QueueReadDetailsController.listener = listener;
    }

    /**
     * Expects a non-null response. Only an explicit true in HasError counts as failure, so null
     * and false both go to success.
     */
    public static void analyzeQueueReadDetailsResponse(QueueReadDetailsResponse response) {
        if (listener == null) {
            return;
        }
        if (Boolean.TRUE.equals(response.getHasError())) {
            // String.valueOf turns a null message into the text "null".
            listener.onQueueReadDetailsFailed(String.valueOf(response.getMessageText()));
        } else {
            listener.onQueueReadDetailsSuccess(response);
        }
    }

    /**
     * Tells the listener that the server could not answer, with no message.
     */
    public static void analyzeQueueReadDetailsServerError() {
        if (listener != null) {
            listener.onQueueReadDetailsServerError();
        }
    }

    /**
     * The caller's message is passed through unchanged, and it may be null.
     */
    public static void analyzeQueueReadDetailsFailed(String message) {
        if (listener != null) {
            listener.onQueueReadDetailsFailed(message);
        }
    }

    /**
     * Exactly one callback is made for each result that reaches this controller.
     */
    public interface OnQueueReadDetailsListener {

        void onQueueReadDetailsSuccess(QueueReadDetailsResponse response);

        void onQueueReadDetailsFailed(String message);

        void onQueueReadDetailsServerError();
    }
}
