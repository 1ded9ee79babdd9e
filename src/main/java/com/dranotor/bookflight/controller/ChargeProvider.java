/*
 * Starts a wallet charge and holds the callback for its answer. The screen calls setListener and
 * then ChargeAction, which selects the flight path and hands the request to RetrofitRequests.
 * ChargeController later delivers the reply to the same static listener.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.chargeBalance.ChargeRequest;
import com.dranotor.bookflight.models.chargeBalance.ChargeResultObject;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class ChargeProvider {

    /**
     * Static, so ChargeController reaches it through a new instance; the last setListener call
     * wins.
     */
    private static ChargeListener listener;

    public ChargeListener getListener() {
        return listener;
    }

    public void setListener(ChargeListener listener) {
        // Writes the static field, so the listener is replaced for every ChargeProvider instance.
        this.listener = listener;
    }

    /**
     * Starts a wallet charge for the amount in the request.
     */
    public void ChargeAction(Context context, ChargeRequest request) {

        // The path must be set before the request is sent, because LoginStatusProvider switches
        // the same ApiClient to api/Account/.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        connector.ChargeProcedure(request);
    }

    /**
     * <p>Callbacks for the results of the charge procedure.</p>
     */
    public interface ChargeListener {

        /**
         * The charge was started; the result holds the bank transaction id.
         */
        void onChargeSuccess(ChargeResultObject resultObject);

        void onChargeFailed(String message);

        /**
         * Called when the server reports the user as unauthorized.
         */
        void onChargeListenerUnauthorizedUser(String message);
    }
}
