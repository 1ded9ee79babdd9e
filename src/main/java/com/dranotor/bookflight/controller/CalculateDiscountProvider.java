/*
 * Starts the discount calculation and holds the callback for its answer. A screen calls
 * setListener and then calculateDiscount, which points ApiClient at the flight path and hands the
 * request to RetrofitRequests. CalculateDiscountController later reads the same static listener to
 * deliver the result.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class CalculateDiscountProvider {

    /**
     * Static, so CalculateDiscountController reaches it through a new instance; the last
     * setListener call wins.
     */
    private static CalculateDiscountListener listener;

    public CalculateDiscountListener getListener() {
        return listener;
    }

    public void setListener(CalculateDiscountListener listener) {
        // Writes the static field through the instance, so it replaces the listener for every
        // CalculateDiscountProvider.
        this.listener = listener;
    }

    /**
     * Sends the whole booking request to CalculateDiscount; the server prices every passenger of
     * every leg with the request's discount id applied.
     */
    public void calculateDiscount(BookRequest request, Context context) {

        // Each provider passes its own path before sending, since LoginStatusProvider switches the
        // same ApiClient to api/Account/ and the others use api/flight/.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        connector.calculateDiscountRequest(request);
    }

    /**
     * <p>Callbacks for the results of the discount calculation.</p>
     */
    public interface CalculateDiscountListener {

        /**
         * The priced legs, in the order of the request's transporter list.
         */
        void onSuccessCalculateDiscount(CalculateDiscountResponse model);

        /**
         * The calculation failed; the message is shown to the user.
         */
        void onFailureCalculateDiscount(String errorMessage);
    }
}
