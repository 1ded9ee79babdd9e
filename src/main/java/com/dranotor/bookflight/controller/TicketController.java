/*
 * Each static method reads the static listener from a new TicketProvider and chooses one of its
 * five callbacks. The choice follows the reply's error flag, the failure code or the missing
 * answer.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.ticket.TicketResponse;

/**
 * Routes ticket-list results and failures from the request layer to the TicketListener last
 * registered on any TicketProvider.
 */
public class TicketController {

    /**
     * <p> Analyzes the ticket list response </p>
     *
     * @param response the result model
     */
    public static void ticketAnalyzer(TicketResponse response) {

        TicketProvider.TicketListener listener = new TicketProvider().getListener();

        // A reply without error goes on whole, so the screen reads the page from the response
        // itself. An error uses the server message, or the text Utils gives for "-10" when that
        // message is null or empty.
        if (!response.getHasError()) {
            listener.onTicketSuccess(response);
        } else if (response.getMessageText() == null || response.getMessageText().equals("")) {
            listener.onTicketHasError(Utils.getErrorText("-10"));
        } else {
            listener.onTicketHasError(response.getMessageText());
        }
    }

    public static void unauthorizedMessage(String message) {

        TicketProvider.TicketListener listener = new TicketProvider().getListener();

        listener.onUnauthorizedUser(message);
    }

    /**
     * @param code 500 for a server status, 600 for an answer that could not be read
     */
    public static void ticketFailed(int code) {

        TicketProvider.TicketListener listener = new TicketProvider().getListener();

        // Only 500 reaches onTicketServerError; every other code, 600 included, becomes the
        // generic error text.
        if (code == 500)
            listener.onTicketServerError();
        else
            listener.onTicketHasError(Utils.getErrorText("-10"));
    }

    public static void ticketNotReceivedHandler() {

        TicketProvider.TicketListener listener = new TicketProvider().getListener();

        listener.onTicketsNotReceived();
    }
}
