/*
 * A ViewPager whose adapter is a MonthViewer built by setUp. The two public static fields are
 * shared by every instance and read when setUp builds the pages. setUp works out today in the
 * solar calendar, how many days back day 1 of the current month lies, and today packed as
 * yyyyMMdd, then passes these with the stored selectedDay to MonthViewer.
 */
package com.dranotor.bookflight.calendar;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * Month calendar: a pager of Month pages (MonthViewer) starting at the current month. A tapped day
 * is kept in selectedDay as its solar date packed yyyyMMdd; isShamsiCalendar chooses the solar or
 * the Gregorian grid for the pages built next.
 */
public class PersianCalendarView extends ViewPager {
    /**
     * Static, so switching it affects every calendar view, but only from its next setUp.
     */
    public static boolean isShamsiCalendar = true;
    /**
     * Starts at 0 and is shared by every calendar view.
     */
    public static int selectedDay;

    public PersianCalendarView(Context context) {
        this(context, null);
    }

    public PersianCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pages are fragments added to the container with this view's id.
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    /**
     * Shows monthNumber months from the current one in the current mode; days before today are
     * grey and cannot be picked. Call it again after changing isShamsiCalendar.
     */
    public void setUp(FragmentManager fragmentManager, int monthNumber, InsideColor insideColor,
                      MonthAdapter.CalendarChoosed listener) {
        Calendar calendar = Calendar.getInstance();
        // today holds the solar year, month and day whatever the mode, and is packed below in
        // solar form.
        int[] today = new SolarCalendar().gregoriantosolar(calendar.getTime());
        // MonthViewer steps 15 days on and then back to day 1, so it is started at day 1 of the
        // current month of the chosen calendar.
        int daysPassed = 1 - (isShamsiCalendar ? today[2] : calendar.get(Calendar.DAY_OF_MONTH));
        MonthViewer monthViewer = new MonthViewer(fragmentManager, daysPassed, monthNumber, insideColor,
                selectedDay, today[0] * 10000 + today[1] * 100 + today[2]);
        monthViewer.setListener(listener);
        setAdapter(monthViewer);
    }
}
