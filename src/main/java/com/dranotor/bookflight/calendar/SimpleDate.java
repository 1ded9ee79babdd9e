package com.dranotor.bookflight.calendar;

/**
 * A Gregorian date as the date picker gives it: month is zero-based (January is 0).
 */
public class SimpleDate {
    public int year;
    public int month;
    public int dayOfMonth;
}
