/*
 * Shows the passengers of one reservation in a vertical list. The booking request is kept as JSON
 * text in the arguments. Each onCreateView parses it again with Gson into a BookRequest and hands
 * its passenger list to TempBookPassengerAdapter.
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
import com.dranotor.bookflight.activities.TempBooks.adapters.TempBookPassengerAdapter;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.google.gson.Gson;

/**
 * Page 0 of a reservation: its passengers, read from the booking request JSON stored with it.
 */
public class PassengerFragment extends Fragment {

    private static final String ARG_REQUEST_JSON = "request json";

    /**
     * The raw JSON is stored as a plain string, which the bundle keeps and restores when the
     * fragment is recreated.
     */
    public static PassengerFragment newInstance(String requestJsonData) {
        PassengerFragment fragment = new PassengerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_JSON, requestJsonData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_book_passengers, container, false);
        // Gson gives null for a null or empty string, and the result is used without a check, so
        // the arguments must hold a full booking request.
        BookRequest request = new Gson().fromJson(getArguments().getString(ARG_REQUEST_JSON), BookRequest.class);
        // The data is set before the adapter is attached, so the first layout shows the rows.
        TempBookPassengerAdapter adapter = new TempBookPassengerAdapter(getActivity());
        adapter.setDataSet(request.getTransporterPassengersInfoes());
        RecyclerView recyclerView = view.findViewById(R.id.temp_book_passengers_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
