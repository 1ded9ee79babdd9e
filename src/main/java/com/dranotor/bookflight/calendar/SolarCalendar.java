/*
 * Gives the month grid what it needs in both calendars. gregoriantosolar converts a Date through
 * Roozh and adds the weekday. isLeap picks the leap rule from the year's range, and callers pass
 * its answer to the matching month-length method. All methods are stateless and take 1-based
 * months.
 */
package com.dranotor.bookflight.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Solar (Persian) calendar helpers for the month grid: conversion of a Date, month names and
 * month lengths of both calendars. Months are 1-based.
 */
public class SolarCalendar {
    /**
     * Index 0 holds month 1, and getMonth subtracts one, so a month outside 1..12 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] SOLAR_MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] GREGORIAN_MONTHS = {"January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};

    /**
     * Returns {year, month 1..12, day, weekday} of the date (in the default time zone) in the solar
     * calendar; the weekday runs from 0 for Saturday to 6 for Friday.
     */
    public int[] gregoriantosolar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so % 7 turns Saturday into 0 and
        // leaves Sunday through Friday as 1 to 6.
        return new int[]{roozh.getYear(), roozh.getMonth(), roozh.getDay(), calendar.get(Calendar.DAY_OF_WEEK) % 7};
    }

    /**
     * MonthViewer asks with a solar year and Month with a Gregorian one, so a year below 1700 is
     * taken as solar (33-year rule) and any other as Gregorian.
     */
    public boolean isLeap(int year) {
        if (year < 1700) {
            // Example: 1403 gives 8 * 1403 + 29 = 11253, and 11253 % 33 = 0, which is below 8, so
            // the year is leap.
            return (8 * year + 29) % 33 < 8;
        }
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public String getMonth(int month) {
        return SOLAR_MONTHS[month - 1];
    }

    public String getMonthMiladi(int month) {
        return GREGORIAN_MONTHS[month - 1];
    }

    public int getMonthLength(int month, boolean leap) {
        if (month <= 6) {
            return 31;
        }
        // Months 7 to 11 have 30 days; month 12 has 30 only in a leap year and 29 otherwise.
        return month < 12 || leap ? 30 : 29;
    }

    public int getMonthLengthMiladi(int month, boolean leap) {
        switch (month) {
            case 2:
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }
}
