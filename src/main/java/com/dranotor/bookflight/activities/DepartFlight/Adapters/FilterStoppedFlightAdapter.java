package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;

import com.dranotor.bookflight.R;

/**
 * The stop counts (none, one, two) of the results filter, for the departure leg or, with
 * isReturn, the return leg.
 */
public class FilterStoppedFlightAdapter extends FilterCheckAdapter {

    private final boolean isReturn;
    private OnStoppedFlightsListener listener;

    public FilterStoppedFlightAdapter(Context context, boolean isReturn) {
        super(context, R.string.without_stop, R.string.one_stop_filter, R.string.two_stops_filter);
        this.isReturn = isReturn;
    }

    public void setOnStoppedFlightsListner(OnStoppedFlightsListener listener) {
        this.listener = listener;
    }

    public void clearStoppedCheckBoxes() {
        clearChecks();
    }

    @Override
    void onRowChecked(int position, boolean isChecked) {
        switch (position) {
            case 0:
                listener.onNoneStoppedChecked(isChecked, isReturn);
                break;
            case 1:
                listener.onOneStoppedChecked(isChecked, isReturn);
                break;
            case 2:
                listener.onTwoStoppedChecked(isChecked, isReturn);
                break;
        }
    }

    public interface OnStoppedFlightsListener {
        void onNoneStoppedChecked(boolean isChecked, boolean isReturn);

        void onOneStoppedChecked(boolean isChecked, boolean isReturn);

        void onTwoStoppedChecked(boolean isChecked, boolean isReturn);
    }
}
