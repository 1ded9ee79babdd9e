/*
 * Holds the reply to a registration request as Gson reads it from JSON, with each field bound
 * through @SerializedName to a capitalised key of the same meaning. The getters and setters only
 * read and write those fields, with no checks or conversions. Every field is a wrapper or Object
 * type, so a key missing from the JSON leaves null rather than false or 0. The nested result is
 * parsed by RegisterResultObject's own mapping.
 */
package com.dranotor.bookflight.models.registerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("EmailConfirmRequired")
    @Expose
    private Boolean emailConfirmRequired;
    @SerializedName("PhoneNumberConfirmedRequired")
    @Expose
    private Boolean phoneNumberConfirmedRequired;
    @SerializedName("RegistrationUsernameType")
    @Expose
    private Integer registrationUsernameType;
    /**
     * Boolean, not boolean: getHasError() returns null when the key is absent, so unboxing it
     * straight into an if statement throws NullPointerException;
     * Boolean.TRUE.equals(getHasError()) treats null as false.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds (a String, a Double for
     * any number, a List, a Map, or null), and a caller must check the runtime type before
     * casting.
     */
    @SerializedName("OriginalMessageText")
    @Expose
    private Object originalMessageText;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    /**
     * Null when the ResultObject key is missing or null in the reply, so check it before reading
     * nested values even when hasError is false.
     */
    @SerializedName("ResultObject")
    @Expose
    private RegisterResultObject resultObject;
    @SerializedName("SystemMessageType")
    @Expose
    private Integer systemMessageType;
    /**
     * Like originalMessageText, appUniqueKey and additionalData are untyped Object fields whose
     * contents depend entirely on the JSON shape received.
     */
    @SerializedName("AppUniqueKey")
    @Expose
    private Object appUniqueKey;
    @SerializedName("AdditionalData")
    @Expose
    private Object additionalData;
    @SerializedName("RequesterTypeCode")
    @Expose
    private Integer requesterTypeCode;
    private final static long serialVersionUID = -6935528426740106207L;

    public Boolean getEmailConfirmRequired() {
        return emailConfirmRequired;
    }

    public void setEmailConfirmRequired(Boolean emailConfirmRequired) {
        this.emailConfirmRequired = emailConfirmRequired;
    }

    public Boolean getPhoneNumberConfirmedRequired() {
        return phoneNumberConfirmedRequired;
    }

    public void setPhoneNumberConfirmedRequired(Boolean phoneNumberConfirmedRequired) {
        this.phoneNumberConfirmedRequired = phoneNumberConfirmedRequired;
    }

    public Integer getRegistrationUsernameType() {
        return registrationUsernameType;
    }

    public void setRegistrationUsernameType(Integer registrationUsernameType) {
        this.registrationUsernameType = registrationUsernameType;
    }

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public Object getOriginalMessageText() {
        return originalMessageText;
    }

    public void setOriginalMessageText(Object originalMessageText) {
        this.originalMessageText = originalMessageText;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public RegisterResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(RegisterResultObject resultObject) {
        this.resultObject = resultObject;
    }

    public Integer getSystemMessageType() {
        return systemMessageType;
    }

    public void setSystemMessageType(Integer systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    public Object getAppUniqueKey() {
        return appUniqueKey;
    }

    public void setAppUniqueKey(Object appUniqueKey) {
        this.appUniqueKey = appUniqueKey;
    }

    public Object getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(Object additionalData) {
        this.additionalData = additionalData;
    }

    public Integer getRequesterTypeCode() {
        return requesterTypeCode;
    }

    public void setRequesterTypeCode(Integer requesterTypeCode) {
        this.requesterTypeCode = requesterTypeCode;
    }

}
