package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;

import com.dranotor.bookflight.R;

/**
 * The departure time bands (morning, afternoon, night) of the results filter, for the departure
 * leg or, with isReturn, the return leg.
 */
public class FilterFlightTimeAdapter extends FilterCheckAdapter {

    private final boolean isReturn;
    private OnFilterTimeFlightCheckedListener listener;

    public FilterFlightTimeAdapter(Context context, boolean isReturn) {
        super(context, R.string.morning_filter, R.string.afternoon_filter, R.string.night_filter);
        this.isReturn = isReturn;
    }

    public void setOnFilterTimeFlightCheckedListener(OnFilterTimeFlightCheckedListener listener) {
        this.listener = listener;
    }

    public void clearTimeCheckboxes() {
        clearChecks();
    }

    @Override
    void onRowChecked(int position, boolean isChecked) {
        switch (position) {
            case 0:
                listener.onFilterMorningTimeChecked(isChecked, isReturn);
                break;
            case 1:
                listener.onFilterAfterNoonTimeChecked(isChecked, isReturn);
                break;
            case 2:
                listener.onFilterNightTimeChecked(isChecked, isReturn);
                break;
        }
    }

    public interface OnFilterTimeFlightCheckedListener {
        void onFilterMorningTimeChecked(boolean isChecked, boolean isReturn);

        void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isReturn);

        void onFilterNightTimeChecked(boolean isChecked, boolean isReturn);
    }
}
