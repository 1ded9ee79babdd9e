/*
 * Holds the status envelope that the server's JSON replies carry: an error flag, a message text,
 * an error code and a message type. Gson fills each field from the capitalised key named in its
 * annotation. Subclasses inherit these four fields and their accessors.
 */
package com.dranotor.bookflight.models.tempmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse
{
    /**
     * The fields use boxed types, so they stay null when a key is missing from the JSON; callers
     * must check for null before unboxing, for example before testing getHasError() in an if.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("SystemMessageType")
    @Expose
    private Integer systemMessageType;

    public Boolean getHasError()
    {
        return hasError;
    }

    public void setHasError(Boolean hasError)
    {
        this.hasError = hasError;
    }

    public String getMessageText()
    {
        return messageText;
    }

    public void setMessageText(String messageText)
    {
        this.messageText = messageText;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public Integer getSystemMessageType() {
        return systemMessageType;
    }

    public void setSystemMessageType(Integer systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

}
