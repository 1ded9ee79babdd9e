/*
 * Callback for a ticket-rules request: success with the parsed response, a server error, or
 * another failure.
 */
package com.dranotor.bookflight.activities.FlightDetails;

import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;

public interface OnGetTicketRulesListener {

    void onGetTicketRulesSuccess(TicketRulesResponse ticketRulesResponse);

    void onGetTicketRulesServerError();

    void onGetTicketRulesFailure();
}
