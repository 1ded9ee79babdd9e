/*
 * Both conversions go through one day count: gregorianDays turns a Gregorian date into it,
 * PersianToGregorian turns it back, and farvardinFirst gives the count of the first day of any
 * solar year. Each result is stored in the three fields and read through the getters, so a
 * conversion must run before its reads, and it overwrites the previous result. The first six solar
 * months have 31 days and the rest 30.
 */
package com.dranotor.bookflight.calendar;

/**
 * Converts dates between the Gregorian and the solar (Persian) calendar. Months are 1-based, and a
 * day past the end of its month runs on into the next month. Solar leap years follow the 33-year
 * rule, which matches the astronomical calendar for solar years 1210 to 1629.
 */
public class Roozh {
    /** Day number of 1 Farvardin 1403, which was 20 March 2024. */
    private static final int FARVARDIN_1403 = gregorianDays(2024, 3, 20);

    private int year;
    private int month;
    private int day;

    public void PersianToGregorian(int year, int month, int day) {
        // The day's offset within the solar year: months 1-6 add 31 days each, months 7-12 add 186
        // plus 30 each. Month 8, day 10 is 186 + 30 + 9 = 225 days after the first day.
        int days = farvardinFirst(year) + (month <= 6 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1;
        // days since 1970-01-01 back to a Gregorian date (year starting in March)
        int z = days + 719468;
        // z counts from 1 March of year 0; era is the 400-year block of 146097 days, rounded down
        // when z is negative.
        int era = (z >= 0 ? z : z - 146096) / 146097;
        int dayOfEra = z - era * 146097;
        // Takes out the era's leap days (every 4th year minus every 100th, the 400th falling at
        // the era's end) before dividing by 365, giving a March-based year from 0 to 399.
        int yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365;
        int dayOfYear = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100);
        // Months count from March: 0 is March, 10 January and 11 February. (5d+2)/153 inverts the
        // 153-days-per-5-months pattern, so dayOfYear 31 gives 1, which is April.
        int shiftedMonth = (5 * dayOfYear + 2) / 153;
        // For dayOfYear 31 and month 1: 31 - (153 + 2) / 5 + 1 = 1, the first day of April.
        this.day = dayOfYear - (153 * shiftedMonth + 2) / 5 + 1;
        this.month = shiftedMonth < 10 ? shiftedMonth + 3 : shiftedMonth - 9;
        // January and February belong to the following calendar year, since the counted year
        // begins in March.
        this.year = yearOfEra + era * 400 + (this.month <= 2 ? 1 : 0);
    }

    public void GregorianToPersian(int year, int month, int day) {
        int days = gregorianDays(year, month, day);
        // A first guess from the mean solar year length; the two loops below correct it when the
        // guess lands a year off near the year boundary.
        int solarYear = 1403 + (int) Math.floor((days - FARVARDIN_1403) / 365.2424);
        while (days < farvardinFirst(solarYear)) {
            solarYear--;
        }
        while (days >= farvardinFirst(solarYear + 1)) {
            solarYear++;
        }
        // dayOfYear is 0-based, from 0 to 364, or to 365 in a leap year.
        int dayOfYear = days - farvardinFirst(solarYear);
        this.year = solarYear;
        // 186 is where the 30-day months begin: 185 gives month 6, day 31, and 186 gives month 7,
        // day 1. dayOfYear 225 gives month 39/30 + 7 = 8 and day 39%30 + 1 = 10, the reverse of
        // the example in PersianToGregorian.
        if (dayOfYear < 186) {
            this.month = dayOfYear / 31 + 1;
            this.day = dayOfYear % 31 + 1;
        } else {
            this.month = (dayOfYear - 186) / 30 + 7;
            this.day = (dayOfYear - 186) % 30 + 1;
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Day number of 1 Farvardin of the solar year; a year is leap when (8y + 29) mod 33 < 8. */
    private static int farvardinFirst(int year) {
        // Adds 365 per year from 1403, plus the leap years in between, counted as the change of
        // (8(y-1)+29)/33 from its value for 1402. For y = 1404 that term is 11253/33 - 11245/33 =
        // 341 - 340 = 1, so 1403 is leap and the result lies 366 days after the base.
        return FARVARDIN_1403 + 365 * (year - 1403) + (8 * (year - 1) + 29) / 33 - (8 * 1402 + 29) / 33;
    }

    /** Days since 1970-01-01 of a Gregorian date (proleptic, year starting in March). */
    private static int gregorianDays(int year, int month, int day) {
        // January and February count as months 11 and 12 of the previous year, so the leap day
        // falls at the end of the counted year.
        if (month <= 2) {
            year--;
        }
        // Rounds down for years before 0, so yearOfEra stays between 0 and 399.
        int era = (year >= 0 ? year : year - 399) / 400;
        int yearOfEra = year - era * 400;
        // Days from 1 March: (153m+2)/5 gives 0, 31 and 61 for March, April and May.
        int dayOfYear = (153 * (month > 2 ? month - 3 : month + 9) + 2) / 5 + day - 1;
        int dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        // era * 146097 adds the whole 400-year blocks; subtracting 719468 moves day 0 from 1 March
        // of year 0 to the epoch the other methods share.
        return era * 146097 + dayOfEra - 719468;
    }
}
