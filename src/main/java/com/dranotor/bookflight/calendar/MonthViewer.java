/*
 * A pager adapter that builds one Month fragment per page for monthNumber pages. It keeps one
 * shared Calendar that each getItem moves by the page distance from the previous call, so each
 * page's month depends on the position of the call before it. getItemPosition returns
 * POSITION_NONE, so the pager recreates every page when the data set changes.
 */
package com.dranotor.bookflight.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Calendar;

public class MonthViewer extends FragmentStatePagerAdapter {
	private int monthNumber=0;
	private int lastPosition=0;
	private Calendar calendar;
	private int[] solarDate;
	private SolarCalendar solarCalendar;
	private int threshold;
	private InsideColor insideColor;
	private MonthAdapter.CalendarChoosed listener;
    private int selectDay;

    public MonthViewer(FragmentManager fm,int daysPassed,int monthNumber, InsideColor insideColor, int selectDay, int threshold) {
        super(fm);
		this.monthNumber = monthNumber;
		this.insideColor = insideColor;
        this.selectDay = selectDay;
		this.threshold = threshold;
        calendar = Calendar.getInstance();
        // Starting point is now plus daysPassed days.
        calendar.add(Calendar.DAY_OF_MONTH, daysPassed);
		solarCalendar = new SolarCalendar();
        solarDate = solarCalendar.gregoriantosolar(calendar.getTime());
	}
    @Override
    public Fragment getItem(int position) {
		Month month = new Month();
		month.newInstance(listener);
		// Moves by whole months relative to lastPosition, then forward 15 days, before snapping to
		// a month start below.
		calendar.add(Calendar.MONTH, position - lastPosition);
        calendar.add(Calendar.DAY_OF_MONTH, 15);
		if (PersianCalendarView.isShamsiCalendar) {
			int[] solarDate= solarCalendar.gregoriantosolar(calendar.getTime());
			// Snaps to solar day 1: at solar day 20, adding 1 - 20 = -19 days lands on day 1.
			calendar.add(Calendar.DAY_OF_MONTH, 1 -solarDate[2]);
		}else {
			// Snaps to Gregorian day 1 by going back the current day number minus one.
			calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_MONTH) - 1));
		}
		int[] solarDate=solarCalendar.gregoriantosolar(calendar.getTime());
		boolean isLeap = solarCalendar.isLeap(solarDate[0]);
		Bundle args = new Bundle();
		args.putInt("Today",threshold);
		args.putInt("year", solarDate[0]);
		args.putInt("month", solarDate[1]);
		args.putInt("day", solarDate[2]);
		// Weekday shifted by one and kept in 0 to 6; Month turns 0 into 7.
		args.putInt("dayOfWeek", (solarDate[3] +1)%7);
        args.putInt("selectDay", selectDay);
		args.putBoolean("leap", isLeap);
		args.putSerializable("insideColor",insideColor);
		month.setArguments(args);
		// Saved so the next getItem moves relative to this page.
		lastPosition=position;
        return month;
	}

	@Override
	public int getCount() {
		return monthNumber;
	}

	public void setListener(MonthAdapter.CalendarChoosed listener) {
		this.listener = listener;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	

}
