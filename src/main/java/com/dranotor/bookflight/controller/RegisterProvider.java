package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class RegisterProvider {

    /**
     * Static and shared by all instances. RegisterController reads it through new instances, so it
     * must be set before a response arrives.
     */
    private static RegisterListener listener;

    public RegisterListener getListener() {
        return listener;
    }

    /**
     * Set an instance that implements the RegisterListener interface for handling interaction events.
     */
    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    /**
     * Main method of Register operation
     *
     * @param context   the context that this method used in it
     * @param requested Register information
     */
    public void RegisterAction(Context context, RegisterRequest requested) {

        // Book and flight requests switch the client to "api/flight/", so the account path is set
        // again on every registration.
        ApiClient.changeUrl("api/Account/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        connector.RegisterProcedure(requested);
    }

    /**
     * <p> Callbacks for the results of the register procedure. </p>
     */
    public interface RegisterListener {
        /**
         * <p> When register procedure has been successful,
         * pass returned register information to the user </p>
         */
        void onRegisterSuccess(RegisterResponse response);

        /**
         * <p> When register procedure has failed,
         * This method implements to receive the error message</p>
         */
        void onRegisterFailed(String error);

    }


}
