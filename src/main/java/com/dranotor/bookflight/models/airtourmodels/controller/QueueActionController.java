/*
 * Passes the results of a queue action to one listener that is kept statically. The three analyze
 * methods cover a reply that arrived, a server error, and a failure with a message. Each of them
 * drops the result when no listener is set. A screen sets the listener before it sends the request
 * and should set it to null when it leaves.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionResponse;

/**
 * Routes the QueueAction results of RetrofitRequests to the listener a caller set here; with none set
 * they are dropped.
 */
public class QueueActionController {

    /**
     * Static and shared app-wide: setting it from a second screen replaces the first screen's
     * listener.
     */
    private static OnQueueActionListener listener;

    /**
     * Pass null to stop getting results; anything that arrives after that is dropped.
     */
    public static void setOnQueueActionListener(OnQueueActionListener listener) {
        QueueActionController.listener = listener;
    }

    /**
     * Expects a non-null response. HasError decides the outcome: only an explicit true counts as
     * failure, so a reply with HasError null or false goes to success.
     */
    public static void analyzeQueueActionResponse(QueueActionResponse response) {
        if (listener == null) {
            return;
        }
        // When the message is null, String.valueOf turns it into the text "null"; it does not pass
        // a null string on.
        if (Boolean.TRUE.equals(response.getHasError())) {
            listener.onQueueActionFailed(String.valueOf(response.getMessageText()));
        } else {
            listener.onQueueActionSuccess(response);
        }
    }

    /**
     * Tells the listener that the server could not answer.
     */
    public static void analyzeQueueActionServerError() {
        if (listener != null) {
            listener.onQueueActionServerError();
        }
    }

    /**
     * Passes the caller's message on unchanged, so a null message stays null here.
     */
    public static void analyzeQueueActionFailed(String message) {
        if (listener != null) {
            listener.onQueueActionFailed(message);
        }
    }

    /**
     * The three outcomes; exactly one of them is called for each result that reaches this
     * controller.
     */
    public interface OnQueueActionListener {

        void onQueueActionSuccess(QueueActionResponse response);

        void onQueueActionFailed(String message);

        void onQueueActionServerError();
    }
}
