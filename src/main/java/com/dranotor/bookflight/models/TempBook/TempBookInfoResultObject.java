/*
 * Gson reads the Request object and the Pnrs list into this holder, and the nested static Request
 * keeps the stored booking's data. pnrs starts as an empty list, so a reply without a Pnrs key
 * still gives an empty list. An explicit null in the JSON, or a null passed to setPnrs, leaves it
 * null, and setPnrs keeps the caller's list without copying it.
 */
package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.models.ticket.Entity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A temporary booking: the stored booking request and its PNRs (ticket rows with itineraries).
 */
public class TempBookInfoResultObject {

    @SerializedName("Request")
    @Expose
    private Request request;
    @SerializedName("Pnrs")
    @Expose
    private List<Entity> pnrs = new ArrayList<>();

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public List<Entity> getPnrs() {
        return pnrs;
    }

    public void setPnrs(List<Entity> pnrs) {
        this.pnrs = pnrs;
    }

    /**
     * The booking as stored: RequestJsonData is the BookRequest JSON that was sent, prices are in
     * Rial, RequestExpirationDate is "yyyy-MM-ddTHH:mm:ss".
     */
    public static class Request {

        /**
         * A JSON document held as a String, so it needs a second parse, for example with Gson into
         * the booking request type, before its fields can be used.
         */
        @SerializedName("RequestJsonData")
        @Expose
        private String requestJsonData;
        /**
         * Boxed Longs, so a missing price is null rather than 0.
         */
        @SerializedName("TotalPrice")
        @Expose
        private Long totalPrice;
        @SerializedName("TotalDiscountPrice")
        @Expose
        private Long totalDiscountPrice;
        @SerializedName("RequestExpirationDate")
        @Expose
        private String requestExpirationDate;

        public String getRequestJsonData() {
            return requestJsonData;
        }

        public void setRequestJsonData(String requestJsonData) {
            this.requestJsonData = requestJsonData;
        }

        public Long getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Long totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Long getTotalDiscountPrice() {
            return totalDiscountPrice;
        }

        public void setTotalDiscountPrice(Long totalDiscountPrice) {
            this.totalDiscountPrice = totalDiscountPrice;
        }

        public String getRequestExpirationDate() {
            return requestExpirationDate;
        }

        public void setRequestExpirationDate(String requestExpirationDate) {
            this.requestExpirationDate = requestExpirationDate;
        }

    }
}
