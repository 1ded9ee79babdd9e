/*
 * Starts the transaction-list request and holds the listener that receives its outcome.
 * transactionAction points ApiClient at the flight API path and hands the request to the shared
 * RetrofitRequests instance. The result is then routed to the listener by TransactionController.
 * Because the listener is static, setting it on any instance replaces it for every instance,
 * including the throwaway ones the controller creates.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.transactions.TransactionRequest;
import com.dranotor.bookflight.models.transactions.TransactionResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class TransactionProvider {

    /**
     * Static and shared by all instances; TransactionController reaches it through new instances.
     */
    private static TransactionListener listener;

    public TransactionListener getListener() {
        return listener;
    }

    /**
     * Set an instance that implements the TransactionListener interface for handling interaction events.
     */
    public void setListener(TransactionListener listener) {
        // The field is static, so this writes the one shared listener even though it goes through
        // this. The last call on any instance wins, and passing null leaves the controller with
        // nothing to call.
        this.listener = listener;
    }

    /**
     * Requests one page of the user's transactions.
     *
     * @param context   the context that this method used in it
     * @param requested the page to fetch
     */
    public void transactionAction(Context context, TransactionRequest requested) {

        // ApiClient.changeUrl is static, and each provider sets its own path. It is therefore
        // called right before the RetrofitRequests instance is fetched and the request is issued.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        connector.TransactionProcedure(requested);
    }

    /**
     * <p>Callbacks for the results of the transaction list request.</p>
     */
    public interface TransactionListener {

        /**
         * The page of transactions has been received.
         */
        void onTransactionSuccess(TransactionResponse response);

        /**
         * The server answered with an error, or the answer could not be read.
         */
        void onTransactionHasError(String message);

        /**
         * The server could not answer (non-2xx, non-4xx status).
         */
        void onTransactionServerError();

        /**
         * No answer was received (connection failure or timeout).
         */
        void onTransactionNotReceived();

        /**
         * The server reports the user as unauthorized.
         */
        void onUnauthorizedUser(String message);
    }
}
