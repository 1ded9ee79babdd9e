/*
 * Pages through flight detail fragments and picks the fragment class and the page count from
 * reservationType. Type 1 shows DetailFlightFragment pages: one for the outbound flight and a
 * second when a return flight exists. Type 2 shows ForeignFlightFragment pages, one per flight
 * group of the outbound proposal.
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.fragments.DetailFlightFragment;
import com.dranotor.bookflight.fragments.ForeignFlightFragment;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class FlightDetailsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Any other reservation type keeps one page.
     */
    int size = 1;
    private FlightProposal retrurnFlight;
    private int reservationType=1;


    public FlightDetailsPagerAdapter(FragmentManager fm, FlightProposal flightProposal, FlightProposal returnFlight, UserData user, int reservationType) {
        super(fm);

        this.retrurnFlight = returnFlight;
        // Stored so that getItem picks the same fragment class the constructor used to size the
        // pager.
        this.reservationType = reservationType;

        if (reservationType == 1) {
            if (returnFlight != null) {
                size = 2;
            } else size = 1;

        }else if(reservationType==2){
            // Example: a proposal with three flight groups gives three pages, indexed 0 to 2 in
            // "flightType".
            size=flightProposal.getFlightGroups().size();
        }


    }
    @Override
    public Fragment getItem(int position) {
        Bundle bundle=new Bundle();
        Fragment detailFlightFragment=null;
        if (reservationType==1){
            detailFlightFragment = new DetailFlightFragment();

        }else if (reservationType==2){
            detailFlightFragment = new ForeignFlightFragment();
        }
        // "flightType" carries the page index. Pages after 0 get it when a return flight exists,
        // and for type 2, whose pages are the outbound proposal's flight groups.
        if (position == 0) {
            bundle.putInt("flightType", position);
        }else if(retrurnFlight!=null || reservationType==2){
            bundle.putInt("flightType", position);
        }
        if (detailFlightFragment!=null)
            detailFlightFragment.setArguments(bundle);
        return detailFlightFragment;
    }

    @Override
    public int getCount() {
        // Fixed at construction, so later changes to the proposals do not change the page count.
        return size;
    }
}
