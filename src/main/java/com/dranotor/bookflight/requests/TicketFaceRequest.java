/*
 * Serves only as a holder for the TicketListener interface and has no state or methods of its own.
 */
package com.dranotor.bookflight.requests;

/**
 * Holds the callbacks of the ticket-page request; AfterPayment implements them.
 */
public class TicketFaceRequest {

    public interface TicketListener {

        /**
         * The ticket page is ready at the given address.
         */
        void onTicketSucces(String TicketUrl);

        void onTicketFailed();
    }
}
