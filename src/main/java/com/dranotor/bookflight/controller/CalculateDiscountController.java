/*
 * Each static method is called by the request layer and fetches the listener stored statically in
 * CalculateDiscountProvider. It forwards the whole reply on success and a message to the failure
 * callback otherwise. A listener must be set on CalculateDiscountProvider before the request
 * starts.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;

/**
 * Routes CalculateDiscount results from the request layer to the registered listener.
 */
public class CalculateDiscountController {

    /**
     * A reply without error goes to the listener whole; otherwise its message, or the generic
     * text for "-10" when it has none.
     */
    public static void succeededCalculateResponse(CalculateDiscountResponse response) {

        // A new provider is created only to read the shared static listener; no request is sent
        // from here.
        CalculateDiscountProvider.CalculateDiscountListener listener = new CalculateDiscountProvider().getListener();

        if (!response.getHasError()) {
            listener.onSuccessCalculateDiscount(response);
        } else if (response.getMessageText() == null || response.getMessageText().equals("")) {
            listener.onFailureCalculateDiscount(Utils.getErrorText("-10"));
        } else {
            listener.onFailureCalculateDiscount(response.getMessageText());
        }
    }

    /**
     * The message goes to the failure callback unchanged, without the empty-text fallback that
     * succeededCalculateResponse applies.
     */
    public static void failedCalculateResponse(String message) {

        CalculateDiscountProvider.CalculateDiscountListener listener = new CalculateDiscountProvider().getListener();

        listener.onFailureCalculateDiscount(message);
    }

    /**
     * The listener has no separate callback for an expired session, so the message goes to the
     * failure callback.
     */
    public static void unauthorizedMessage(String message) {

        CalculateDiscountProvider.CalculateDiscountListener listener = new CalculateDiscountProvider().getListener();

        listener.onFailureCalculateDiscount(message);
    }
}
