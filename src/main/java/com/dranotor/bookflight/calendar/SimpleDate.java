/*
 * Plain holder of a picked date whose toString gives the zero-padded year-month-day text, moving
 * the zero-based month up by one, so month 0 prints as 01.
 */
package com.dranotor.bookflight.calendar;

import java.util.Locale;

/**
 * A Gregorian date as the date picker gives it: month is zero-based (January is 0).
 */
public class SimpleDate {
    public int year;
    public int month;
    public int dayOfMonth;

    /**
     * "yyyy-MM-dd" with the month 1-based, the form the saved passengers' dates take.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
