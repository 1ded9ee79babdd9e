/*
 * Passes the results of reading the message queue to one listener that is kept statically.
 * analyzeQueueReadResponse splits a reply into success or failure by its HasError flag, and the
 * other two methods pass on a server error or a failure message. With no listener set, every
 * result is dropped.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadResponse;

/**
 * Routes the QueueRead results of RetrofitRequests to the listener a caller set here; with none set
 * they are dropped.
 */
public class QueueReadController {

    /**
     * Static and shared across the app: a later setter call replaces the earlier listener.
     */
    private static OnQueueReadListener listener;

    /**
     * Null unregisters the listener; results are dropped until a new one is set.
     */
    public static void setOnQueueReadListener(OnQueueReadListener listener) {
        QueueReadController.listener = listener;
    }

    /**
     * Expects a non-null response; the routing does not read the Context.
     */
    public static void analyzeQueueReadResponse(QueueReadResponse response, Context context) {
        if (listener == null) {
            return;
        }
        // A null HasError counts as success, and only an explicit true counts as failure.
        if (Boolean.TRUE.equals(response.getHasError())) {
            // A null message reaches the listener as the text "null".
            listener.onQueueReadFailed(String.valueOf(response.getMessageText()));
        } else {
            listener.onQueueReadSuccess(response);
        }
    }

    /**
     * Tells the listener that the server could not answer.
     */
    public static void analyzeQueueReadServerError() {
        if (listener != null) {
            listener.onQueueReadServerError();
        }
    }

    /**
     * The message is passed through unchanged, so it may be null.
     */
    public static void analyzeQueueReadFailed(String message) {
        if (listener != null) {
            listener.onQueueReadFailed(message);
        }
    }

    /**
     * The three outcomes of one read of the queue.
     */
    public interface OnQueueReadListener {

        void onQueueReadSuccess(QueueReadResponse response);

        void onQueueReadFailed(String message);

        void onQueueReadServerError();
    }
}
