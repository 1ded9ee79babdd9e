/*
 * Starts the login-status request and keeps its callback. The screen sets the static listener,
 * then getUserLoginStatus switches ApiClient to the account path and asks RetrofitRequests.
 * LoginStatusController delivers the answer to that listener.
 */
package com.dranotor.bookflight.controller.LoginStatus;

import android.content.Context;

import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class LoginStatusProvider {

    /**
     * Static, so LoginStatusController reaches it through a new instance.
     */
    private static LoginStatusListener listener;

    public LoginStatusListener getListener() {
        return listener;
    }

    public void setListener(LoginStatusListener listener) {
        LoginStatusProvider.listener = listener;
    }

    /**
     * Asks for the logged-in user's data and balance; needs a stored token.
     */
    public void getUserLoginStatus(Context context) {
        // This is the only provider here that uses api/Account/; the others switch back to
        // api/flight/ before their own calls.
        ApiClient.changeUrl("api/Account/");
        RetrofitRequests.getInstance(context).getUserLoginStatus();
    }

    public interface LoginStatusListener {

        void onSuccessLoginStatus(UserLoginStatusResponse response);

        void onFailedLoginStatus(String error);
    }
}
