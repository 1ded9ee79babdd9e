/*
 * Shows one PNR's flight legs in a vertical list. The PNR travels in the fragment's arguments as a
 * Serializable, so it survives the fragment being recreated. onCreateView reads it back and hands
 * its itineraries to ItineraryAdapter.
 */
package com.dranotor.bookflight.activities.TempBooks.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.adapters.ItineraryAdapter;
import com.dranotor.bookflight.models.ticket.Entity;

/**
 * Page 1 of a reservation: the flight legs of one of its PNRs.
 */
public class ItineraryFragment extends Fragment {

    private static final String ARG_PNR = "pnr";

    /**
     * Use this factory rather than the constructor: the system recreates fragments through the
     * no-argument constructor, and only the arguments bundle is restored.
     */
    public static ItineraryFragment newInstance(Entity pnr) {
        ItineraryFragment fragment = new ItineraryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PNR, pnr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_book_itineraries, container, false);
        // getArguments is non-null only when the fragment was built through newInstance, and the
        // cast expects the Entity stored there.
        Entity pnr = (Entity) getArguments().getSerializable(ARG_PNR);
        ItineraryAdapter adapter = new ItineraryAdapter(getActivity());
        adapter.setDataSet(pnr.getUserTicketItineraries());
        RecyclerView recyclerView = view.findViewById(R.id.itineraries_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
