/*
 * Refund reply that adds nothing to the fields inherited from BaseResponse.
 */
package com.dranotor.bookflight.models.Refund_Models;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;

public class RefundResponse extends BaseResponse {
}
