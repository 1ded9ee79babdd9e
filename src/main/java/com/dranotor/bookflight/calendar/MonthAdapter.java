/*
 * A RecyclerView adapter where each row is one week of seven day cells. Row 0 starts at the
 * month's first weekday and later rows start at column 1; cells beyond the length limit stay
 * hidden. Each shown cell gets its day number in both calendars, colours from InsideColor, and one
 * of three states: selected, today or later (clickable), or past (grey). Days are packed as
 * yyyyMMdd integers so they compare numerically with today and with the static
 * PersianCalendarView.selectedDay, which a click writes before every row is rebound and the
 * listener is called.
 */
package com.dranotor.bookflight.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.HolderWeek> {

    private static final String TAG = "MonthAdapter";
    private Context context;
    int grayColor;
    private Typeface typeface = null;
    private boolean isFirstDayRendering = false;
    private int firstRenderedDay = 0;
    private Day day;
    /**
     * Packed yyyyMMdd threshold in the same solar packing as the cells; any cell below it is drawn
     * as past.
     */
    private int today;
    /**
     * Highest day number drawn; in Gregorian mode it can exceed the solar month length, as Month
     * computes.
     */
    private int length;
    private InsideColor insideColor;
    private CalendarChoosed listener;

    /**
     * Leaves context, day and insideColor unset; update sets all but insideColor and grayColor,
     * both of which binding reads.
     */
    public MonthAdapter() {
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only cells tagged with their packed date get this listener, so the tag parses back
            // to that Integer.
            PersianCalendarView.selectedDay = Integer.parseInt(v.getTag().toString());
            // Every row is rebound because the cell that held the old selection may sit in any
            // week.
            notifyDataSetChanged();
            if (listener != null){
                listener.onCalendarClicked();
            }
        }
    };

    /**
     * Replaces the month data without notifying; the caller must trigger a rebind.
     */
    public void update(Context context, int numberOfWeeks, Day day, int today, int length) {
        this.context = context;
        this.numberOfWeeks = numberOfWeeks;
        this.day = day;
        this.today = today;
        this.length = length;
    }

    public interface CalendarChoosed {
        void onCalendarClicked();
    }

    public MonthAdapter(Context context, int numberOfWeeks, Day day, int today, int length, InsideColor insideColor) {
        this.context = context;
        this.numberOfWeeks = numberOfWeeks;
        this.day = day;
        this.today = today;
        this.length = length;
        grayColor = context.getResources().getColor(R.color.light_gray);
        this.insideColor = insideColor;
        if (insideColor.getFontAddress() != null) {
            typeface = Typeface.createFromAsset(context.getAssets(), insideColor.getFontAddress());
        }
    }

    public void setListener(CalendarChoosed listener) {
        this.listener = listener;
    }

    /**
     * Row count computed by Month: full weeks plus the first and any partial last week.
     */
    private int numberOfWeeks;

    public class HolderWeek extends RecyclerView.ViewHolder {
        private View day1;
        private View day2;
        private View day3;
        private View day4;
        private View day5;
        private View day6;
        private View day7;

        public HolderWeek(View itemView) {
            super(itemView);
            day1 = itemView.findViewById(R.id.day1);
            day2 = itemView.findViewById(R.id.day2);
            day3 = itemView.findViewById(R.id.day3);
            day4 = itemView.findViewById(R.id.day4);
            day5 = itemView.findViewById(R.id.day5);
            day6 = itemView.findViewById(R.id.day6);
            day7 = itemView.findViewById(R.id.day7);
        }
    }

    @Override
    public HolderWeek onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_week, parent, false);
        return new HolderWeek(view);
    }

    @Override
    public void onBindViewHolder(HolderWeek holder, int position) {
        // First column that holds a day: the month's weekday for row 0, column 1 for every later
        // row.
        int startWithSat = 0;
        if (position > 0) {
            startWithSat = 1;
        } else {
            startWithSat = day.getDayOfWeek();
        }

        // A recycled row may hold the cells of another week: each starts hidden and is shown
        // below only when it holds a day of this one.
        for (int j = 1; j < 8; j++) {
            findView(j, holder).setVisibility(View.INVISIBLE);
        }
        for (int j = startWithSat, z = 0; j < 8; j++, z++) {
            int completeDay;
            if (position > 0) {
                // z counts from column 1, so with first day 1 on weekday 3, row 1 column 1 gives 1
                // + 0 - 2 + 7 = 6, just after row 0's days 1 to 5.
                completeDay = day.getDay() + z - (day.getDayOfWeek() - 1) + position * 7;
            } else {
                // In row 0, z is 0 at the first-day column, so days count up from day.getDay().
                completeDay = day.getDay() + z;
            }
            // date packed as yyyyMMdd
            int rawDate = 0;
            // Year Y, month 5, day 9 packs as Y * 10000 + 509; a stretched day such as 35 packs as
            // Y * 10000 + 535.
            rawDate = day.getYear();
            rawDate *= 100;
            rawDate += day.getMonth();
            rawDate *= 100;
            rawDate += completeDay;

            // Cells past the last day are skipped and stay hidden.
            if (completeDay > length) {
                continue;
            }
            Log.d(TAG, "onBindViewHolder ");
            View view = findView(j, holder);
            view.setVisibility(View.VISIBLE);
            TextView anotherDate = view.findViewById(R.id.anotherDate);
            TextView mainDate = view.findViewById(R.id.mainDate);
            // Solar mode shows the solar number large and the converted Gregorian day small;
            // Gregorian mode shows the Gregorian day large and recovers the solar day by
            // converting the Gregorian date back.
            if (PersianCalendarView.isShamsiCalendar) {
                anotherDate.setText(getCristenDay(rawDate)[1]);
                anotherDate.setTypeface(Utils.getFontEnglish(context));
                mainDate.setText(String.valueOf(completeDay));
                mainDate.setTypeface(Utils.getFont(context));
            } else {
                mainDate.setText(getCristenDay(rawDate)[1]);
                mainDate.setTypeface(Utils.getFontEnglish(context));
                anotherDate.setText(getPersianDay(getCristenDay(rawDate)[0]));
                anotherDate.setTypeface(Utils.getFont(context));
            }

            // Column 7, the last weekday column, takes the weekend colour before any state colour
            // below overrides it.
            if (j == 7) {
                mainDate.setTextColor(context.getResources().getColor(insideColor.getWeekEnd()));
                anotherDate.setTextColor(context.getResources().getColor(insideColor.getWeekEnd()));
            } else {
                mainDate.setTextColor(context.getResources().getColor(insideColor.getSingleDayTextColor()));
                anotherDate.setTextColor(context.getResources().getColor(insideColor.getSingleDayTextColor()));
            }

            // Checked in this order: the selected cell, then today or later (tagged and
            // clickable), then past days (grey, with no tag or listener).
            if (PersianCalendarView.selectedDay == rawDate) {
                // The selected cell keeps its tag and listener, so it can be clicked again.
                view.setTag(rawDate);
                view.setOnClickListener(clickListener);
                mainDate.setTextColor(context.getResources().getColor(insideColor.getSelectDay()));
                anotherDate.setTextColor(context.getResources().getColor(insideColor.getSelectDay()));
                view.setBackgroundResource(R.drawable.round_back);
            }
            else if (rawDate >= today) {
                view.setTag(rawDate);
                view.setBackgroundResource(R.drawable.round_back_white);
                view.setOnClickListener(clickListener);
            }
            else if (rawDate < today) {
                // A recycled cell may still carry a tag and listener from a later day, so both are
                // cleared for past days.
                view.setTag(null);
                view.setOnClickListener(null);
                view.setBackgroundResource(R.drawable.round_back_white);
                TextView txtNumber = view.findViewById(R.id.mainDate);
                txtNumber.setTextColor(grayColor);
                txtNumber = view.findViewById(R.id.anotherDate);
                txtNumber.setTextColor(grayColor);
            }
        }
    }

    /**
     * Maps columns 1 to 7 to the row's cells; any other value returns null.
     */
    private View findView(int j, HolderWeek holder) {
        View view = null;
        switch (j) {
            case 1:
                view = holder.day1;
                break;
            case 2:
                view = holder.day2;
                break;
            case 3:
                view = holder.day3;
                break;
            case 4:
                view = holder.day4;
                break;
            case 5:
                view = holder.day5;
                break;
            case 6:
                view = holder.day6;
                break;
            case 7:
                view = holder.day7;
                break;
        }
        return view;
    }

    @Override
    public int getItemCount() {
        return numberOfWeeks;
    }

    /**
     * Unpacks yyyyMMdd, converts to Gregorian, and returns the Gregorian date packed with
     * zero-padded month and day, e.g. year G, month 3, day 7 gives "G0307", plus the unpadded day
     * "7".
     */
    private String[] getCristenDay(int rawDate) {
        String[] results = new String[2];
        int day = rawDate % 100;
        int yearMonth = rawDate / 100;
        int month = yearMonth % 100;
        int year = yearMonth / 100;
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(year, month, day);
        int gregorianDay = roozh.getDay();
        int gregorianMonth = roozh.getMonth();
        int gregorianYear = roozh.getYear();

        results[0] = gregorianYear + String.format("%02d", gregorianMonth) + String.format("%02d", gregorianDay);
        results[1] = gregorianDay + "";
        return results;
    }

    /**
     * Reverse of getCristenDay's first result: parses the packed Gregorian string and returns only
     * the converted solar day.
     */
    private String getPersianDay(String gregorianDate) {
        int rawDate = Integer.parseInt(gregorianDate);
        int day = rawDate % 100;
        int yearMonth = rawDate / 100;
        int month = yearMonth % 100;
        int year = yearMonth / 100;
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(year, month, day);
        int persianDay = roozh.getDay();
        return persianDay + "";
    }
}
