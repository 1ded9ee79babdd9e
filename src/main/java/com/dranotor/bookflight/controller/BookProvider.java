package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class BookProvider {

    /**
     * Static, so every instance shares one listener and the last setListener call wins. The
     * controllers rely on this by creating throwaway instances to reach it.
     */
    private static BookListener listener;

    public BookListener getListener() {
        return listener;
    }

    /**
     * Set an instance that implements the BookListener interface for handling interaction events.
     */
    public void setListener(BookListener listener) {
        // Writes the shared static field. Passing null unregisters it, after which only
        // analyzeBook tolerates the missing listener.
        this.listener = listener;
    }

    /**
     * Main method of book operation
     *
     * @param context   the context that this method used in it
     * @param requested booking info
     */
    public void bookAction(Context context, BookRequest requested) {

        // The path is set before the connector is obtained. The same ApiClient is switched to
        // "api/Account/" for registration, so it is set again on every booking.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        connector.bookProcedure(requested);
    }

    /**
     * <p>Callbacks for the results of the booking procedure.</p>
     */
    public interface BookListener {

        /**
         * Event occurs when book procedure has been successful
         */
        void onBookSuccess(ResultObject resultObject);

        /**
         * Event occurs when book procedure hasn't been successful
         */
        void onBookFailed(String message);

        /**
         * Called when the server reports the user as unauthorized.
         */
        void onUnauthorizedUser(String message);

        /**
         * When a timeout exception occurs during the booking process, the message of the exception will be displayed to the user
         * This method implements to achieve above purpose.
         *
         * @param message The message related to the exception (timeout)
         */
        void onBookTimeout(String message);

        /**
         * When booking flight has been failure due too low credit,
         * This method implements  to inform user about it.
         */
        void onLowCredit(String message);

        /**
         * When booking flight has been failure due to the change of price,
         * This method implements to inform user to get new price.
         */
        void onBookChangePrice(Result resultObject);

        void onInvalidFare(Result results);

        void onRestartBooking(String message);

        /**
         * When an exception occurs during the parsing stage, the following method will notify the user
         */
        void onParsingErrorException();

    }
}
