/*
 * Fixed style settings for the month calendar. Every value is a final constant, so all instances
 * hold the same content and the getters only read it. The ints are colour resource ids that must
 * be resolved through a Context, not colour values. They are serialized as plain ints, so they
 * only mean something inside the same app.
 */
package com.dranotor.bookflight.calendar;

import com.dranotor.bookflight.R;

import java.io.Serializable;

/**
 * Colours (colour resource ids) and the font asset of the month calendar; passed to each Month
 * page in its arguments.
 */
public class InsideColor implements Serializable {
    /**
     * Path inside the app's assets, used to load the typeface.
     */
    private final String fontAddress = "fonts/font.ttf";
    private final int headerTextColor = R.color.white;
    private final int headerBack = R.color.colorPrimary;
    private final int dayOfWeek = R.color.main_color;
    private final int dayOfWeekTextColor = R.color.white;
    private final int singleDayTextColor = R.color.black;
    private final int weekEnd = R.color.red;
    private final int selectDay = R.color.white;

    public String getFontAddress() {
        return fontAddress;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    public int getHeaderBack() {
        return headerBack;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getDayOfWeekTextColor() {
        return dayOfWeekTextColor;
    }

    public int getSingleDayTextColor() {
        return singleDayTextColor;
    }

    public int getWeekEnd() {
        return weekEnd;
    }

    public int getSelectDay() {
        return selectDay;
    }
}
