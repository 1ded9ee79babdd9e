/*
 * Maps the credit-check outcome onto one of five callbacks of the listener held by
 * HasUserCreditProvider: error flag, covered, not covered, server status, or unreadable answer.
 */
package com.dranotor.bookflight.controller.HasUserCredit;

/**
 * Routes HasUserCredit results from the request layer to the registered listener.
 */
public class HasUserAccountController {

    public static void analyzeUserCredit(HasUserCreditResponse response) {

        HasUserCreditProvider.OnHasUserCreditListener listener = new HasUserCreditProvider().getOnHasUserCreditListener();

        if (response.getHasError()) {
            listener.onHasUserCreditFailure();
        } else if (response.getResultObject()) {
            listener.onHasUserCredit();
        } else {
            listener.onHasNotGotUserCredit();
        }
    }

    public static void hasUserCreditServerError() {

        HasUserCreditProvider.OnHasUserCreditListener listener = new HasUserCreditProvider().getOnHasUserCreditListener();

        listener.onHasUserCreditServerError();
    }

    public static void hasUserCreditResponseException() {

        HasUserCreditProvider.OnHasUserCreditListener listener = new HasUserCreditProvider().getOnHasUserCreditListener();

        listener.onHasUserCreditResponseException();
    }
}
