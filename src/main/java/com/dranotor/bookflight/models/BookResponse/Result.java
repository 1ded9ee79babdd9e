/*
 * Gson model of a service result envelope, with JSON keys mapped to fields through SerializedName.
 * The message and error-code getters fall back to the nested ResultObject when the top-level value
 * is unset.
 */
package com.dranotor.bookflight.models.BookResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ResultObject")
    @Expose
    private ResultObject resultObject;
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("SystemMessageType")
    @Expose
    private Integer systemMessageType;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Null and empty are treated alike: either way the text is taken from resultObject's error
     * message and stored in the field. Once the field holds a non-empty value, later calls return
     * it without reading resultObject.
     */
    public String getMessageText() {
        if (messageText == null || messageText.equals(""))
            messageText=resultObject.getErrorMessage();
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * Only null triggers the fallback here, so an empty code is returned as is. The nested code is
     * stored in the field, and a later call reads resultObject again only if the stored value is
     * still null.
     */
    public String getErrorCode() {
        if (errorCode==null)
            errorCode=resultObject.getErrorCode();
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    public Integer getSystemMessageType() {
        return systemMessageType;
    }

    public void setSystemMessageType(Integer systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

}
