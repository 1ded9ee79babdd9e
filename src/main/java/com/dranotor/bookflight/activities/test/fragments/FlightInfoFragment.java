package com.dranotor.bookflight.activities.test.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;
import com.dranotor.bookflight.databinding.FragmentFlightInfoBinding;

/**
 * Shows the flight info layout, bound to the view model of its activity.
 */
public class FlightInfoFragment extends Fragment {
    /**
     * attachToRoot is false; the fragment manager attaches the returned view to container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FragmentFlightInfoBinding binding = FragmentFlightInfoBinding.inflate(inflater, container, false);
        binding.setFlightDetailInfoViewModel(ViewModelProviders.of(getActivity()).get(FlightDetailViewModel.class));
        return binding.getRoot();
    }
}
