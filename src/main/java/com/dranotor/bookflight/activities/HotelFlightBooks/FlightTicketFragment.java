/*
 * A page fragment with no arguments that inflates the hotel-flight ticket layout, binds to its
 * host as OnTicketFragmentInteractionListener from onAttach to onDetach, and fails at once when
 * the host lacks that interface.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;

/**
 * Page at position 1 of the tickets pager. Its host must implement
 * OnTicketFragmentInteractionListener.
 */
public class FlightTicketFragment extends Fragment {

    private OnTicketFragmentInteractionListener mListener;

    public FlightTicketFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty arguments Bundle, so getArguments returns a Bundle rather
     * than null.
     */
    public static FlightTicketFragment newInstance() {
        FlightTicketFragment fragment = new FlightTicketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_hotel_flight_ticket, container, false);
        // Turned back upright inside the ViewPager the activity rotates by 180 degrees.
        v.setRotation(180);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a wrong host is reported by name as soon as the fragment
        // attaches.
        if (context instanceof OnTicketFragmentInteractionListener) {
            mListener = (OnTicketFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnTicketFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps a detached fragment from holding on to the activity.
        mListener = null;
    }

    public interface OnTicketFragmentInteractionListener {
        void onFlightFragmentInteraction();
    }
}
