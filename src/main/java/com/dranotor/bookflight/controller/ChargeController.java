/*
 * Fetches the listener stored statically in ChargeProvider and forwards each charge outcome to it.
 * Success passes the result object, failure passes a message, and unauthorized answers go to their
 * own callback.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.chargeBalance.ChargeResponse;

/**
 * Routes ChargeBalance results from the request layer to the registered listener.
 */
public class ChargeController {

    /**
     * On error the server message is passed on, or the generic text for "-10" when it has none.
     */
    public static void ChargeSuccess(ChargeResponse response) {

        ChargeProvider.ChargeListener listener = new ChargeProvider().getListener();

        if (!response.getHasError()) {
            // Only the result object goes on, not the reply's message fields.
            listener.onChargeSuccess(response.getResultObject());
        } else if (response.getMessageText() == null || response.getMessageText().equals("")) {
            listener.onChargeFailed(Utils.getErrorText("-10"));
        } else {
            listener.onChargeFailed(response.getMessageText());
        }
    }

    public static void ChargeFailed(String message) {

        ChargeProvider.ChargeListener listener = new ChargeProvider().getListener();

        listener.onChargeFailed(message);
    }

    public static void unauthorizedMessage(String message) {

        ChargeProvider.ChargeListener listener = new ChargeProvider().getListener();

        // Keeps unauthorized answers apart from other failures, so the screen can react to them
        // differently.
        listener.onChargeListenerUnauthorizedUser(message);
    }
}
