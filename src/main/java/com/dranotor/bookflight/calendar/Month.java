/*
 * A Fragment that shows one month as a grid of week rows. It reads the month's first day, its
 * weekday, the leap flag, the "today" threshold and an InsideColor scheme from its arguments
 * bundle, which MonthViewer fills, so getArguments must hold all of those keys. The static
 * PersianCalendarView.isShamsiCalendar flag picks solar or Gregorian headers and, in Gregorian
 * mode, stretches the month length so the grid runs on to the end of a Gregorian month. From that
 * length it counts the week rows and hands them to a MonthAdapter in a RecyclerView, passing along
 * the click listener.
 */
package com.dranotor.bookflight.calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class Month extends Fragment {
    private static final String CALENDAR_CHOOSED = "calendar choosed";
    private boolean isLeapMiladi;
    private MonthAdapter adapter;
    private int miladiLength;
    private MonthAdapter.CalendarChoosed listener;

    /**
     * The listener is stored on the instance this is called on; the Month it creates and returns
     * gets none. MonthViewer calls it on the fragment it then uses and discards the returned one.
     */
    public Month newInstance(MonthAdapter.CalendarChoosed listener) {
        Month month = new Month();
        this.listener = listener;
        return month;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month, container, false);
        // Column headers in both modes begin with the Saturday column and end with the Friday
        // column, matching the weekday numbering below where column 7 is last.
        if (PersianCalendarView.isShamsiCalendar) {
            ((TextView) view.findViewById(R.id.day1)).setText("\u0634\u0646\u0628\u0647");
            ((TextView) view.findViewById(R.id.day2)).setText("1\u0634\u0646\u0628\u0647");
            ((TextView) view.findViewById(R.id.day3)).setText("2\u0634\u0646\u0628\u0647");
            ((TextView) view.findViewById(R.id.day4)).setText("3\u0634\u0646\u0628\u0647");
            ((TextView) view.findViewById(R.id.day5)).setText("4\u0634\u0646\u0628\u0647");
            ((TextView) view.findViewById(R.id.day6)).setText("5\u0634\u0646\u0628\u0647");
            ((TextView) view.findViewById(R.id.day7)).setText("\u062c\u0645\u0639\u0647");
        } else {
            ((TextView) view.findViewById(R.id.day1)).setText("SAT");
            ((TextView) view.findViewById(R.id.day2)).setText("SUN");
            ((TextView) view.findViewById(R.id.day3)).setText("MON");
            ((TextView) view.findViewById(R.id.day4)).setText("TUE");
            ((TextView) view.findViewById(R.id.day5)).setText("WED");
            ((TextView) view.findViewById(R.id.day6)).setText("THU");
            ((TextView) view.findViewById(R.id.day7)).setText("FRI");
        }
        SolarCalendar solarCalendar = new SolarCalendar();
        Day day = new Day();
        day.setYear(getArguments().getInt("year"));
        day.setMonth(getArguments().getInt("month"));
        day.setDay(getArguments().getInt("day"));
        int dayOfWeek = getArguments().getInt("dayOfWeek");
        // MonthViewer passes (weekday + 1) % 7, giving 0 to 6; 0 becomes 7 so columns run 1 to 7,
        // with 1 as the first column.
        if (dayOfWeek == 0){
            dayOfWeek = 7;
        }
        day.setDayOfWeek(dayOfWeek);
        day.setLeap(getArguments().getBoolean("leap"));
        int Today = getArguments().getInt("Today");
        // insideColor must be present, since it is dereferenced straight after with no null check.
        InsideColor insideColor = (InsideColor) getArguments().getSerializable("insideColor");
        getArguments().getInt("selectDay");
        Typeface typeface = null;
        if (insideColor.getFontAddress() != null) {
            typeface = Typeface.createFromAsset(getActivity().getAssets(), insideColor.getFontAddress());
        }
        TextView monthName = view.findViewById(R.id.monthName);
        TextView anotherMonthName = view.findViewById(R.id.monthNameAnother);
        Roozh roozh = new Roozh();
        // Gregorian mode: the solar first day is converted, the main header shows that Gregorian
        // month and year, and the length of that Gregorian month is kept for stretching
        // MonthLength below.
        if (!PersianCalendarView.isShamsiCalendar) {
            roozh.PersianToGregorian(day.getYear(), day.getMonth(), day.getDay());
            monthName.setText(solarCalendar.getMonthMiladi(roozh.getMonth()) + " " + roozh.getYear());
            // Passing true here yields solar month names, the calendar of the secondary header;
            // see StringAnotherMonth.
            anotherMonthName.setText(StringAnotherMonth(true, day.getMonth(), day.getYear(), day.getDay()));
            monthName.setTypeface(Utils.getFontEnglish(getActivity()));
            anotherMonthName.setTypeface(Utils.getFont(getActivity()));

            isLeapMiladi = solarCalendar.isLeap(roozh.getYear());
            miladiLength = solarCalendar.getMonthLengthMiladi(roozh.getMonth(), isLeapMiladi);
        } else {
            monthName.setText(solarCalendar.getMonth(day.getMonth()) + " " + day.getYear());
            anotherMonthName.setText(StringAnotherMonth(false, day.getMonth(), day.getYear(), day.getDay()));
            monthName.setTypeface(Utils.getFont(getActivity()));
            anotherMonthName.setTypeface(Utils.getFontEnglish(getActivity()));
        }
        monthName.setTextColor(getResources().getColor(insideColor.getHeaderTextColor()));
        anotherMonthName.setTextColor(getResources().getColor(insideColor.getHeaderTextColor()));

        monthName.setBackgroundColor(getResources().getColor(insideColor.getHeaderBack()));
        anotherMonthName.setBackgroundColor(getResources().getColor(insideColor.getHeaderBack()));

        LinearLayout daysOfWeeks = view.findViewById(R.id.daysOfWeeks);
        daysOfWeeks.setBackgroundColor(getResources().getColor(insideColor.getDayOfWeek()));
        for (int i = 0; i < daysOfWeeks.getChildCount(); i++) {
            TextView textView = (TextView) daysOfWeeks.getChildAt(i);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
            textView.setTextColor(getResources().getColor(insideColor.getDayOfWeekTextColor()));
        }
        // Cells in the first row run from column dayOfWeek to 7, so dayOfWeek 3 gives 5 days.
        int firstWeek = 8 - dayOfWeek;
        int MonthLength = solarCalendar.getMonthLength(day.getMonth(), day.isLeap());
        if (!PersianCalendarView.isShamsiCalendar) {
            // roozh is reused for the month's last solar day; the days left in the Gregorian month
            // of the first day are added, e.g. a 31-day solar month ending on Gregorian day 21
            // with miladiLength 30 gives 31 + 9 = 40.
            roozh.PersianToGregorian(day.getYear(), day.getMonth(), MonthLength);
            int miladiDayCurrentMonth = roozh.getDay();
            MonthLength = MonthLength + (miladiLength - miladiDayCurrentMonth);
        }
        // days left after the first (partial) week
        int remainingDays = MonthLength - firstWeek;
        // Rows are the full weeks, one more for a partial last week, and one for the first row:
        // length 31 with firstWeek 5 leaves 26, which is 3 full weeks plus 5, so 3 + 1 + 1 = 5
        // rows.
        int count = remainingDays / 7;
        int lastWeek = remainingDays - count * 7;
        if (lastWeek > 0)
            count = count + 1;
        count = count + 1;
        RecyclerView weeks = view.findViewById(R.id.weeks);
        weeks.setLayoutManager(new LinearLayoutManager(getActivity()));
        // MonthLength is passed as the highest day number the adapter draws.
        adapter = new MonthAdapter(getActivity(), count, day, Today, MonthLength, insideColor);
        adapter.setListener(listener);
        weeks.setAdapter(adapter);
        return view;
    }

    public void setListener(MonthAdapter.CalendarChoosed listener) {
        this.listener = listener;
    }

    /**
     * Builds "month year - next month year" in the calendar opposite the one asked for by the
     * flag: true gives solar names, false gives Gregorian names from the converted date. Month 12
     * wraps to month 1 of the next year, e.g. 12 and year Y give month 12 of Y, then month 1 of Y
     * + 1.
     */
    private String StringAnotherMonth(boolean isShamsiCalendar, int month, int year, int day) {
        SolarCalendar solarCalendar = new SolarCalendar();
        if (!isShamsiCalendar) {
            Roozh roozh = new Roozh();
            roozh.PersianToGregorian(year, month, day);
            int miladiMonth = roozh.getMonth();
            if (miladiMonth != 12) {
                return solarCalendar.getMonthMiladi(miladiMonth) + " " + roozh.getYear() + " - " + solarCalendar.getMonthMiladi(miladiMonth + 1) + " " + roozh.getYear();
            } else {
                return solarCalendar.getMonthMiladi(miladiMonth) + " " + roozh.getYear() + " - " + solarCalendar.getMonthMiladi(1) + " " + (roozh.getYear() + 1);
            }

        } else {
            if (month != 12) {
                return solarCalendar.getMonth(month) + " " + year + " - " + solarCalendar.getMonth(month + 1) + " " + year;
            } else {
                return solarCalendar.getMonth(month) + " " + year + " - " + solarCalendar.getMonth(1) + " " + (year + 1);
            }
        }
    }
}
