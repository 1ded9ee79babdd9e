package com.dranotor.bookflight.dialogs;

/**
 * Callbacks of RetrofitRequests.checkDiscountId (CheckDiscountCode).
 */
public interface OnCheckDiscountListener {

    /**
     * The server checked the code; isCorrect tells whether it is valid for the booking.
     */
    void onDiscountSuccess(boolean isCorrect);

    /**
     * No answer could be read: network failure or an unreadable body.
     */
    void onDiscountFailed(String error);

    /**
     * The server answered with a 5xx status.
     */
    void onDiscountServerError();
}
