package com.dranotor.bookflight.models.airtourmodels.queue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Answer of QueueRead: the user's queue messages. Same envelope as QueueCheckUnreadResponse; the result object has
 * no fixed shape, so Gson fills it with whatever JSON arrives (a map, a list or a string).
 */
public final class QueueReadResponse implements Serializable {
    private static final long serialVersionUID = 4417021362585160215L;

    @Nullable
    @Expose
    @SerializedName("HasError")
    private Boolean hasError;
    @Nullable
    @Expose
    @SerializedName("MessageText")
    private Object messageText;
    @Nullable
    @Expose
    @SerializedName("OriginalMessageText")
    private Object originalMessageText;
    @Nullable
    @Expose
    @SerializedName("ErrorCode")
    private Object errorCode;
    @Nullable
    @Expose
    @SerializedName("ResultObject")
    private Object resultObject;
    @Nullable
    @Expose
    @SerializedName("SystemMessageType")
    private Integer systemMessageType;
    @Nullable
    @Expose
    @SerializedName("AppUniqueKey")
    private Object appUniqueKey;
    @Nullable
    @Expose
    @SerializedName("RequesterTypeCode")
    private Integer requesterTypeCode;

    @Nullable
    public final Boolean getHasError() {
        return this.hasError;
    }

    public final void setHasError(@Nullable Boolean hasError) {
        this.hasError = hasError;
    }

    @Nullable
    public final Object getMessageText() {
        return this.messageText;
    }

    public final void setMessageText(@Nullable Object messageText) {
        this.messageText = messageText;
    }

    @Nullable
    public final Object getOriginalMessageText() {
        return this.originalMessageText;
    }

    public final void setOriginalMessageText(@Nullable Object originalMessageText) {
        this.originalMessageText = originalMessageText;
    }

    @Nullable
    public final Object getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(@Nullable Object errorCode) {
        this.errorCode = errorCode;
    }

    @Nullable
    public final Object getResultObject() {
        return this.resultObject;
    }

    public final void setResultObject(@Nullable Object resultObject) {
        this.resultObject = resultObject;
    }

    @Nullable
    public final Integer getSystemMessageType() {
        return this.systemMessageType;
    }

    public final void setSystemMessageType(@Nullable Integer systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    @Nullable
    public final Object getAppUniqueKey() {
        return this.appUniqueKey;
    }

    public final void setAppUniqueKey(@Nullable Object appUniqueKey) {
        this.appUniqueKey = appUniqueKey;
    }

    @Nullable
    public final Integer getRequesterTypeCode() {
        return this.requesterTypeCode;
    }

    public final void setRequesterTypeCode(@Nullable Integer requesterTypeCode) {
        this.requesterTypeCode = requesterTypeCode;
    }
}
