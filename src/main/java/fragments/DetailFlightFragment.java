/*
 * Shows the details of one flight proposal held by the FlightController singleton, either the
 * outbound or the return one, chosen by the "flightType" argument. onCreateView reads the
 * arguments, picks the flight, and only when it exists runs initialToolbar and then init, in that
 * order. init fills the ticket layout from the first flight group and its first detail, showing
 * departure and arrival times as characters 11 to 15 of their date-time strings. It also shows
 * three prices taken by position from the pricing list and writes the route into a label owned by
 * the host activity.
 */
package fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.squareup.picasso.Picasso;

import ir.blitmarket.R;

public class DetailFlightFragment extends Fragment {
    private View rootView;
    private FlightProposal flight;
    private UserData userData;
    /**
     * Every check in this class compares against 0 only, so any other value is handled as the
     * return flight.
     */
    private int flightType; //type 0=outBound 1=return

    private String url;

    public DetailFlightFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ticket_details, container, false);
        // getArguments() must be non-null here; a fragment created without an arguments bundle
        // fails at this line.
        userData = (UserData) getArguments().get("userData");
        flightType = getArguments().getInt("flightType");
        flight = (flightType == 0) ? FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();
        // With no flight for the requested direction, the inflated layout is returned unfilled and
        // the toolbar is left untouched.
        if (flight != null) {
            // initialToolbar replaces userData with UserData.getInstance() before init runs, so
            // the route text in init comes from the singleton, not from the "userData" argument
            // read above.
            initialToolbar();
            init();
        }

        return rootView;
    }

    private void init() {
        // Only the first group and its first detail are displayed; any further groups or legs are
        // ignored.
        FlightGroup flightGroup = flight.getFlightGroups().get(0);
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);

        ImageView imageView = rootView.findViewById(R.id.air_line_logo);
        // Picasso loads asynchronously, so the logo appears after the rest of the views have been
        // filled.
        Picasso.with(getActivity()).load(Utils.getFileAirlineLogo(getActivity(), flightGroup.getAirlineCode())).into(imageView);

        // These two typefaces are fetched once and reused for the labels and prices below; the
        // other font calls fetch their typeface again each time.
        Typeface boldFont = Utils.getBoldFont(getContext());
        Typeface lightFont = Utils.getLightFont(getContext());

        ((TextView) rootView.findViewById(R.id.text_parvaz)).setTypeface(lightFont);
        ((TextView) rootView.findViewById(R.id.text_forood)).setTypeface(lightFont);
        ((TextView) rootView.findViewById(R.id.text_kind)).setTypeface(lightFont);
        ((TextView) rootView.findViewById(R.id.classText)).setTypeface(lightFont);
        ((TextView) rootView.findViewById(R.id.text_airplane)).setTypeface(lightFont);

        TextView airlineNameTv = rootView.findViewById(R.id.air_line_name);
        airlineNameTv.setTypeface(Utils.getBoldFont(getContext()));
        airlineNameTv.setText(flightGroup.getAirlineName());
        ((TextView) rootView.findViewById(R.id.text_flight_number)).setText(flightDetail.getFlightNumber());
        ((TextView) rootView.findViewById(R.id.text_class_name)).setText(flightDetail.getClass_());

        ((TextView) rootView.findViewById(R.id.text_origin_time)).setText(flightDetail.getDepartureDateTime().substring(11, 16));
        ((TextView) rootView.findViewById(R.id.text_destination_time)).setText(flightDetail.getArrivalDateTime().substring(11, 16));

        TextView aircraftTv = rootView.findViewById(R.id.text_air_craft);
        aircraftTv.setTypeface(Utils.getFontEnglish(getContext()));
        aircraftTv.setText(flightDetail.getAircraft());
        ((TextView) rootView.findViewById(R.id.text_type_count)).setText(flight.getSystem());

        TextView adlPriceTv = rootView.findViewById(R.id.adl_price);
        adlPriceTv.setTypeface(boldFont);
        // Prices are read by position: entry 0 fills adl_price, entry 1 chd_price and entry 2
        // inf_price, so the pricing list needs at least three entries for all three get calls to
        // succeed.
        Pricing pricingAdl = flight.getPricing().get(0);
        adlPriceTv.setText(pricingAdl.getVisibleTotal());

        TextView chdPriceTv = rootView.findViewById(R.id.chd_price);
        chdPriceTv.setTypeface(boldFont);
        Pricing pricingChd = flight.getPricing().get(1);
        chdPriceTv.setText(pricingChd.getVisibleTotal());

        TextView infPriceTv = rootView.findViewById(R.id.inf_price);
        infPriceTv.setTypeface(boldFont);
        Pricing pricingInf = flight.getPricing().get(2);
        infPriceTv.setText(pricingInf.getVisibleTotal());
        ((TextView) rootView.findViewById(R.id.date)).setText((flightType == 0) ? Utils.getDepartDateLong() : Utils.getReturnDateLong());
        ((TextView) rootView.findViewById(R.id.date_miladi)).setText((flightType == 0) ? Utils.getDepartDateLongMiladi() : Utils.getReturnDateLongMiladi());
        ((TextView) rootView.findViewById(R.id.text_adl_price)).setTypeface(Utils.getFontLight(getContext()));
        ((TextView) rootView.findViewById(R.id.text_chd_price)).setTypeface(Utils.getFontLight(getContext()));
        ((TextView) rootView.findViewById(R.id.text_inf_price)).setTypeface(Utils.getFontLight(getContext()));

        // This label lives in the host activity's layout, not in rootView, so it is looked up
        // through getActivity().
        TextView textView = getActivity().findViewById(R.id.text_from_to);
        if (flightType == 0) {
            textView.setText(userData.getOrigin() + " " + getString(R.string.to) + " " + userData.getDestination());
        } else {
            // The return direction swaps the ends: with origin A and destination B, the label
            // reads "B", the to string, then "A".
            textView.setText(userData.getDestination() + " " + getString(R.string.to) + " " + userData.getOrigin());
        }
        textView.setTypeface(Utils.getBoldFont(getActivity()));
    }

    /**
     * Hides the toolbar text, sets the back icon and puts the activity's title view to the flight
     * details string. The back button is left INVISIBLE, and an invisible view receives no clicks,
     * so its finish listener only acts once something else makes the button visible. Any exception
     * raised while doing this is printed and swallowed, so the fragment still shows.
     */
    public void initialToolbar() {
        try {
            // Overwrites the value onCreateView read from the arguments; init runs after this and
            // sees the singleton.
            userData = UserData.getInstance();
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            ImageButton toolbarBackBtn = toolbar.findViewById(R.id.toolbar_navigation_btn);
            TextView toolbarText = toolbar.findViewById(R.id.toolbar_txt);
            toolbarText.setVisibility(View.GONE);
            toolbarBackBtn.setImageResource(R.drawable.ic_back);
            toolbarBackBtn.setVisibility(View.INVISIBLE);
            TextView title = getActivity().findViewById(R.id.title);
            title.setText(R.string.flight_details);
            toolbarBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes the whole host activity rather than only removing this fragment.
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
