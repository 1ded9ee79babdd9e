/*
 * Shows the hotel tickets page: onCreateView inflates the ticket layout, finds its recycler view,
 * attaches a HotelTicketAdapter built from the host activity and turns the whole view by 180
 * degrees before returning it. onAttach requires the host context to implement the listener
 * interface and keeps it until onDetach clears it. The remaining lifecycle callbacks only log
 * under the fixed tag.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.CustomRecyclerView;

public class HotelTicketFragment extends Fragment {

    private final String TAG = "HotelTicketFragment";

    private CustomRecyclerView hotel_tickets_recyclerView;

    private OnHotelFragmentInteractionListener mListener;

    public HotelTicketFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty arguments bundle, keeping the public no-argument
     * constructor that the framework uses when it recreates fragments.
     */
    public static HotelTicketFragment newInstance() {
        HotelTicketFragment fragment = new HotelTicketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_flight_ticket, container, false);

        hotel_tickets_recyclerView = v.findViewById(R.id.hotel_tickets_recyclerView);

        // getActivity is available here because onCreateView runs after onAttach.
        HotelTicketAdapter adapter = new HotelTicketAdapter(getActivity());
        hotel_tickets_recyclerView.setAdapter(adapter);

        // Hotel_FlightTicketsActivity turns its ViewPager by 180 degrees as well, so the two turns
        // cancel and the page content appears upright while the pager's page order stays mirrored.
        v.setRotation(180);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks the interface fails at attach time, rather than when the listener is
        // first used.
        if (context instanceof OnHotelFragmentInteractionListener) {
            mListener = (OnHotelFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnHotelFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach ");
        // Dropped on detach so the fragment no longer refers to the activity.
        mListener = null;
    }

    public interface OnHotelFragmentInteractionListener {
        void onHotelFragmentInteraction();
    }

}
