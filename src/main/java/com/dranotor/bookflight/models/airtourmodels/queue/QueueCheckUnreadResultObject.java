/*
 * A Gson model that holds the unread count inside a check-unread reply.
 */
package com.dranotor.bookflight.models.airtourmodels.queue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Result of QueueCheckUnread: how many queue messages the user has not read yet.
 */
public final class QueueCheckUnreadResultObject implements Serializable {
    /**
     * A fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 3305871930428857612L;

    /**
     * Boxed, so a missing count reads as null, not as 0; check it before unboxing.
     */
    @Nullable
    @Expose
    @SerializedName("UnreadCount")
    private Integer unreadCount;

    @Nullable
    public final Integer getUnreadCount() {
        return this.unreadCount;
    }

    public final void setUnreadCount(@Nullable Integer unreadCount) {
        this.unreadCount = unreadCount;
    }
}
