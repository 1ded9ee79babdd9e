/*
 * Parses the trimmed text parts, runs them through a fresh Roozh and copies its year, month and
 * day out, so no state is kept between calls.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.calendar.Roozh;

/**
 * Converts date parts given as text between the solar (shamsi) and the Gregorian (miladi)
 * calendar. Both take year, month (1-based) and day and return {year, month 1-based, day}.
 */
public class DateConverter {

    public int[] shamsi2Miladi(String year, String month, String day) {
        Roozh roozh = new Roozh();
        // Surrounding spaces are trimmed. Text that is still not an integer makes Integer.parseInt
        // throw NumberFormatException, and a null part throws NullPointerException on trim.
        roozh.PersianToGregorian(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()), Integer.parseInt(day.trim()));
        return new int[]{roozh.getYear(), roozh.getMonth(), roozh.getDay()};
    }

    public int[] Miladi2shamsi(String year, String month, String day) {
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()), Integer.parseInt(day.trim()));
        return new int[]{roozh.getYear(), roozh.getMonth(), roozh.getDay()};
    }
}
