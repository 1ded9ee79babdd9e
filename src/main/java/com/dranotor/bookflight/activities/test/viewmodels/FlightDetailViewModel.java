package com.dranotor.bookflight.activities.test.viewmodels;

import android.arch.lifecycle.ViewModel;

/**
 * The view model of the flight detail screen, bound to fragment_flight_info as its
 * FlightDetailInfoViewModel variable.
 */
public class FlightDetailViewModel extends ViewModel {
}
