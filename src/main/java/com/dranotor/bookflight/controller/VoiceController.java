/*
 * Keeps a single static listener for the voice-booking results. Each setOnVoiceListener call
 * replaces the previous one, and passing null stops delivery.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.voice.FlightVoiceResponse;

/**
 * Routes the VoiceBookFlight results of RetrofitRequests to the listener a caller set here; with
 * none set they are dropped.
 */
public class VoiceController {

    private static OnVoiceListener listener;

    public static void setOnVoiceListener(OnVoiceListener listener) {
        VoiceController.listener = listener;
    }

    public static void analyzeVoiceResponse(FlightVoiceResponse response) {
        if (listener == null) {
            return;
        }
        // Only Boolean.TRUE counts as an error, so a reply with a null HasError goes to
        // onVoiceSuccess.
        if (Boolean.TRUE.equals(response.getHasError())) {
            listener.onVoiceFailed(response.getMessageText());
        } else {
            listener.onVoiceSuccess(response);
        }
    }

    /**
     * Error messages from the analyze path and from here both reach onVoiceFailed, so the listener
     * receives them through the same callback.
     */
    public static void failedVoiceResponse(String message) {
        if (listener != null) {
            listener.onVoiceFailed(message);
        }
    }

    public interface OnVoiceListener {

        void onVoiceSuccess(FlightVoiceResponse response);

        void onVoiceFailed(String message);
    }
}
