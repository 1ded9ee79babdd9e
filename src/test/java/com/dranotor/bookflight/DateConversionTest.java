/*
 * Checks the date conversions the app relies on: Roozh turning solar dates into Gregorian ones and
 * back, the string entry points of DateConverter, and the weekday, leap-year and month-length
 * answers of SolarCalendar.
 */
package com.dranotor.bookflight;

import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.calendar.SolarCalendar;
import com.dranotor.bookflight.controller.DateConverter;

import org.junit.Test;

import java.util.Arrays;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

public class DateConversionTest {

    /** Solar y/m/d and Gregorian y/m/d of the same day, both ways. */
    private static final int[][] SAME_DAYS = {
            {1357, 11, 22, 1979, 2, 11}, {1399, 12, 30, 2021, 3, 20}, {1402, 12, 29, 2024, 3, 19},
            {1403, 1, 1, 2024, 3, 20}, {1403, 6, 31, 2024, 9, 21}, {1403, 7, 1, 2024, 9, 22},
            {1403, 12, 30, 2025, 3, 20}, {1404, 1, 1, 2025, 3, 21}};

    @Test
    public void solarAndGregorianDatesConvertBothWays() {
        // Each row must round-trip: solar to Gregorian gives columns 3 to 5, and Gregorian to
        // solar gives columns 0 to 2. The rows sit on year ends, on day 30 of month 12 in leap
        // years, and on the change from 31-day to 30-day months at 6/31 and 7/1.
        for (int[] sameDay : SAME_DAYS) {
            // Both directions reuse one Roozh, whose getters report only the last conversion made.
            Roozh roozh = new Roozh();
            roozh.PersianToGregorian(sameDay[0], sameDay[1], sameDay[2]);
            assertEquals(Arrays.toString(sameDay), Arrays.asList(sameDay[3], sameDay[4], sameDay[5]), Arrays.asList(roozh.getYear(), roozh.getMonth(), roozh.getDay()));
            roozh.GregorianToPersian(sameDay[3], sameDay[4], sameDay[5]);
            assertEquals(Arrays.toString(sameDay), Arrays.asList(sameDay[0], sameDay[1], sameDay[2]), Arrays.asList(roozh.getYear(), roozh.getMonth(), roozh.getDay()));
        }
        Roozh roozh = new Roozh();
        // Day 32 of month 1 is counted on rather than rejected: 1403/1/1 is 20 March 2024, and 31
        // days later is 20 April.
        roozh.PersianToGregorian(1403, 1, 32);
        assertEquals(Arrays.asList(2024, 4, 20), Arrays.asList(roozh.getYear(), roozh.getMonth(), roozh.getDay()));
        // The string arguments may carry leading zeros, as "01" shows.
        assertEquals("[2024, 3, 20]", Arrays.toString(new DateConverter().shamsi2Miladi("1403", "01", "01")));
        assertEquals("[1404, 1, 1]", Arrays.toString(new DateConverter().Miladi2shamsi("2025", "3", "21")));
    }

    @Test
    public void theMonthGridKnowsWeekdaysLeapYearsAndMonthLengths() {
        SolarCalendar solar = new SolarCalendar();
        // 20 March 2024 was a Wednesday: weekdays count from 0 for Saturday
        assertEquals("[1403, 1, 1, 4]", Arrays.toString(solar.gregoriantosolar(new GregorianCalendar(2024, 2, 20).getTime())));
        assertEquals(Arrays.asList(true, false, true, false), Arrays.asList(solar.isLeap(1403), solar.isLeap(1402), solar.isLeap(2024), solar.isLeap(1900)));
        // The boolean picks the leap-year length, so month 12 has 30 days in a leap year and 29
        // otherwise.
        assertEquals(Arrays.asList(31, 30, 30, 29), Arrays.asList(solar.getMonthLength(6, false), solar.getMonthLength(7, false),
                solar.getMonthLength(12, true), solar.getMonthLength(12, false)));
        assertEquals(Arrays.asList(29, 28, 30), Arrays.asList(solar.getMonthLengthMiladi(2, true), solar.getMonthLengthMiladi(2, false), solar.getMonthLengthMiladi(11, false)));
    }
}
