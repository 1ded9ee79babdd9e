/*
 * Every method creates a throwaway TempBookProvider only to read the registered listener. Replies
 * that arrived are split three ways. With no error, the reply goes to the success callback. An
 * error whose message is null or empty gets the text that Utils.getErrorText returns for "-10".
 * Any other error passes the server's message on. Calls that got no reply send a fixed Persian
 * message to the failure callback instead.
 */
package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.essetials.Utils;

/**
 * Routes the results of a temporary booking and of the list of temporary bookings to the listeners
 * last registered on any TempBookProvider.
 */
public class TempBookController {

    public static void analyzeTempBookSuccess(TempBookResponse response) {

        TempBookProvider.OnTemBookListener listener = new TempBookProvider().getOnTemBookListener();

        // The null test must come first; calling equals on a null message would throw before the
        // fallback text is chosen.
        if (!response.getHasError())
            listener.onTempBookSuccess(response);
        else if (response.getMessageText() == null || response.getMessageText().equals(""))
            listener.onTempBookFailure(Utils.getErrorText("-10"));
        else
            listener.onTempBookFailure(response.getMessageText());
    }

    public static void analyzeTempBookServerError() {

        // Server errors get their own callback without any text, so the wording is left to the
        // listener.
        new TempBookProvider().getOnTemBookListener().onTempBookServerError();
    }

    /**
     * The request failed without an answer (connection, timeout or an unreadable body).
     */
    public static void analyzeTempBookErrorResponse() {

        new TempBookProvider().getOnTemBookListener().onTempBookFailure("عدم برقراری ارتباط با سرور");
    }

    public static void analyzeListOfTempBooksResponse(ListOfTempBookResponse response) {

        TempBookProvider.OnListOfTempBooksListener listener = new TempBookProvider().getOnListOfTempBooksListener();

        if (!response.getHasError())
            listener.onTempBookSuccess(response);
        else if (response.getMessageText() == null || response.getMessageText().equals(""))
            listener.onTempBookHasError(Utils.getErrorText("-10"));
        else
            listener.onTempBookHasError(response.getMessageText());
    }

    public static void analyzeListOfTempServerError() {

        new TempBookProvider().getOnListOfTempBooksListener().onTempBookServerError();
    }

    /**
     * The request failed without an answer (connection, timeout or an unreadable body).
     */
    public static void analyzeListOfTempErrorResponse() {

        new TempBookProvider().getOnListOfTempBooksListener().onTempBookHasError("عدم برقراری ارتباط با سرور");
    }
}
