/*
 * Starts a paged ticket-list request and holds its callback. The screen sets the static listener,
 * then ticketAction selects the flight path and passes the TicketRequest to RetrofitRequests.
 * TicketController later delivers the page, or one of the failure kinds, to that listener.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class TicketProvider {

    /**
     * Static and shared by all instances; TicketController reaches it through new instances.
     */
    private static TicketListener listener;

    public TicketListener getListener() {
        return listener;
    }

    /**
     * Set an instance that implements the TicketListener interface for handling interaction events.
     */
    public void setListener(TicketListener listener) {
        // Writes the static field, so the listener is replaced for every TicketProvider and for
        // TicketController.
        this.listener = listener;
    }

    /**
     * Requests one page of the user's tickets.
     *
     * @param context   the context that this method used in it
     * @param requested the page to fetch
     */
    public void ticketAction(Context context, TicketRequest requested) {

        // Set on each call because LoginStatusProvider switches the same ApiClient to
        // api/Account/.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);

        // Nothing is returned here; the page arrives later through TicketController.
        connector.TicketProcedure(requested);
    }

    /**
     * <p>Callbacks for the results of the ticket list request.</p>
     */
    public interface TicketListener {

        /**
         * The page of tickets has been received.
         */
        void onTicketSuccess(TicketResponse ticketResponse);

        /**
         * The server answered with an error, or the answer could not be read.
         */
        void onTicketHasError(String errorMessage);

        /**
         * The server could not answer (5xx status).
         */
        void onTicketServerError();

        /**
         * The server reports the user as unauthorized.
         */
        void onUnauthorizedUser(String statusMessage);

        /**
         * No answer was received (connection failure or timeout).
         */
        void onTicketsNotReceived();
    }
}
