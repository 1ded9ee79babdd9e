/*
 * Receives the wallet-balance reply from the request layer and saves its result object through
 * SharedPrefManager, using the application context set beforehand. Error replies and unauthorized
 * answers are only logged.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.balance.BalanceResponse;

/**
 * Stores the wallet balance that GetUserTotalBalance returns. There is no listener: the balance
 * is kept in SharedPrefManager's "User Total Balance", and failures are only logged.
 */
public class BalanceController {

    private static final String TAG = "BalanceController";
    private static Context context;

    /**
     * RetrofitRequests.BalanceProcedure passes no context, so whoever starts it sets one here
     * first.
     */
    public static void setContext(Context context) {
        // The application context is kept rather than the caller's, so this static field does not
        // hold on to an activity.
        BalanceController.context = context.getApplicationContext();
    }

    public static void BalanceSuccess(BalanceResponse response) {
        // Only a reply without error overwrites the stored balance; an error keeps the previous
        // value and sends the message to the log.
        if (!response.getHasError()) {
            new SharedPrefManager(context).setUserAccountBalance(response.getResultObject());
        } else {
            BalanceFailed(response.getMessageText());
        }
    }

    public static void BalanceFailed(String message) {
        Log.d(TAG, "BalanceFailed: " + message);
    }

    public static void unauthorizedMessage(String message) {
        Log.d(TAG, "unauthorizedMessage: " + message);
    }
}
