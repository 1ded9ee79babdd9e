/*
 * Supplies two fixed pages built from the same TicketRulesResponse: baggage rules at position 0
 * and the other ticket rules at position 1. FragmentPagerAdapter calls getItem only for a position
 * whose fragment is not already in the given manager. Each new page fragment gets the response
 * through its own arguments.
 */
package com.dranotor.bookflight.activities.FlightDetails.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.activities.FlightDetails.Fragments.TicketBaggageRulesFragment;
import com.dranotor.bookflight.activities.FlightDetails.Fragments.TicketRulesFragment;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;

public class TicketRulesPagerAdapter extends FragmentPagerAdapter {

    private TicketRulesResponse ticketRulesResponse;

    public TicketRulesPagerAdapter(FragmentManager fm, TicketRulesResponse ticketRulesResponse ) {
        super(fm);
        this.ticketRulesResponse = ticketRulesResponse;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 give null, but getCount limits requests to those two.
        Fragment fragment = null;
        switch( position ){
            case 0 :
                fragment = TicketBaggageRulesFragment.newInstance(ticketRulesResponse);
                break;
            case 1 :
                fragment = TicketRulesFragment.newInstance(ticketRulesResponse);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The two titles follow the same order as getItem: the first belongs to the baggage page
        // and the second to the ticket rules page. Any other position gets an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "قوانین بار";
                break;
            case 1:
                title = "قوانین بلیط";
                break;
        }
        return title;
    }
}
