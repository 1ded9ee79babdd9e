/*
 * Forwards the login-status reply to the listener held by LoginStatusProvider, splitting it into
 * success and failure by the error flag.
 */
package com.dranotor.bookflight.controller.LoginStatus;

import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;

public class LoginStatusController {

    /**
     * A reply flagged HasError goes to the failure callback with the server's message.
     */
    public static void succeededLoginStatusResponse(UserLoginStatusResponse response) {
        LoginStatusProvider.LoginStatusListener listener = new LoginStatusProvider().getListener();
        // Boolean.TRUE.equals lets a null HasError count as success.
        if (Boolean.TRUE.equals(response.getHasError())) {
            listener.onFailedLoginStatus(response.getMessageText());
        } else {
            listener.onSuccessLoginStatus(response);
        }
    }

    public static void failedLoginStatusResponse(String message) {
        // Any failure message reaches the same callback as a server error reply.
        new LoginStatusProvider().getListener().onFailedLoginStatus(message);
    }
}
