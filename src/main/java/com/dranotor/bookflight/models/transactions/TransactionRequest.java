/*
 * Gson request body with a single page number. pageNumber is null until set, and by default Gson
 * then leaves PageNumber out of the body.
 */
package com.dranotor.bookflight.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of usertransactions: the page to fetch.
 */
public class TransactionRequest {

    @SerializedName("PageNumber")
    @Expose
    private Integer pageNumber;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

}
