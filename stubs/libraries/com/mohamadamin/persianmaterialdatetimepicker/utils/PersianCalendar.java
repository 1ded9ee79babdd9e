/* Stand-in for the Persian material date-time picker library's PersianCalendar: only the members this app calls. */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A GregorianCalendar whose date can also be read and set in the Persian (solar hijri) calendar.
 * Persian months are zero-based like Calendar.MONTH (0 is Farvardin). Leap years follow the
 * 33-year rule, exact for the solar years 1210 to 1629.
 */
public class PersianCalendar extends GregorianCalendar {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Indexed by DAY_OF_WEEK % 7, so Saturday comes first. */
    private static final String[] WEEK_DAY_NAMES = {"شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه",
            "چهارشنبه", "پنج\u200cشنبه", "جمعه"};
    /** 1 Farvardin 1403 fell on 20 March 2024: its Julian day number and its Persian day count. */
    private static final int ANCHOR_JULIAN_DAY = julianDay(2024, 3, 20);
    private static final int ANCHOR_PERSIAN_DAYS = persianDays(1403, 0, 1);

    public int getPersianYear() {
        return toPersian()[0];
    }

    public int getPersianMonth() {
        return toPersian()[1];
    }

    public int getPersianDay() {
        return toPersian()[2];
    }

    public String getPersianMonthName() {
        return MONTH_NAMES[getPersianMonth()];
    }

    public String getPersianWeekDayName() {
        return WEEK_DAY_NAMES[get(DAY_OF_WEEK) % 7];
    }

    /** The Persian date as yyyy/MM/dd, e.g. "1403/01/05". */
    public String getPersianShortDateString() {
        int[] persian = toPersian();
        return String.format(Locale.ENGLISH, "%d/%02d/%02d", persian[0], persian[1] + 1, persian[2]);
    }

    /** Moves to the Persian date (month zero-based), keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        set(2024, MARCH, 20);
        add(DATE, persianDays(year, month, day) - ANCHOR_PERSIAN_DAYS);
    }

    /** YEAR and MONTH move in Persian years and months (the day is cut to the month's length); other fields as add(). */
    public void addPersianDate(int field, int amount) {
        if (field == YEAR || field == MONTH) {
            int[] persian = toPersian();
            int months = persian[0] * 12 + persian[1] + (field == YEAR ? amount * 12 : amount);
            int year = months / 12;
            int month = months % 12;
            int length = persianDays(month == 11 ? year + 1 : year, month == 11 ? 0 : month + 1, 1)
                    - persianDays(year, month, 1);
            setPersianDate(year, month, Math.min(persian[2], length));
        } else {
            add(field, amount);
        }
    }

    /** {year, month zero-based, day} of this calendar's date in the Persian calendar. */
    private int[] toPersian() {
        int days = ANCHOR_PERSIAN_DAYS + julianDay(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)) - ANCHOR_JULIAN_DAY;
        int year = (int) (days / 365.24242);
        while (persianDays(year, 0, 1) > days) {
            year--;
        }
        while (persianDays(year + 1, 0, 1) <= days) {
            year++;
        }
        int dayOfYear = days - persianDays(year, 0, 1);
        int month = dayOfYear < 186 ? dayOfYear / 31 : (dayOfYear - 6) / 30;
        return new int[]{year, month, dayOfYear - (month < 6 ? 31 * month : 30 * month + 6) + 1};
    }

    /**
     * Days from a fixed origin to a Persian date (month zero-based). Years before y hold
     * (8y + 21) / 33 leap days: a year is leap when (8y + 29) mod 33 is below 8.
     */
    private static int persianDays(int year, int month, int day) {
        return 365 * year + (8 * year + 21) / 33 + (month < 6 ? 31 * month : 30 * month + 6) + day - 1;
    }

    /** Julian day number of a Gregorian date (Fliegel and Van Flandern). */
    private static int julianDay(int year, int month, int day) {
        int a = (month - 14) / 12;
        return (1461 * (year + 4800 + a)) / 4 + (367 * (month - 2 - 12 * a)) / 12
                - (3 * ((year + 4900 + a) / 100)) / 4 + day - 32075;
    }
}
