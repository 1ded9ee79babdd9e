/*
 * Each method reads the static listener of PeopleProvider and returns quietly when it is null;
 * otherwise it picks a callback from the error flag or the failure kind.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.passengers.PeopleResponse;

/**
 * Routes the saved-passengers results to the listener last set on PeopleProvider. The screen
 * clears that listener when it is destroyed, so a late answer is dropped.
 */
public class PeopleController {

    public static void analyzePeople(PeopleResponse response) {
        PeopleProvider.PeopleListener listener = new PeopleProvider().getListener();
        if (listener == null) {
            return;
        }
        if (!response.getHasError()) {
            // On success only the list of saved passengers goes on.
            listener.onPeopleSuccess(response.getResultObject());
        } else {
            listener.onPeopleHasError(response.getMessageText());
        }
    }

    /**
     * @param errorCode 500 for a server status, 600 for any other failure (e.g. an unreadable body)
     */
    public static void peopleFailed(int errorCode) {
        PeopleProvider.PeopleListener listener = new PeopleProvider().getListener();
        if (listener == null) {
            return;
        }
        if (errorCode == 500) {
            listener.onPeopleServerError();
        } else {
            // Any code other than 500 gets this fixed message instead of a server text.
            listener.onPeopleHasError("با عرض پوزش، مشکلی پیش آمده است.");
        }
    }

    public static void peopleNotReceived() {
        PeopleProvider.PeopleListener listener = new PeopleProvider().getListener();
        if (listener != null) {
            listener.onPeopleNotReceived();
        }
    }
}
