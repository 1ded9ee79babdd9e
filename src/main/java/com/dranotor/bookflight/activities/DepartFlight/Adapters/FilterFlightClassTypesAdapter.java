package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;

import com.dranotor.bookflight.R;

/**
 * The cabin classes of the results filter.
 */
public class FilterFlightClassTypesAdapter extends FilterCheckAdapter {

    private OnClassTypeCheckedListener listener;

    public FilterFlightClassTypesAdapter(Context context) {
        super(context, R.string.economy_class_fa, R.string.business_class_fa, R.string.first_class_fa, R.string.premium_class_fa);
    }

    public void setOnClassTypeCheckedListener(OnClassTypeCheckedListener listener) {
        this.listener = listener;
    }

    public void clearClassTypesCheckBoxes() {
        clearChecks();
    }

    @Override
    void onRowChecked(int position, boolean isChecked) {
        switch (position) {
            case 0:
                listener.onEconomyChecked(isChecked);
                break;
            case 1:
                listener.onBusinessChecked(isChecked);
                break;
            case 2:
                listener.onFirstClassChecked(isChecked);
                break;
            case 3:
                listener.onPremiumClassChecked(isChecked);
                break;
        }
    }

    public interface OnClassTypeCheckedListener {
        void onEconomyChecked(boolean isChecked);

        void onBusinessChecked(boolean isChecked);

        void onFirstClassChecked(boolean isChecked);

        void onPremiumClassChecked(boolean isChecked);
    }
}
