/*
 * Holds one traveller's booking details as a Gson-mapped bean. Each field has @SerializedName for
 * its JSON key and @Expose, so Gson includes it when built to honour that annotation. Many fields
 * start with preset values, so a freshly constructed Passenger already serializes a full record
 * until setters overwrite them. Every accessor only reads or assigns its field, except setFare,
 * which narrows a double to int. Serializable lets the whole object go through Java serialization,
 * since every field is a String, a boxed type or a primitive.
 */
package com.dranotor.bookflight.models.bookModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Passenger implements Serializable {
    /**
     * No initializer, so this stays 0 until setTotalPrice runs. TransporterPassengersInfo's
     * constructor sets it for the passenger it creates.
     */
    @SerializedName("TotalPrice")
    @Expose
    private long totalPrice;
    /**
     * Boxed, so a setter can store null. Gson then omits the key from its output unless it was
     * built with serializeNulls; the same holds for the other Integer and Boolean fields.
     */
    @SerializedName("AgeType")
    @Expose
    private Integer ageType = 1;
    /**
     * The Java name differs from the JSON key: englishFirstName travels as "FirstName" and
     * englishLastName as "LastName". Renaming the field keeps the wire format, but editing the
     * annotation value changes it.
     */
    @SerializedName("FirstName")
    @Expose
    private String englishFirstName = "Sample";
    @SerializedName("LastName")
    @Expose
    private String englishLastName = "Traveler";
    @SerializedName("PersianFirstName")
    @Expose
    private String persianFirstName = "نمونه";
    @SerializedName("PersianLastName")
    @Expose
    private String persianLastName = "مسافر";
    @SerializedName("Title")
    @Expose
    private Integer title = 1;
    @SerializedName("BirthDate")
    @Expose
    private String birthDate = "1989-09-12T00:00:00+04:30";
    /**
     * Mapped to "DateOfBirth", a separate key from "BirthDate". The two strings are independent,
     * and nothing here keeps them consistent or parses either one.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String persianBirthDate;
    @SerializedName("DocumentNumber")
    @Expose
    private String documentNumber = "0000000000";
    /**
     * discountPrice and discountId are set separately and default to 0 and null; nothing here ties
     * one to the other.
     */
    @SerializedName("DiscountPrice")
    @Expose
    private long discountPrice;
    @SerializedName("DiscountId")
    @Expose
    private String discountId;
    @SerializedName("NationalityType")
    @Expose
    private Integer nationalityType = 1;
    @SerializedName("Iranian")
    @Expose
    private Boolean iranian = true;
    @SerializedName("Fare")
    @Expose
    private int fare;
    @SerializedName("PhoneBookId")
    @Expose
    private String phoneBookId;

    public int getFare() {
        return fare;
    }

    /**
     * The cast truncates toward zero, e.g. 1499.75 becomes 1499 and -2.5 becomes -2. Values beyond
     * int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
     */
    public void setFare(double fare) {
        this.fare = (int) fare;
    }

    @SerializedName("HasInsurance")
    @Expose
    private Boolean hasInsurance = false;
    /**
     * Place codes preset to "IRN" pair with the *Name fields below, which start null. Nothing here
     * keeps a code and its name in sync.
     */
    @SerializedName("PlaceOfBirth")
    @Expose
    private String placeOfBirth = "IRN";
    @SerializedName("PlaceOfIssue")
    @Expose
    private String placeOfIssue = "IRN";

    /**
     * The field starts with a capital P, unlike its accessors. Gson uses the annotation key, so
     * the Java spelling does not affect the JSON.
     */
    @SerializedName("PlaceOfIssueName")
    @Expose
    private String PlaceOfIssueName;
    @SerializedName("PassportNumber")
    @Expose
    private String passportNumber;

    public String getPlaceOfIssueName() {
        return PlaceOfIssueName;
    }

    public void setPlaceOfIssueName(String placeOfIssueName) {
        PlaceOfIssueName = placeOfIssueName;
    }

    public String getPlaceOfBirthName() {
        return placeOfBirthName;
    }

    public void setPlaceOfBirthName(String placeOfBirthName) {
        this.placeOfBirthName = placeOfBirthName;
    }

    @SerializedName("PlaceOfBirthName")
    @Expose
    private String placeOfBirthName;
    /**
     * Passport expiry is held both as one string and as separate day, month and year ints. No code
     * here derives one from the other.
     */
    @SerializedName("PassportExpiryDate")
    @Expose
    private String passportExpiryDate;
    /**
     * The three int parts have no accessors in this class, so they default to 0 and are serialized
     * as 0 unless Gson fills them when parsing.
     */
    @SerializedName("PassportExpiryDay")
    @Expose
    private int passportExpiryDay;
    @SerializedName("PassportExpiryMonth")
    @Expose
    private int PassportExpiryMonth;

    @SerializedName("PassportExpiryYear")
    @Expose
    private int PassportExpiryYear;

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }

    public long getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(long discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    /**
     * @return The ageType
     */
    public Integer getAgeType() {
        return ageType;
    }

    /**
     * @param ageType The AgeType
     */
    public void setAgeType(Integer ageType) {
        this.ageType = ageType;
    }

    /**
     * @return The englishFirstName
     */
    public String getEnglishFirstName() {
        return englishFirstName;
    }

    /**
     * @param englishFirstName The FirstName
     */
    public void setEnglishFirstName(String englishFirstName) {
        this.englishFirstName = englishFirstName;
    }

    /**
     * @return The englishLastName
     */
    public String getEnglishLastName() {
        return englishLastName;
    }

    /**
     * @param englishLastName The LastName
     */
    public void setEnglishLastName(String englishLastName) {
        this.englishLastName = englishLastName;
    }

    /**
     * @return The persianFirstName
     */
    public String getPersianFirstName() {
        return persianFirstName;
    }

    /**
     * @param persianFirstName The PersianFirstName
     */
    public void setPersianFirstName(String persianFirstName) {
        this.persianFirstName = persianFirstName;
    }

    /**
     * @return The persianLastName
     */
    public String getPersianLastName() {
        return persianLastName;
    }

    /**
     * @param persianLastName The PersianLastName
     */
    public void setPersianLastName(String persianLastName) {
        this.persianLastName = persianLastName;
    }

    /**
     * @return The title
     */
    public Integer getTitle() {
        return title;
    }

    /**
     * @param title The Title
     */
    public void setTitle(Integer title) {
        this.title = title;
    }

    /**
     * @return The birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * @param birthDate The BirthDate
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * @return The nationalityType
     */
    public Integer getNationalityType() {
        return nationalityType;
    }

    /**
     * @param nationalityType The NationalityType
     */
    public void setNationalityType(Integer nationalityType) {
        this.nationalityType = nationalityType;
    }

    /**
     * @return The iranian
     */
    public Boolean getIranian() {
        return iranian;
    }

    /**
     * @param iranian The Iranian
     */
    public void setIranian(Boolean iranian) {
        this.iranian = iranian;
    }

    /**
     * @return The hasInsurance
     */
    public Boolean getHasInsurance() {
        return hasInsurance;
    }

    /**
     * @param hasInsurance The HasInsurance
     */
    public void setHasInsurance(Boolean hasInsurance) {
        this.hasInsurance = hasInsurance;
    }

    /**
     * @return The passportExpiryDate
     */
    public String getPassportExpiryDate() {
        return passportExpiryDate;
    }

    /**
     * @param passportExpiryDate The PassportExpiryDate
     */
    public void setPassportExpiryDate(String passportExpiryDate) {
        this.passportExpiryDate = passportExpiryDate;
    }

    /**
     * @return The placeOfBirth
     */
    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    /**
     * @param placeOfBirth The PlaceOfBirth
     */
    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    /**
     * @return The placeOfIssue
     */
    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    /**
     * @param placeOfIssue The PlaceOfIssue
     */
    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    /**
     * Read back as the long that TransporterPassengersInfo's constructor or a caller stored, with
     * no currency or rounding applied here.
     */
    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPersianBirthDate() {
        return persianBirthDate;
    }

    public void setPersianBirthDate(String persianBirthDate) {
        this.persianBirthDate = persianBirthDate;
    }
}
