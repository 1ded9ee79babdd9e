/*
 * Gson page wrapper holding the transaction rows of one page and a nullable total count.
 */
package com.dranotor.bookflight.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of transaction rows and the total number of rows on all pages.
 */
public class ResultObjectTransaction {

    /**
     * Empty by default, so a missing Entities key yields no rows. An explicit JSON null replaces
     * the list with null.
     */
    @SerializedName("Entities")
    @Expose
    private List<EntityTransaction> entities = new ArrayList<>();
    /**
     * Boxed, so null when absent.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;

    public List<EntityTransaction> getEntities() {
        return entities;
    }

    public void setEntities(List<EntityTransaction> entities) {
        this.entities = entities;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
