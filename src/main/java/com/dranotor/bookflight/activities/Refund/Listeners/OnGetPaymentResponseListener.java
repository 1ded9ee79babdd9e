/*
 * Callback for the request of refund payment types: success with the response, or a failure with
 * no details.
 */
package com.dranotor.bookflight.activities.Refund.Listeners;

import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;

public interface OnGetPaymentResponseListener {

    void onGetPaymentSuccess(GetPaymentTypeResponse response);

    void onGetPaymentFailure();
}
