/*
 * A Gson model of the answer to saving a passenger: the shared envelope plus the stored passenger.
 */
package com.dranotor.bookflight.models;

import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of AddPhoneBook and EditPhoneBook: the saved passenger as stored by the server.
 */
public class UpdatePreviousPaxResponse extends BaseResponse {

    /**
     * Null when the answer has no ResultObject, as when the save fails, so check it before reading
     * the passenger.
     */
    @SerializedName("ResultObject")
    @Expose
    private SinglePerson resultObject;

    public SinglePerson getResultObject() {
        return resultObject;
    }

    public void setResultObject(SinglePerson resultObject) {
        this.resultObject = resultObject;
    }
}
