/*
 * Checks passenger birth dates in the Persian calendar. Three InputFilter factories limit what can
 * be typed into the day, month and year fields, the year to its last two digits. isBirthDateValid
 * then turns the fields into a YYMMDD-like number and compares it with today's date and the
 * passenger's age type, using getBirthYearCentury to place a two-digit year in the 1300s or 1400s.
 */
package com.dranotor.bookflight.controller;

import android.text.InputFilter;
import android.text.Spanned;

import com.dranotor.bookflight.models.PassengerInFlight;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

public class Validation {

    public static InputFilter[] getMonthInputFilter() {

        // Returns a new one-element array on each call. The filter returns "" to drop an edit and
        // null to keep it; only insertions (end > start) are checked, so deletions always pass.
        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (end > start) {
                    String destTxt = dest.toString();
                    // The text the field would hold after the edit: "1" with "3" typed after it
                    // gives "13", which the bound below rejects, while "09" passes.
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);

                    // String.matches needs the whole text to match, so only one or two digits
                    // pass.
                    if (!resultingTxt.matches("^\\d{1,2}")) {
                        return "";
                    } else {

                        // A lone "0" is allowed so a leading zero can be typed, but "00" is not.
                        if (resultingTxt.length() > 1 && Integer.valueOf(resultingTxt) < 1) {
                            return "";
                        }
                        if (Integer.valueOf(resultingTxt) > 12) {
                            return "";
                        }
                    }
                }
                return null;
            }
        }
        };
    }

    public static InputFilter[] getDayInputFilter() {

        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (end > start) {
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                    if (!resultingTxt.matches("^\\d{1,2}")) {
                        return "";
                    } else {
                        if (resultingTxt.length() > 1 && Integer.valueOf(resultingTxt) < 1) {
                            return "";
                        }
                        // Same rules as the month filter with 31 as the bound; the day is not
                        // checked against the month's length.
                        if (Integer.valueOf(resultingTxt) > 31) {
                            return "";
                        }
                    }
                }
                return null;
            }
        }
        };
    }

    public static InputFilter[] getYearInputFilter() {

        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (end > start) {
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                    // Only two digits are allowed: the year's last two, which getBirthYearCentury
                    // reads as a year of the 1300s or the 1400s.
                    if (!resultingTxt.matches("^\\d{1,2}")) {
                        return "";
                    }
                }
                return null;
            }
        }
        };
    }

    /**
     * The first two digits of a birth year typed as its last two: "14" once that year of the
     * 1400s has come, else "13". So in 1404, "03" stands for 1403 and "10" for 1310.
     */
    public static String getBirthYearCentury(String year) {
        return 1400 + Integer.parseInt(year) <= new PersianCalendar().getPersianYear() ? "14" : "13";
    }

    public static boolean isBirthDateValid(PassengerInFlight passenger) {

        PersianCalendar persianCalendar = new PersianCalendar();
        // Today as one number: years past 1300 times 10000, plus month times 100, plus day. For
        // 1404, a month of 3 after the +1 and day 15, this is 1040315.
        int todayDate = (persianCalendar.getPersianYear() % 1300) * 10000 + (persianCalendar.getPersianMonth() + 1) * 100 +
                persianCalendar.getPersianDay();

        // Empty fields fail here, before any parseInt.
        if (passenger.getDayOfBirth().isEmpty() || passenger.getMonthOfBirth().isEmpty()
                || passenger.getYearOfBirth().isEmpty()) {
            return false;
        }

        // A four-digit year is cut to its offset from 1300 and written back into the passenger, so
        // this call changes the passenger's data: "1375" becomes "75", "1403" becomes "103".
        // getBirthYearCentury gives "13" for "103", so nothing is added and 1403 lands on 103,
        // just as a two-digit "03" does in 1404.
        if (Integer.parseInt(passenger.getYearOfBirth()) >= 1300) {
            passenger.setYearOfBirth(String.valueOf(Integer.parseInt(passenger.getYearOfBirth()) - 1300));
        }

        // Fields that are not numeric make parseInt throw NumberFormatException. A two-digit year of
        // the 1400s counts 100 more than its digits.
        int date = Integer.parseInt(passenger.getDayOfBirth()) + Integer.parseInt(passenger.getMonthOfBirth()) * 100
                + (Integer.parseInt(passenger.getYearOfBirth()) + (getBirthYearCentury(passenger.getYearOfBirth()).equals("14") ? 100 : 0)) * 10000;

        // Birth dates after today fail.
        if (date > todayDate) {
            return false;
        }

        // Years sit in the 10000s and month plus day stay below 10000, so a difference of at least
        // 20000 means at least two full years: 1040315 − 1020316 = 19999 is still under two. INF
        // allows up to two years, CHD two to twelve, ADL twelve and over. A difference of exactly
        // 20000 or 120000 fits both neighbouring types. Any other AgeType passes, and a null one
        // throws NullPointerException in this string switch.
        switch (passenger.AgeType) {
            case "INF":
                if (todayDate - date <= 20000) {
                } else return false;
                break;

            case "CHD":
                if (todayDate - date <= 120000 && todayDate - date >= 20000) {
                } else return false;
                break;

            case "ADL":
                if (todayDate - date >= 120000) {
                } else return false;
                break;
        }

        return true;
    }

}
