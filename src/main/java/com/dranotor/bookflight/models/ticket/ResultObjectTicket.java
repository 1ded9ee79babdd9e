/*
 * Gson page wrapper holding a list of Entity rows and a nullable total count.
 */
package com.dranotor.bookflight.models.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ticket rows and the total number of rows on all pages.
 */
public class ResultObjectTicket {

    /**
     * Starts as an empty list, so a missing Entities key gives no rows instead of null. An
     * explicit null still yields null.
     */
    @SerializedName("Entities")
    @Expose
    private List<Entity> entities = new ArrayList<>();
    /**
     * Boxed, so null when absent; unbox only after a check.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
