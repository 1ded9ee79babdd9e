/*
 * A Gson model of the login-status reply. It nests the user and the balance under ResultObject,
 * and the user carries only a phone number.
 */
package com.dranotor.bookflight.models.UserLoginStatus;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetUserLoginStatus: the logged-in user and the wallet balance.
 */
public class UserLoginStatusResponse extends BaseResponse {

    /**
     * Null when the reply has no ResultObject, as when the status could not be read.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * The pair that ResultObject holds: the user and the wallet balance.
     */
    public static class ResultObject {

        @SerializedName("User")
        @Expose
        private User user;
        /**
         * A primitive long, so a missing balance reads as 0 and cannot be told apart from a real
         * zero balance.
         */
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

    /**
     * Gson reads only PhoneNumber out of the user object and ignores every other key in it.
     */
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
