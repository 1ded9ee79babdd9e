/*
 * Uses the same three-way split as TempBookController, but for the single-booking listener. No
 * error means success. A null or empty server message gets the text that Utils.getErrorText
 * returns for "-10", and any other error passes the server's message on. Each call reads the
 * listener from a new TempBookProvider, so the listener must already be registered when the reply
 * arrives.
 */
package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.essetials.Utils;

/**
 * Routes the result of the request for one temporary booking to the OnTempBookInfoListener last
 * registered on any TempBookProvider.
 */
public class TempBookInfoController {

    public static void anylyzeResponseSuccess(TempBookInfoResponse response) {

        TempBookProvider.OnTempBookInfoListener listener = new TempBookProvider().getOnTempBookInfoListener();

        if (!response.getHasError())
            listener.onTempBookInfoSuccess(response);
        else if (response.getMessageText() == null || response.getMessageText().equals(""))
            listener.onTempBookInfoFailure(Utils.getErrorText("-10"));
        else
            listener.onTempBookInfoFailure(response.getMessageText());
    }

    public static void analyzeServerError() {

        new TempBookProvider().getOnTempBookInfoListener().onTempBookInfoServerError();
    }

    /**
     * The request failed without an answer (connection, timeout or an unreadable body).
     */
    public static void analyseResponseFailure() {

        new TempBookProvider().getOnTempBookInfoListener().onTempBookInfoFailure("عدم برقراری ارتباط با سرور");
    }
}
