/*
 * Gson request body holding only an optional page number. It has the default constructor, so
 * pageNumber starts as null.
 */
package com.dranotor.bookflight.models.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of usertickets and myreserves. A request without a page number sends no PageNumber key.
 */
public class TicketRequest {

    @SerializedName("PageNumber")
    @Expose
    private Integer pageNumber;

    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * With Gson's default settings, setting null again drops PageNumber from the body.
     */
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

}
