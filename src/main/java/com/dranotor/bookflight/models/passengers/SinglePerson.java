/*
 * A Gson model of one saved passenger, with names in two languages, an id, passport data and type
 * codes. It is Serializable so that it can be passed whole, and the same object can come back in a
 * save reply.
 */
package com.dranotor.bookflight.models.passengers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved passenger of the user's phone book. TitleId: 1 male, 2 female; PassengerTypeId: 1 adult,
 * 2 child, 3 infant (0 when unset). Dates are ISO strings as the server sends them.
 */
public class SinglePerson implements Serializable {

    /**
     * Uses the same key as DeletePreviousPaxRequest, so this value can be passed straight to a
     * delete request.
     */
    @SerializedName("PhoneBookId")
    @Expose
    private String phoneBookId;
    /**
     * The Persian name and last name are kept separately from the English ones.
     */
    @SerializedName("PersianName")
    @Expose
    private String persianName;
    @SerializedName("PersianLastName")
    @Expose
    private String persianLastName;
    @SerializedName("EnglishName")
    @Expose
    private String englishName;
    @SerializedName("EnglishLastName")
    @Expose
    private String englishLastName;
    /**
     * Kept as a String, so leading zeros in the national id are not lost.
     */
    @SerializedName("NationalId")
    @Expose
    private String nationalId;
    /**
     * The date stays as the raw string the server sent; nothing here parses it.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    /**
     * A primitive int, so a missing title reads as 0, which is neither of the two valid codes.
     */
    @SerializedName("TitleId")
    @Expose
    private int titleId;
    /**
     * Also a primitive int; a missing type reads as 0.
     */
    @SerializedName("PassengerTypeId")
    @Expose
    private int passengerTypeId;
    /**
     * The passport number is text and may be null for a passenger who has no passport data.
     */
    @SerializedName("PassportNumber")
    @Expose
    private String passportNumber;
    /**
     * A raw date string, handled the same way as the date of birth.
     */
    @SerializedName("PassportExpirationDate")
    @Expose
    private String passportExpirationDate;
    /**
     * Free text, kept as sent, like the place of issue below.
     */
    @SerializedName("PlaceOfBirth")
    @Expose
    private String placeOfBirth;
    @SerializedName("PlaceOfIssue")
    @Expose
    private String placeOfIssue;

    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }

    public String getPersianName() {
        return persianName;
    }

    public void setPersianName(String persianName) {
        this.persianName = persianName;
    }

    public String getPersianLastName() {
        return persianLastName;
    }

    public void setPersianLastName(String persianLastName) {
        this.persianLastName = persianLastName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishLastName() {
        return englishLastName;
    }

    public void setEnglishLastName(String englishLastName) {
        this.englishLastName = englishLastName;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getPassengerTypeId() {
        return passengerTypeId;
    }

    public void setPassengerTypeId(int passengerTypeId) {
        this.passengerTypeId = passengerTypeId;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getPassportExpirationDate() {
        return passportExpirationDate;
    }

    public void setPassportExpirationDate(String passportExpirationDate) {
        this.passportExpirationDate = passportExpirationDate;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }
}
