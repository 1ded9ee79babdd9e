/*
 * Supplies a two-page pager: the hotel tickets page at position 0 and the flight tickets page at
 * position 1, with tab titles read from string resources through the stored context. getItem
 * creates each fragment only on the first request for its position and returns the same cached
 * instance after that. Any other position gives null from getItem and an empty title.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.bookflight.R;

public class HotelFlightsPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    /**
     * Cached page fragments, both null until getItem first asks for their position.
     */
    private HotelTicketFragment hotelTicketFragment = null;
    private FlightTicketFragment flightTicketFragment = null;
    private FragmentManager fragmentManager;

    public HotelFlightsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (hotelTicketFragment == null)
                    hotelTicketFragment = HotelTicketFragment.newInstance();
                return hotelTicketFragment;

            case 1:
                if (flightTicketFragment == null)
                    flightTicketFragment = FlightTicketFragment.newInstance();
                return flightTicketFragment;

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Stays the empty string for any position other than 0 and 1.
        String title = "";
        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.my_hotel_tickets);
                break;

            case 1:
                title = context.getResources().getString(R.string.my_flight_tickets);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases handled in getItem and getPageTitle.
        return 2;
    }
}
