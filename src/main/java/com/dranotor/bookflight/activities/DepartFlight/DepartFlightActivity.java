package com.dranotor.bookflight.activities.DepartFlight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableFragment;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;

import java.util.List;

/**
 * The search results: the flights of the departure leg and, for a round trip, then those of the
 * return leg; a picked flight (or pair) goes on to the flight details.
 */
public class DepartFlightActivity extends ParentActivity implements AvailableFragment.OnAvailableFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_flight);
        if (savedInstanceState == null && new SharedPrefManager(this).getReservationType() == 1) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.depart_flight_container, AvailableFragment.newInstance(1), AvailableFragment.TAG)
                    .commit();
        }
    }

    /**
     * A flight was picked (AvailableFragment has posted it): after the departure leg of a round
     * trip the return leg is listed over it, otherwise the details open.
     */
    @Override
    public void onDepartAvailableFragmentInteraction() {
        Fragment depart = getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG);
        if (UserData.getInstance().isRounded() && depart != null && !depart.isHidden()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(depart)
                    .add(R.id.depart_flight_container, AvailableFragment.newInstance(2), AvailableFragment.TAG_RETURN)
                    .addToBackStack(AvailableFragment.TAG_RETURN)
                    .commit();
        } else {
            startActivity(new Intent(this, DetailsFlightActivity.class));
        }
    }

    /** Back from the return leg shows the departure leg again; back from that one closes the results. */
    @Override
    public void onCloseAvailableFragment() {
        onBackPressed();
    }

    @Override
    public void onFilterCLicked(List<FilterAirlineRow> rows, long min, long max) {
    }

    @Override
    public void onFilterResultChanged(int size) {
    }

    @Override
    public void onRemoveFilterFragment() {
    }
}
