/*
 * Starts the credit check for a price and holds its callback. The screen registers an
 * OnHasUserCreditListener and then calls hasUserCreditAction, which selects the flight path and
 * passes the total to RetrofitRequests. HasUserAccountController later reads the same static
 * listener to report the outcome.
 */
package com.dranotor.bookflight.controller.HasUserCredit;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class HasUserCreditProvider {

    /**
     * Static, so HasUserAccountController reaches it through a new instance; the last setter call
     * wins.
     */
    private static OnHasUserCreditListener listener;

    public OnHasUserCreditListener getOnHasUserCreditListener() {
        return listener;
    }

    public void setOnHasUserCreditListener(OnHasUserCreditListener listener) {
        // Assigns the static field through the instance, replacing the listener seen by every
        // HasUserCreditProvider.
        this.listener = listener;
    }

    /**
     * Asks whether the user's credit covers totalPrice.
     */
    public void hasUserCreditAction(Context context, long totalPrice) {

        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        // Only the total is sent; the reply says whether the credit covers it, not how much credit
        // there is.
        connector.hasUserCredit(totalPrice);
    }

    /**
     * <p>Callbacks for the credit check.</p>
     */
    public interface OnHasUserCreditListener {

        /**
         * The credit covers the price.
         */
        void onHasUserCredit();

        /**
         * The credit does not cover the price.
         */
        void onHasNotGotUserCredit();

        /**
         * The server answered with an error.
         */
        void onHasUserCreditFailure();

        /**
         * The server answered with a non-2xx status.
         */
        void onHasUserCreditServerError();

        /**
         * No answer could be read: network failure or an unreadable body.
         */
        void onHasUserCreditResponseException();
    }
}
