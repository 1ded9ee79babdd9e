/*
 * Shows one leg of a foreign flight proposal: a charter or system badge, the class name, segment
 * details from the leg's flight group, a route-and-date title, and prices per passenger type. The
 * outbound proposal is always read from FlightController. flightType, read from the "flightType"
 * argument, picks group 0 as the departing leg or group 1 as the return leg of that same proposal.
 * newInstance sets no arguments, so flightType stays 0 unless the caller supplies arguments.
 * onCreateView calls bindItems, which ends by calling pricingManager.
 */
package com.dranotor.bookflight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.ForeignFlightDetailsAdapter;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;

public class ForeignFlightFragment extends Fragment {

    /**
     * Fetched in the constructor. It supplies the origin and destination names and the child count
     * that pricingManager reads.
     */
    private UserData userData;
    private View rootView;

    FlightProposal flight;
    int flightType;

    public static ForeignFlightFragment newInstance() {
        return (new ForeignFlightFragment());
    }

    public ForeignFlightFragment() {
        userData = UserData.getInstance();
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flightType = getArguments().getInt("flightType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.foreign_flight_details_fragment, container, false);
        // Must be non-null here, because bindItems reads its groups, charter flag and pricing
        // directly.
        flight = FlightController.getOurInstance().getOutBound();
        bindItems();
        rootView.setRotation(180);
        return rootView;
    }

    private void bindItems() {
        TextView textViewTitle = rootView.findViewById(R.id.flight_details_info);
        textViewTitle.setTypeface(Utils.getBoldFont(getActivity()));
        FlightGroup departFlightGroup = flight.getFlightGroups().get(0);
        // When the proposal has only one group, this is null, and a non-zero flightType then
        // passes null to the adapter.
        FlightGroup returnFlightGroup = flight.getFlightGroups().size() > 1 ? flight.getFlightGroups().get(1) : null;

        TextView textViewSystemType = rootView.findViewById(R.id.text_system_charter);
        // A charter flight gets the charter label and drawable with white text. Otherwise the
        // system label and drawable are used with black text.
        if (flight.getIsCharter()) {
            textViewSystemType.setText(R.string.charter);
            textViewSystemType.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.charter_background));
            textViewSystemType.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else {
            textViewSystemType.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.system_background));
            textViewSystemType.setText(R.string.system);
            textViewSystemType.setTextColor(getActivity().getResources().getColor(R.color.black));
        }

        TextView textViewClassTitle = rootView.findViewById(R.id.text_class_type);
        // An empty class name hides the view. The name must not be null, or equals is called on
        // null.
        if (!departFlightGroup.getClassTypeName().equals("")) {
            textViewClassTitle.setText(departFlightGroup.getClassTypeName());
            textViewClassTitle.setVisibility(View.VISIBLE);
        } else
            textViewClassTitle.setVisibility(View.GONE);

        RecyclerView flightGroupInfoRecy = rootView.findViewById(R.id.foreign_flight_recycler);
        flightGroupInfoRecy.setNestedScrollingEnabled(true);

        //if flight is depart
        ForeignFlightDetailsAdapter flightDetailsAdapter;
        // The title is built from UserData names and the no-argument Utils date formatters, not
        // from this flight's timestamps. The return title swaps the two ends.
        if (flightType == 0) {
            flightDetailsAdapter = new ForeignFlightDetailsAdapter(getActivity(), departFlightGroup);
            textViewTitle.setText(userData.getOrigin().getName() + " " + rootView.getResources().getString(R.string.to) + " " + userData.getDestination().getName() + " " + Utils.getDepartDateLong() + " " + Utils.getDepartDateLongMiladi());
        } else {
            flightDetailsAdapter = new ForeignFlightDetailsAdapter(getActivity(), returnFlightGroup);
            textViewTitle.setText(userData.getDestination().getName() + " " + rootView.getResources().getString(R.string.to) + " " + userData.getOrigin().getName() + " " + Utils.getReturnDateLong() + " " + Utils.getReturnDateLongMiladi());
        }
        flightGroupInfoRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        flightGroupInfoRecy.setAdapter(flightDetailsAdapter);
        pricingManager();
    }


    /**
     * Treats the pricing list as ordered adult, child, infant, and shows rows by its size. One
     * entry shows only the adult row; three entries show all rows. With two entries, a non-zero
     * child count fills the child row, and otherwise the infant row. Example: one adult, no child
     * and one infant give two entries with child count 0, so entry 1 goes to the infant row. A
     * null list or any other size leaves the rows as inflated.
     */
    private void pricingManager() {
        RelativeLayout relativeLayoutCHD, relativeLayoutINF;
        relativeLayoutCHD = rootView.findViewById(R.id.relative_chd);
        relativeLayoutINF = rootView.findViewById(R.id.relative_inf);
        TextView textViewPriceADL, textViewPriceCHD, textViewPriceINF;
        textViewPriceADL = rootView.findViewById(R.id.adl_price);
        textViewPriceCHD = rootView.findViewById(R.id.chd_price);
        textViewPriceINF = rootView.findViewById(R.id.inf_price);
        if (flight.getPricing() != null) {
            switch (flight.getPricing().size()) {
                case 1:
                    relativeLayoutCHD.setVisibility(View.GONE);
                    relativeLayoutINF.setVisibility(View.GONE);
                    textViewPriceADL.setText(flight.getPricing().get(0).getVisibleTotal());
                    break;
                case 2:
                    if (userData.getChild() != 0) {
                        relativeLayoutINF.setVisibility(View.GONE);
                        textViewPriceADL.setText(flight.getPricing().get(0).getVisibleTotal());
                        relativeLayoutCHD.setVisibility(View.VISIBLE);
                        textViewPriceCHD.setText(flight.getPricing().get(1).getVisibleTotal());
                    } else {
                        relativeLayoutCHD.setVisibility(View.GONE);
                        relativeLayoutINF.setVisibility(View.VISIBLE);
                        textViewPriceINF.setText(flight.getPricing().get(1).getVisibleTotal());
                        textViewPriceADL.setText(flight.getPricing().get(0).getVisibleTotal());
                    }
                    break;
                case 3:
                    relativeLayoutINF.setVisibility(View.VISIBLE);
                    relativeLayoutCHD.setVisibility(View.VISIBLE);
                    textViewPriceINF.setText(flight.getPricing().get(2).getVisibleTotal());
                    textViewPriceCHD.setText(flight.getPricing().get(1).getVisibleTotal());
                    textViewPriceADL.setText(flight.getPricing().get(0).getVisibleTotal());
                    break;
            }
        }
    }

}
