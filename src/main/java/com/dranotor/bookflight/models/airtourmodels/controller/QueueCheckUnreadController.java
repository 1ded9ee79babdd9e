/*
 * Passes the results of the unread-count check to one listener that is kept statically. A reply is
 * routed by its HasError flag, and the server-error and failure paths each have their own method.
 * When no listener is set, all three paths drop the result. Only the most recent listener set gets
 * results, because the listener field is shared app-wide.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueCheckUnreadResponse;

/**
 * Routes the QueueCheckUnread results of RetrofitRequests to the listener a caller set here; with none set
 * they are dropped.
 */
public class QueueCheckUnreadController {

    /**
     * Static and shared: the last screen that set it receives every unread-count result.
     */
    private static OnQueueCheckUnreadListener listener;

    /**
     * Pass null to stop getting results.
     */
    public static void setOnQueueCheckUnreadListener(OnQueueCheckUnreadListener listener) {
        QueueCheckUnreadController.listener = listener;
    }

    /**
     * Expects a non-null response. The Context argument is taken in, but the routing here does not
     * read it.
     */
    public static void analyzeQueueCheckUnreadResponse(QueueCheckUnreadResponse response, Context context) {
        if (listener == null) {
            return;
        }
        // Only an explicit true counts as failure; a null HasError goes to success.
        if (Boolean.TRUE.equals(response.getHasError())) {
            // String.valueOf turns a null message into the text "null".
            listener.onQueueCheckUnreadFailed(String.valueOf(response.getMessageText()));
        } else {
            listener.onQueueCheckUnreadSuccess(response);
        }
    }

    /**
     * Called for a server-side failure, with no message.
     */
    public static void analyzeQueueCheckUnreadServerError() {
        if (listener != null) {
            listener.onQueueCheckUnreadServerError();
        }
    }

    /**
     * Passes the message through unchanged, so it may be null.
     */
    public static void analyzeQueueCheckUnreadFailed(String message) {
        if (listener != null) {
            listener.onQueueCheckUnreadFailed(message);
        }
    }

    /**
     * Exactly one of these is called for each result, and only while a listener is set.
     */
    public interface OnQueueCheckUnreadListener {

        void onQueueCheckUnreadSuccess(QueueCheckUnreadResponse response);

        void onQueueCheckUnreadFailed(String message);

        void onQueueCheckUnreadServerError();
    }
}
