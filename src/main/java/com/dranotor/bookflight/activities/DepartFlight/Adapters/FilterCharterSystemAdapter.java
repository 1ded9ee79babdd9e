package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;

import com.dranotor.bookflight.R;

/**
 * Charter and scheduled flights of the results filter.
 */
public class FilterCharterSystemAdapter extends FilterCheckAdapter {

    private OnSellerTypeCheckedListener listener;

    public FilterCharterSystemAdapter(Context context) {
        super(context, R.string.charter, R.string.system);
    }

    public void setOnSellerTypeCheckedListener(OnSellerTypeCheckedListener listener) {
        this.listener = listener;
    }

    public void clearCharterSystemCheckBoxes() {
        clearChecks();
    }

    @Override
    void onRowChecked(int position, boolean isChecked) {
        switch (position) {
            case 0:
                listener.onCharterChecked(isChecked);
                break;
            case 1:
                listener.onSystemChecked(isChecked);
                break;
        }
    }

    public interface OnSellerTypeCheckedListener {
        void onCharterChecked(boolean isChecked);

        void onSystemChecked(boolean isChecked);
    }
}
