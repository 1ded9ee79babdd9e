/*
 * Unlike the other replies here it does not extend BaseResponse, so it has no error fields. A
 * missing PaymentType reads as 0, which is neither of the listed values.
 */
package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How the refunded request was paid: 1 cash/bank, 2 credit.
 */
public class GetPaymentTypeResponse {

    @SerializedName("PaymentType")
    @Expose
    private int paymentType;

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
