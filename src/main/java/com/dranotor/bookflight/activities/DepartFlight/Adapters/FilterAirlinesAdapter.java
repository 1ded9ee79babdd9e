package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;

/**
 * The airline list of the results filter. The domestic results screen listens to it for an
 * airline ticked or unticked.
 */
public class FilterAirlinesAdapter {

    public interface OnAirlinesSelectedListener {
        void onOneAirlineTouched(FilterAirlineRow airline, boolean checked);
    }
}
