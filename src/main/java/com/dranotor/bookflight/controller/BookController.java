package com.dranotor.bookflight.controller;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.BookResponse.Result;

/**
 * Routes booking results and failures from the request layer to whichever BookListener was last
 * registered on any BookProvider.
 */
public class BookController {

    /**
     * <p> Analyzes the book response  </p>
     *
     * @param results the result model
     */
    public static void analyzeBook(Result results) {

        // The listener is held statically, so a fresh BookProvider still returns the registered
        // one. When none is set, the result is dropped; results itself must be non-null.
        BookProvider.BookListener listener = new BookProvider().getListener();

        if (listener != null) {

            if (!results.getHasError()) {

                // Build flavor check, fixed at build time
                if (BuildConfig.FLAVOR.equals("omidparvaz2")) {
                    Adjust.trackEvent(new AdjustEvent("3iq337"));
                }
                listener.onBookSuccess(results.getResultObject());

            } else {

                if (results.getErrorCode() != null) {

                    // Codes 201 to 204, 206 and 209 ask the user to restart booking with the text
                    // Utils gives for that code. 205, 200005 and 200002 hand the whole result over
                    // for a price change.
                    switch (results.getErrorCode()) {

                        case "209":
                            listener.onRestartBooking(Utils.getErrorText(results.getErrorCode()));
                            break;

                        case "206":
                            listener.onRestartBooking(Utils.getErrorText(results.getErrorCode()));
                            break;

                        case "205":
                        case "200005":
                        case "200002":
                            listener.onBookChangePrice(results);
                            break;

                        case "204":
                            listener.onRestartBooking(Utils.getErrorText(results.getErrorCode()));
                            break;

                        case "203":
                            listener.onRestartBooking(Utils.getErrorText(results.getErrorCode()));
                            break;

                        case "202":
                            listener.onRestartBooking(Utils.getErrorText(results.getErrorCode()));
                            break;

                        case "201":
                            listener.onRestartBooking(Utils.getErrorText(results.getErrorCode()));
                            break;

                        case "500002":
                            listener.onLowCredit(Utils.getErrorText(results.getErrorCode()));
                            break;

                        // Shows the server message when it is non-empty; otherwise the text for
                        // "-10", as for a result with no error code.
                        case "":
                            if (results.getMessageText() != null && !results.getMessageText().equals("")) {
                                listener.onBookFailed(results.getMessageText());
                            } else {
                                listener.onBookFailed(Utils.getErrorText("-10"));
                            }
                            break;

                        // Unknown codes get the generic text for "-20" instead of the server
                        // message.
                        default:
                            listener.onBookFailed(Utils.getErrorText("-20"));
                            break;
                    }

                } else {

                    // With no error code, the server message wins; the text for "-10" is only a
                    // fallback.
                    if (results.getMessageText() == null || results.getMessageText().equals("")) {
                        listener.onBookFailed(Utils.getErrorText("-10"));
                    } else {
                        listener.onBookFailed(results.getMessageText());
                    }

                }
            }
        }
    }

    /**
     * when our server gets error,
     * catches the error in this method.
     *
     * @param message error message of the server
     */
    public static void errorBook(String message) {

        // There is no null check here or in the methods below, unlike analyzeBook, so setListener
        // must have run before any failure is reported.
        BookProvider.BookListener listener = new BookProvider().getListener();

        listener.onBookFailed(message);
    }

    public static void unauthorizedMessage(String message) {

        BookProvider.BookListener listener = new BookProvider().getListener();

        listener.onUnauthorizedUser(message);
    }

    /**
     * <p> Analyze book timeout exception </p>
     *
     * @param message string message of error
     */
    public static void bookTimeOut(String message) {

        BookProvider.BookListener listener = new BookProvider().getListener();

        listener.onBookTimeout(message);
    }

    /**
     * <p> Analyze the exception for when an object
     * cannot be parsed when response is being processed </p>
     */
    public static void parsingErrorException() {

        BookProvider.BookListener listener = new BookProvider().getListener();

        listener.onParsingErrorException();
    }
}
