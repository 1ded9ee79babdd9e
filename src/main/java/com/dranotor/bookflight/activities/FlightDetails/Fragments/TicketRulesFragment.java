/*
 * Shows page 1 of TicketRulesPagerAdapter, the non-baggage ticket rules. It receives the whole
 * TicketRulesResponse as a Serializable argument and hands the first result object's rules to a
 * RulesRecyclerViewAdapter of type 2. That adapter drops every rule whose category contains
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

public class TicketRulesFragment extends Fragment {

    private static final String ARG = "DataSet";

    /**
     * Must equal FLIGHT_RULE_TYPE in RulesRecyclerViewAdapter; any other value makes the adapter
     * keep all rules.
     */
    private  final int FLIGHT_RULE_TYPE = 2;

    private TicketRulesResponse ticketRulesResponse;

    public TicketRulesFragment() {
    }

    public static TicketRulesFragment newInstance( TicketRulesResponse ticketRulesResponse ) {
        TicketRulesFragment fragment = new TicketRulesFragment();
        Bundle args = new Bundle();
        // The response is stored in the arguments bundle and read back in onCreate before the view
        // is built.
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
        View view =  inflater.inflate(R.layout.fragment_ticket_rules, container, false );
        RecyclerView ticket_rules_recycler_view = view.findViewById(R.id.ticket_rules_recycler_view);
        RulesRecyclerViewAdapter ticket_rules_adapter = new RulesRecyclerViewAdapter( getActivity(), FLIGHT_RULE_TYPE  );
        ticket_rules_recycler_view.setAdapter(ticket_rules_adapter);
        // Uses only the first result object's rules. When the list is empty, or every rule is
        // baggage, the adapter shows its single no-rule row.
        if( ticketRulesResponse.getResultObject().get(0).getRules().size() != 0 ){
            ticket_rules_adapter.setDataSet(ticketRulesResponse.getResultObject().get(0).getRules());
        }
        return view;
    }
}
