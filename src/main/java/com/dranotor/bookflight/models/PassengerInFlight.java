/*
 * A plain mutable holder with no logic beyond two date-conversion setters. Most form values are
 * public fields written directly, while the solar birth-date parts, the phone-book id and several
 * error flags sit behind getters and setters. Every error flag starts false and is set by the code
 * that checks the row. The two SimpleDate setters turn a 1-based month into SimpleDate's
 * zero-based month, so a month read back from them is one less than the month passed in.
 */
package com.dranotor.bookflight.models;

import com.dranotor.bookflight.calendar.SimpleDate;

/**
 * One row of the passenger form, edited in place by PassengersAdapter and turned into a booking
 * Passenger by PassengerActivity. Text fields start empty, never null, because the form and its
 * checks call length(), isEmpty() and equals() on them. AgeType is "ADL", "CHD" or "INF"; Title
 * is "MR", "MS" or "MRS"; NationalityType is 1 (Iranian) or 2 (foreign). YearOfBirth, MonthOfBirth
 * and DayOfBirth hold the solar birth date typed in the form; DateOfBirth is the value sent.
 */
public class PassengerInFlight {

    /**
     * Has no default; the constructor is the only place in this class that sets it.
     */
    public String AgeType;
    /**
     * A new row starts as MR and as Iranian (1) until the user picks otherwise.
     */
    public String Title = "MR";
    public int NationalityType = 1;
    public String FirstName = "";
    public String LastName = "";
    public String PersianFirstName = "";
    public String PersianLastName = "";
    public String NationalId = "";
    public String PassportNumber = "";
    public String DateOfBirth = "";
    public String MiladiBirthDate = "";
    /**
     * Zero until set; a long cannot be empty, so zero is the only unset marker.
     */
    public long BirthDayInMillis;
    public String PlaceOfBirth = "";
    public String PlaceOfBirthName = "";
    public String PlaceOfIssue = "";
    public String PlaceOfIssueName = "";
    public String PassportExpiryDate = "";
    /**
     * The passport-expiry parts are ints that default to 0, unlike the birth-date parts, which are
     * Strings that default to "".
     */
    public int PassportExpiryYear;
    public int PassportExpiryMonth;
    public int PassportExpiryDay;
    public long PassportExpiryInMillis;
    /**
     * Last picked dates, month zero-based as in SimpleDate; null until a date is set.
     */
    public SimpleDate miladiBirthDaySimpleDate;
    public SimpleDate passportExpirationSimpleDate;
    /**
     * These three flags are public fields with getters but no setters, so other code writes them
     * directly.
     */
    public boolean PassPortExpirationDateError;
    public boolean PlaceOfIssueError;
    public boolean PlaceOfBirthError;

    private String yearOfBirth = "";
    private String monthOfBirth = "";
    private String dayOfBirth = "";
    /**
     * Starts empty, not null, like the text fields above.
     */
    private String phoneBookId = "";
    private boolean nationalCodeError;
    private boolean firstNameError;
    private boolean lastNameError;
    private boolean persianFirstNameError;
    private boolean persianLastNameError;
    private boolean birthDateError;
    private boolean passportNumberError;

    public PassengerInFlight(String ageType) {
        this.AgeType = ageType;
    }

    public int getNationalityType() {
        return NationalityType;
    }

    public String getPlaceOfIssue() {
        return PlaceOfIssue;
    }

    public String getPassportExpiryDate() {
        return PassportExpiryDate;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public String getMonthOfBirth() {
        return monthOfBirth;
    }

    public void setMonthOfBirth(String monthOfBirth) {
        this.monthOfBirth = monthOfBirth;
    }

    public String getDayOfBirth() {
        return dayOfBirth;
    }

    public void setDayOfBirth(String dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }

    /**
     * Takes a 1-based month, as parsed from "yyyy-MM-dd", and stores it zero-based.
     */
    public void setPassportExpirySimpleDate(int year, int month, int day) {
        // Each call builds a new SimpleDate instead of changing the old one, so a reference taken
        // earlier keeps the previous date. Example: month 12 is stored as 11 and month 1 as 0,
        // while the day is stored unchanged.
        passportExpirationSimpleDate = new SimpleDate();
        passportExpirationSimpleDate.year = year;
        passportExpirationSimpleDate.month = month - 1;
        passportExpirationSimpleDate.dayOfMonth = day;
    }

    /**
     * Takes a Gregorian date "yyyy/MM/dd" with a 1-based month and stores it zero-based.
     */
    public void setBirthdaySimpleDate(String miladiBirthDate) {
        // The field is replaced by a fresh SimpleDate before any part is parsed. If the text has
        // fewer than three parts (ArrayIndexOutOfBoundsException) or a non-digit part
        // (NumberFormatException), the field is left holding a SimpleDate with only the parts
        // assigned before the error. Leading zeros are fine: "07" parses to 7 and is stored as 6.
        String[] parts = miladiBirthDate.split("/");
        miladiBirthDaySimpleDate = new SimpleDate();
        miladiBirthDaySimpleDate.year = Integer.parseInt(parts[0]);
        miladiBirthDaySimpleDate.month = Integer.parseInt(parts[1]) - 1;
        miladiBirthDaySimpleDate.dayOfMonth = Integer.parseInt(parts[2]);
    }

    public boolean isNationalCodeError() {
        return nationalCodeError;
    }

    public void setNationalCodeError(boolean nationalCodeError) {
        this.nationalCodeError = nationalCodeError;
    }

    public boolean isFirstNameError() {
        return firstNameError;
    }

    public void setFirstNameError(boolean firstNameError) {
        this.firstNameError = firstNameError;
    }

    public boolean isLastNameError() {
        return lastNameError;
    }

    public void setLastNameError(boolean lastNameError) {
        this.lastNameError = lastNameError;
    }

    public boolean isPersianFirstNameError() {
        return persianFirstNameError;
    }

    public void setPersianFirstNameError(boolean persianFirstNameError) {
        this.persianFirstNameError = persianFirstNameError;
    }

    public boolean isPersianLastNameError() {
        return persianLastNameError;
    }

    public void setPersianLastNameError(boolean persianLastNameError) {
        this.persianLastNameError = persianLastNameError;
    }

    public boolean isBirthDateError() {
        return birthDateError;
    }

    public void setBirthDateError(boolean birthDateError) {
        this.birthDateError = birthDateError;
    }

    public boolean isPassportNumberError() {
        return passportNumberError;
    }

    public void setPassportNumberError(boolean passportNumberError) {
        this.passportNumberError = passportNumberError;
    }

    public boolean isPassPortExpirationDateError() {
        return PassPortExpirationDateError;
    }

    public boolean isPlaceOfIssueError() {
        return PlaceOfIssueError;
    }

    public boolean isPlaceOfBirthError() {
        return PlaceOfBirthError;
    }

}
