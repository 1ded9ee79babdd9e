/*
 * Turns the outcome of the transaction-list request into exactly one call on the listener kept by
 * TransactionProvider. That listener lives in a static field, so each method reads it through a
 * new TransactionProvider and gets whatever was last set on any instance. None of the methods
 * checks it for null, so a listener has to be set before any result is routed here.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.transactions.TransactionResponse;

/**
 * Routes transaction-list results and failures from the request layer to the TransactionListener
 * last registered on any TransactionProvider.
 */
public class TransactionController {

    /**
     * <p> Analyzes the transaction list response </p>
     *
     * @param response the result model
     */
    public static void transactionAnalyze(TransactionResponse response) {

        TransactionProvider.TransactionListener listener = new TransactionProvider().getListener();

        // A HasError reply with null or empty text falls back to the generic text for "-10". A
        // HasError reply with text passes the server's own message on unchanged.
        if (!response.getHasError()) {
            listener.onTransactionSuccess(response);
        } else if (response.getMessageText() == null || response.getMessageText().equals("")) {
            listener.onTransactionHasError(Utils.getErrorText("-10"));
        } else {
            listener.onTransactionHasError(response.getMessageText());
        }
    }

    public static void unauthorizedMessage(String message) {

        TransactionProvider.TransactionListener listener = new TransactionProvider().getListener();

        listener.onUnauthorizedUser(message);
    }

    /**
     * @param code 500 for a server status, 600 for an answer that could not be read
     */
    public static void transactionFailed(int code) {

        TransactionProvider.TransactionListener listener = new TransactionProvider().getListener();

        // Only 500 counts as a server error. Any other code, including 600, is reported as the
        // generic "-10" error text through onTransactionHasError.
        if (code == 500)
            listener.onTransactionServerError();
        else
            listener.onTransactionHasError(Utils.getErrorText("-10"));
    }

    public static void transactionNotReceived() {

        TransactionProvider.TransactionListener listener = new TransactionProvider().getListener();

        listener.onTransactionNotReceived();
    }
}
