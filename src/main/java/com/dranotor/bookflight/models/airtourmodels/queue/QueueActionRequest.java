/*
 * A Gson request body that names one queue message and one action code.
 */
package com.dranotor.bookflight.models.airtourmodels.queue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Body of QueueAction: the queue message (same id as QueueReadDetails' QueueId) and the action taken
 * on it.
 */
public final class QueueActionRequest implements Serializable {
    /**
     * A fixed version id, so that serialized copies stay readable as long as the fields do not
     * change.
     */
    private static final long serialVersionUID = -1586290377531146838L;

    /**
     * A boxed Integer, so a value that was never set stays null instead of defaulting to 0.
     */
    @Nullable
    @Expose
    @SerializedName("QueueId")
    private Integer queueId;
    /**
     * Also boxed and nullable; the meaning of each code is not defined here.
     */
    @Nullable
    @Expose
    @SerializedName("ActionType")
    private Integer actionType;

    @Nullable
    public final Integer getQueueId() {
        return this.queueId;
    }

    public final void setQueueId(@Nullable Integer queueId) {
        this.queueId = queueId;
    }

    @Nullable
    public final Integer getActionType() {
        return this.actionType;
    }

    public final void setActionType(@Nullable Integer actionType) {
        this.actionType = actionType;
    }
}
