/*
 * Pages through preview fragments: one for the outbound flight and a second when a return flight
 * is given. Each fragment is built by FlightFragment.newInstance from the reservation type, the
 * passenger list and the page index.
 */
package com.dranotor.bookflight.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.FlightFragment;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

import java.util.ArrayList;
import java.util.List;

public class FlightPreviewAdapter extends FragmentPagerAdapter {
	private final int kindReservationType;
	private FlightProposal flight;
	private FlightProposal returnFlight;
	private int fragmentNumber = 1;
	private List<TransporterPassengersInfo> passenger=new ArrayList<>();

	public FlightPreviewAdapter(FragmentManager fm, FlightProposal flight, FlightProposal returnFlight,List<TransporterPassengersInfo> passenger,int type) {
		super(fm);
		this.kindReservationType=type;
		if (returnFlight != null)
			fragmentNumber = 2;

		this.flight = flight;
		this.returnFlight = returnFlight;
		// Keeps the caller's list itself, replacing the empty list created above.
		this.passenger=passenger;
	}

	@Override
	public Fragment getItem(int position) {
		// Each page gets a new fragment built from the same passengers and type; only the page
		// index differs.
		return FlightFragment.newInstance(kindReservationType,passenger,position);
	}

	@Override
	public int getCount() {
		return fragmentNumber;
	}
}
