/*
 * Starts the saved-passengers request and holds its callback. The screen sets the static listener
 * and calls getPeopleAction, which selects the flight path and asks RetrofitRequests.
 * PeopleController then delivers the list or the failure to that listener.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.List;

/**
 * Loads the user's saved passengers (phone book).
 */
public class PeopleProvider {

    /**
     * Static and shared by all instances; PeopleController reaches it through a new instance.
     */
    private static PeopleListener listener;

    public PeopleListener getListener() {
        return listener;
    }

    public void setListener(PeopleListener listener) {
        // Writes the static field, so passing null here drops any answer still on its way.
        this.listener = listener;
    }

    public void getPeopleAction(Context context) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).peopleGetProcedure();
    }

    public interface PeopleListener {

        void onPeopleSuccess(List<SinglePerson> singlePerson);

        void onPeopleHasError(String message);

        void onPeopleServerError();

        void onPeopleNotReceived();
    }
}
