package com.dranotor.bookflight.models.UserLoginStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetUserLoginStatus: the logged-in user and the wallet balance.
 */
public class UserLoginStatusResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private ResultObject resultObject;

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

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    public static class ResultObject {

        @SerializedName("User")
        @Expose
        private User user;
        @SerializedName("UserAccountBalance")
        @Expose
        private long userAccountBalance;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public long getUserAccountBalance() {
            return userAccountBalance;
        }

        public void setUserAccountBalance(long userAccountBalance) {
            this.userAccountBalance = userAccountBalance;
        }
    }

    public static class User {

        @SerializedName("PhoneNumber")
        @Expose
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
