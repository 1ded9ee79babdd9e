/*
 * Plain holder for the first day of a month page. The fields start at 0 and false and are filled
 * only through the setters, which check no ranges.
 */
package com.dranotor.bookflight.calendar;

/**
 * The first shown day of a month page (solar year, month 1..12, day), its grid column (1 for
 * Saturday to 7 for Friday) and whether its solar year is leap.
 */
public class Day {
    private int year;
    private int month;
    private int day;
    /**
     * A grid column, not a Calendar.DAY_OF_WEEK value, which counts from Sunday.
     */
    private int dayOfWeek;
    private boolean leap;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isLeap() {
        return leap;
    }

    public void setLeap(boolean leap) {
        this.leap = leap;
    }
}
