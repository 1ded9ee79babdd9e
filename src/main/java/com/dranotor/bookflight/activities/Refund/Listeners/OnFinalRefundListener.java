/*
 * Callback for the final refund request: success with its RefundResponse, or an error with no
 * details.
 */
package com.dranotor.bookflight.activities.Refund.Listeners;

import com.dranotor.bookflight.models.Refund_Models.RefundResponse;

public interface OnFinalRefundListener {

    void onFinalRefundSuccess(RefundResponse response);

    void onFinalRefundError();
}
