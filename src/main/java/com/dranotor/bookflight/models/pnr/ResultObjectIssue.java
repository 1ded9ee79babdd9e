/*
 * Holds one issued booking parsed by Gson and carries it between screens through an Android
 * Parcel. The parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * CREATOR is the entry point Parcel uses to rebuild an instance.
 */
package com.dranotor.bookflight.models.pnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One issued booking. UserTicketPassengers is left untyped: Gson makes each passenger a
 * LinkedTreeMap with the keys ticketDetailJsonData, dateOfBirth, persianName and persianLastName.
 * Both Parcelable and Serializable, since it is put into a Bundle as one and read as the other.
 */
public class ResultObjectIssue implements Serializable, Parcelable {

    @SerializedName("OperatorReferenceNumber")
    @Expose
    private String operatorReferenceNumber;
    @SerializedName("TicketStatusId")
    @Expose
    private Integer ticketStatusId;
    /**
     * TotalPrice is a boxed Long, so a missing value stays null and must be checked before
     * unboxing.
     */
    @SerializedName("TotalPrice")
    @Expose
    private Long totalPrice;
    @SerializedName("UserTicketPassengers")
    @Expose
    private List<Object> userTicketPassengers;

    /**
     * CREATOR must stay public, static, final and named exactly CREATOR, or the platform cannot
     * rebuild the object from a Parcel.
     */
    public static final Creator<ResultObjectIssue> CREATOR = new Creator<ResultObjectIssue>() {
        @Override
        public ResultObjectIssue createFromParcel(Parcel in) {
            return new ResultObjectIssue(in);
        }

        @Override
        public ResultObjectIssue[] newArray(int size) {
            return new ResultObjectIssue[size];
        }
    };

    public ResultObjectIssue() {
    }

    /**
     * The read order must match writeToParcel: string, Integer, Long, list. Swapping any pair
     * shifts every later read. readValue restores a null written by writeValue, so absent numbers
     * stay null.
     */
    protected ResultObjectIssue(Parcel in) {
        operatorReferenceNumber = in.readString();
        ticketStatusId = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPrice = (Long) in.readValue(Long.class.getClassLoader());
        // A null list is written with length -1, and readList then adds nothing. So after a round
        // trip, a null passenger list comes back empty rather than null.
        userTicketPassengers = new ArrayList<>();
        in.readList(userTicketPassengers, ResultObjectIssue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorReferenceNumber);
        dest.writeValue(ticketStatusId);
        dest.writeValue(totalPrice);
        // Each passenger map is written as a generic Map value and read back as a HashMap. Code
        // reading passengers must therefore treat them as Map, not as a specific Gson type.
        dest.writeList(userTicketPassengers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOperatorReferenceNumber() {
        return operatorReferenceNumber;
    }

    public void setOperatorReferenceNumber(String operatorReferenceNumber) {
        this.operatorReferenceNumber = operatorReferenceNumber;
    }

    public Integer getTicketStatusId() {
        return ticketStatusId;
    }

    public void setTicketStatusId(Integer ticketStatusId) {
        this.ticketStatusId = ticketStatusId;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Object> getUserTicketPassengers() {
        return userTicketPassengers;
    }

    public void setUserTicketPassengers(List<Object> userTicketPassengers) {
        this.userTicketPassengers = userTicketPassengers;
    }

}
