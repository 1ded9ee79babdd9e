/*
 * Serializable Gson model of the response to an unread-queue check, holding the common result
 * envelope fields and a QueueCheckUnreadResultObject. Every field is nullable, and the getters
 * return the stored values with no fallback between fields.
 */
package com.dranotor.bookflight.models.airtourmodels.queue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final   class QueueCheckUnreadResponse implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across compatible class
     * changes; changing it makes earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2160689216658976874L;

    /**
     * A boxed Boolean lets a missing HasError key stay null instead of defaulting to false.
     */
    @Nullable
    @Expose
    @SerializedName("HasError")
    private Boolean hasError;
    /**
     * Declared as Object, so Gson stores whatever JSON arrives: a String for a string, a Double
     * for a number, a map for an object and a list for an array. The same applies to
     * originalMessageText, errorCode and appUniqueKey, so callers must check the runtime type
     * before casting.
     */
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
    /**
     * Null when the response carries no ResultObject key or carries an explicit null.
     */
    @Nullable
    @Expose
    @SerializedName("ResultObject")
    private QueueCheckUnreadResultObject resultObject;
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
    public final QueueCheckUnreadResultObject getResultObject() {
        return this.resultObject;
    }

    public final void setResultObject(@Nullable QueueCheckUnreadResultObject resultObject) {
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
