/*
 * Shows page 0 of TicketRulesPagerAdapter, the baggage rules. It receives the whole
 * TicketRulesResponse as a Serializable argument and hands the first result object's rules to a
 * RulesRecyclerViewAdapter of type 1. That adapter keeps only rules whose category contains
 * "Baggage".
 */
package com.dranotor.bookflight.activities.FlightDetails.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.adapters.RulesRecyclerViewAdapter;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;

public class TicketBaggageRulesFragment extends Fragment {

    private static final String ARG = "DataSet";

    /**
     * Must equal BAGGAGE_RULE_TYPE in RulesRecyclerViewAdapter, which picks its filter by
     * comparing against that value.
     */
    private  final int BAGGAGE_RULE_TYPE = 1;

    private TicketRulesResponse ticketRulesResponse;

    public TicketBaggageRulesFragment() {
    }

    public static TicketBaggageRulesFragment newInstance( TicketRulesResponse ticketRulesResponse ) {
        TicketBaggageRulesFragment fragment = new TicketBaggageRulesFragment();
        Bundle args = new Bundle();
        // The response travels through the arguments bundle, so it is written and later read back
        // in onCreate.
        args.putSerializable( ARG , ticketRulesResponse );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ticketRulesResponse = (TicketRulesResponse) getArguments().getSerializable( ARG );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view =  inflater.inflate(R.layout.fragment_ticket_baggage_rules, container, false );
        RecyclerView baggage_rules_recycler_view = view.findViewById(R.id.baggage_rules_recycler_view);
        RulesRecyclerViewAdapter baggage_rules_adapter = new RulesRecyclerViewAdapter( getActivity(), BAGGAGE_RULE_TYPE );
        baggage_rules_recycler_view.setAdapter(baggage_rules_adapter);
        // Takes the rules of the first result object only. An empty list leaves the adapter empty,
        // so it shows one no-rule row; a list with no baggage category ends the same way after
        // filtering.
        if( ticketRulesResponse.getResultObject().get(0).getRules().size() != 0 ){
            baggage_rules_adapter.setDataSet( ticketRulesResponse.getResultObject().get(0).getRules() );
        }
        return view;
    }

}
