/*
 * Sends the delete request for one saved passenger and holds the listener for its outcome. The
 * action points ApiClient at the flight API path, wraps the id in a DeletePreviousPaxRequest and
 * hands it to RetrofitRequests. DeletePreviousPaxController later reads the listener back and
 * calls it.
 */
package com.dranotor.bookflight.controller.deletepreviouspax;

import android.content.Context;

import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Deletes one saved passenger by its phone book id.
 */
public class DeletePreviousPaxProvider {

    /**
     * Static and shared by all instances; DeletePreviousPaxController reaches it through a new
     * instance. The answer arrives asynchronously, so it may be set right after the action.
     */
    private static OnDeletePreviousPaxListener listener;

    public OnDeletePreviousPaxListener getOnDeletePreviousPaxListener() {
        return listener;
    }

    public void setOnDeletePreviousPaxListener(OnDeletePreviousPaxListener listener) {
        // Writes the static field through this, so it replaces the listener for every instance.
        // Passing null makes the controller ignore the reply.
        this.listener = listener;
    }

    public void getDeletePreviousPaxAction(Context context, String phoneBookId) {
        // ApiClient.changeUrl is static and other providers set different paths, so it is set
        // right before this request is issued.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).deletePreviousPax(new DeletePreviousPaxRequest(phoneBookId));
    }

    public interface OnDeletePreviousPaxListener {

        void onDeletePreviousPaxSuccess(boolean response);

        void onDeletePreviousPaxFailed(String message);

        void onDeletePreviousPaxServerError();
    }
}
