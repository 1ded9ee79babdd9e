/*
 * Starts the add and update requests for a saved passenger. Each method first points ApiClient at
 * the flight API path, then hands the person to the shared RetrofitRequests instance. The callback
 * lives in a static field, so it can be read through the static getter without an instance. It has
 * to be set before a request is sent, and setting it on any instance replaces it for all.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.content.Context;

import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Sends a new or edited saved passenger. Both answers come back through UpdatePreviousPaxController
 * to the callback set here.
 */
public class EditPreviousPaxNetworkUtils {

    /**
     * Static, like a provider's listener, so UpdatePreviousPaxController can reach it.
     */
    private static OnEditPreviousPaxNetworkCallback callback;
    private Context context;

    public EditPreviousPaxNetworkUtils(Context context) {
        this.context = context;
    }

    public static OnEditPreviousPaxNetworkCallback getOnEditPreviousPaxNetworkCallback() {
        return callback;
    }

    public void setOnEditPreviousPaxNetworkCallback(OnEditPreviousPaxNetworkCallback callback) {
        // Writes the static field, so the callback set last by any instance wins.
        EditPreviousPaxNetworkUtils.callback = callback;
    }

    public void addPreviousPax(SinglePerson singlePerson) {
        // The path is set again before every request, so the call goes to the flight path whatever
        // path was set last.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).addPreviousPax(context, singlePerson);
    }

    public void updatePreviousPax(SinglePerson singlePerson) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).updatePreviousPax(context, singlePerson);
    }

    public interface OnEditPreviousPaxNetworkCallback {

        void onSuccess(UpdatePreviousPaxResponse response);

        void onFailure(String message);

        void onServerError();
    }
}
