/*
 * Pages through one FlightActivityFragment per flight leg: a single page, or two when a return
 * flight is given. Each fragment is told its page index as "flightType".
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.FlightActivityFragment;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class FlightPassengerActivityAdapter extends FragmentPagerAdapter {
	private FlightProposal flight;
	private FlightProposal returnFlight;
	/**
	 * Becomes two only when the return flight is non-null; otherwise the default of one stays.
	 */
	private int fragmentNumber = 1;

	public FlightPassengerActivityAdapter(FragmentManager fm, FlightProposal flight, FlightProposal returnFlight) {
		super(fm);
		if (returnFlight != null)
			fragmentNumber = 2;

		this.flight = flight;
		this.returnFlight = returnFlight;
	}

	@Override
	public Fragment getItem(int position) {
		FlightActivityFragment flightActivityFragment = new FlightActivityFragment();
		Bundle bundle = new Bundle();
		// Both branches store the position, so page 0 gets 0 and page 1 gets 1.
		if (position == 0) {
			bundle.putInt("flightType", position);
		} else bundle.putInt("flightType", position);

		flightActivityFragment.setArguments(bundle);
		return flightActivityFragment;
	}

	@Override
	public int getCount() {
		return fragmentNumber;
	}
}
