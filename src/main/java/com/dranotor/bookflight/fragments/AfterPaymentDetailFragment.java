/*
 * Shows the details of one issued booking: onCreate reads a serialized ResultObjectIssue from the
 * arguments under the key "flight". onCreateView inflates the layout and passes that object to
 * setTicket, which fills the text views. The passenger fields come from the first entry of the
 * booking's passenger list. The reference number, status and total come from the booking object
 * itself.
 */
package com.dranotor.bookflight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;
import com.dranotor.bookflight.models.pnr.TicketDetail;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

public class AfterPaymentDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;
    private View rootView;
    private ResultObjectIssue flight;

    public AfterPaymentDetailFragment() {
        // Required empty public constructor
    }


    public static AfterPaymentDetailFragment newInstance(String param1, String param2) {
        AfterPaymentDetailFragment fragment = new AfterPaymentDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects the stored Serializable to be a ResultObjectIssue; a value of any
            // other type throws ClassCastException here.
            flight = (ResultObjectIssue) getArguments().getSerializable("flight");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_after_payment_detail, container, false);

        setTicket(flight);


        return rootView;
    }

    private void setTicket(ResultObjectIssue flight) {
        // Any exception in this block, such as an empty passenger list, a missing key or a birth
        // date shorter than ten characters, is printed and skips the remaining passenger fields.
        // The booking-level fields after the catch are set either way.
        try {
            // The passenger arrives as Gson's LinkedTreeMap, so each field is read by its JSON
            // key. The ticket detail is itself a JSON string inside that map, so it is parsed a
            // second time into TicketDetail.
            LinkedTreeMap passenger=(LinkedTreeMap) flight.getUserTicketPassengers().get(0);
            // The birth date keeps its first ten characters, so for "yyyy-MM-ddTHH:mm:ss" it shows
            // "yyyy-MM-dd". The fare goes through Double.toString, so 1250000 reads "1250000.0"
            // and 12500000 reads "1.25E7".
            TicketDetail ticketDetail=new Gson().fromJson((String) passenger.get("ticketDetailJsonData"), TicketDetail.class);

            ((TextView) rootView.findViewById(R.id.birth_date)).setText(((String)passenger.get("dateOfBirth")).substring(0, 10));
            ((TextView) rootView.findViewById(R.id.passenger_name)).setText((String)passenger.get("persianName") + " " + (String)passenger.get("persianLastName"));
            ((TextView) rootView.findViewById(R.id.airline)).setText(ticketDetail.getAirlineCode());
            ((TextView) rootView.findViewById(R.id.date_price)).setText(Double.toString(ticketDetail.getFare().doubleValue()));
            ((TextView) rootView.findViewById(R.id.flight_number)).setText(ticketDetail.getTicketNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) rootView.findViewById(R.id.pnr)).setText(flight.getOperatorReferenceNumber());
        ((TextView) rootView.findViewById(R.id.status)).setText(String.valueOf(flight.getTicketStatusId()));
        ((TextView) rootView.findViewById(R.id.total)).setText(String.valueOf(flight.getTotalPrice()));
    }


}
