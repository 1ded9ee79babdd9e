/*
 * Fragment that only inflates fragment_chartered_flight_rules, with no arguments, state or view
 * logic. attachToRoot is false because the fragment manager adds the returned view to the
 * container.
 */
package com.dranotor.bookflight.activities.test.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;

public class CharteredFlightRulesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chartered_flight_rules, container, false);
    }
}
