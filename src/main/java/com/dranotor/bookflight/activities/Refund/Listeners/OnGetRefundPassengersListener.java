/*
 * Callback for loading a ticket's refundable passengers: success with the response, or a failure
 * with no details.
 */
package com.dranotor.bookflight.activities.Refund.Listeners;

import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;

public interface OnGetRefundPassengersListener {

    void onGetRefundPassengersSuccess(GetRefundPassengersResponse response);

    void onGetRefundPassengersFailure();
}
