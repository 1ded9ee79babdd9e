/*
 * Shows a full detail card for either the outbound or the return flight, taken from the
 * FlightController singleton according to the "flightType" argument, with route names from
 * UserData. When a flight exists, initialToolbar sets the title and init fills the airline, flight
 * number, class, times, aircraft, the three passenger-type prices and the dates. The airline logo
 * is read first from an app-private file named by the airline code. If that load fails, the logo
 * is downloaded, written to that file and shown. The root view is rotated 180 degrees whether or
 * not a flight was found.
 */
package com.dranotor.bookflight.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;

public class DetailFlightFragment extends Fragment {


    private FlightProposal flight;
    private UserData userData;
    private String url;
    private View rootView;
    /**
     * 0 selects the outbound flight and shows origin to destination; any other value selects the
     * return flight and swaps the route.
     */
    private int flightType;
    /** Picasso holds a target weakly, so this fragment holds the logo download's target. */
    private Target logoTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_ticket_details, container, false);
        userData = UserData.getInstance();
        // The arguments bundle must already be set here. A missing "flightType" key reads as 0,
        // which selects the outbound flight.
        flightType = getArguments().getInt("flightType");

        flight = flightType == 0 ? FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();
        // Without a proposal, the toolbar and all fields keep their layout defaults.
        if (flight != null) {
            initialToolbar();
            init();
        }
        rootView.setRotation(180);
        return rootView;
    }

    private void init() {

        // Only the first group and its first detail are shown, so both lists must be non-empty and
        // any later legs do not appear.
        FlightGroup flightGroup = flight.getFlightGroups().get(0);

        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);

        bindAirlineLogo((ImageView) rootView.findViewById(R.id.air_line_logo), flightGroup.getAirlineCode());

        Typeface boldfont = Utils.getBoldFont(getContext());
        Typeface font = Utils.getLightFont(getContext());

        ((TextView) rootView.findViewById(R.id.text_parvaz)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.text_forood)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.text_kind)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.classText)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.text_airplane)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.flightText)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.adl_txt)).setTypeface(Utils.getFont(getActivity()));
        ((TextView) rootView.findViewById(R.id.chd_txt)).setTypeface(Utils.getFont(getActivity()));
        ((TextView) rootView.findViewById(R.id.infant_text)).setTypeface(Utils.getFont(getActivity()));


        TextView company = rootView.findViewById(R.id.air_line_name);
        company.setTypeface(Utils.getBoldFont(getContext()));
        company.setText(flightGroup.getAirlineName());

        TextView flightNumber = rootView.findViewById(R.id.text_flight_number);

        flightNumber.setText(flightDetail.getFlightNumber());
        flightNumber.setTypeface(Utils.getFont(getActivity()));
        TextView classType = rootView.findViewById(R.id.text_class_name);
        classType.setText(flightGroup.getClassTypeName());
        classType.setTypeface(Utils.getFont(getActivity()));

        ((TextView) rootView.findViewById(R.id.text_from_to)).setTypeface(Utils.getFont(getActivity()));

        ((TextView) rootView.findViewById(R.id.text_from_to))
                .setText(flightType == 0 ?
                        userData.getOrigin().getName() + " به " + userData.getDestination().getName() :
                        userData.getDestination().getName() + " به " + userData.getOrigin().getName());


        ((TextView) rootView.findViewById(R.id.text_origin_time))
                .setText(flightDetail.getDepartureDateTime().substring(11, 16));
        ((TextView) rootView.findViewById(R.id.text_destination_time))
                .setText(flightDetail.getArrivalDateTime().substring(11, 16));

        // The departure and arrival times set just above keep characters 11 through 15, which is
        // "HH:mm" in a "yyyy-MM-ddTHH:mm:ss" string. A string shorter than 16 characters throws.
        TextView air_craft = rootView.findViewById(R.id.text_air_craft);
        air_craft.setTypeface(Utils.getFontEnglish(getContext()));
        air_craft.setText(flightDetail.getAircraft());

        ((TextView) rootView.findViewById(R.id.text_type_count))
                .setText(flightGroup.getClass_());

        // Pricing entries 0, 1 and 2 feed the adult, child and infant fields, so the list must
        // hold at least three entries or get(2) throws IndexOutOfBoundsException.
        TextView adl_price = rootView.findViewById(R.id.adl_price);
        adl_price.setTypeface(boldfont);
        adl_price.setText(flight.getPricing().get(0).getVisibleTotal());

        TextView chd_price = rootView.findViewById(R.id.chd_price);
        chd_price.setTypeface(boldfont);
        chd_price.setText(flight.getPricing().get(1).getVisibleTotal());

        TextView inf_price = rootView.findViewById(R.id.inf_price);
        inf_price.setTypeface(boldfont);
        inf_price.setText(flight.getPricing().get(2).getVisibleTotal());

        TextView date = rootView.findViewById(R.id.date);
        date.setTypeface(Utils.getFont(getActivity()));

        TextView miladi = rootView.findViewById(R.id.date_miladi);
        miladi.setTypeface(Utils.getFontEnglish(getActivity()));

        // The long date and its miladi counterpart both come from Utils getters for the departure
        // date when flightType is 0, and for the return date otherwise.
        date.setText(flightType == 0 ? Utils.getDepartDateLong() : Utils.getReturnDateLong());
        miladi.setText(flightType == 0 ? Utils.getDepartDateLongMiladi() : Utils.getReturnDateLongMiladi());


        ((TextView) rootView.findViewById(R.id.text_adl_price)).setTypeface(Utils.getFontLight(getContext()));
        ((TextView) rootView.findViewById(R.id.text_chd_price)).setTypeface(Utils.getFontLight(getContext()));
        ((TextView) rootView.findViewById(R.id.text_inf_price)).setTypeface(Utils.getFontLight(getContext()));
    }

    private void bindAirlineLogo(final ImageView imageView, final String airlineCode) {
        // Picasso loads the file that getFileStreamPath maps the airline code to in app-private
        // storage, showing the launcher icon meanwhile. A failed load, such as a missing file,
        // starts the download.
        Picasso.with(getActivity())
                .load(getActivity().
                        getFileStreamPath(airlineCode))
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                        getAndSaveAirlineLogo(airlineCode, imageView);
                    }
                });
    }

    private void getAndSaveAirlineLogo(String airlineCode, final ImageView imageView) {
        // The remote image is named by the same airline code that names the local file.
        String airLineLogoPath = "https://flightbooking.example/Content/Images/airlineslogo/" + airlineCode + ".png";

        // Each call overwrites the field, so only the most recent download's target stays
        // referenced.
        logoTarget = getTargetAndBindImage(airlineCode, imageView);
        Picasso.with(imageView.getContext())
                .load(airLineLogoPath)
                .into(logoTarget);
    }

    private Target getTargetAndBindImage(final String airlineCode, final ImageView imageView) {
        return new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    // The file is named by the airline code alone, matching what bindAirlineLogo
                    // reads, and MODE_PRIVATE replaces any earlier copy.
                    FileOutputStream fileOutputStream = imageView.getContext().openFileOutput(airlineCode, Context.MODE_PRIVATE);//create file in private storage
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    // The bitmap is shown only after the write succeeds. On IOException the error
                    // is logged and the view keeps the placeholder.
                    imageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    Log.e("IOException", e.getLocalizedMessage());
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    public void initialToolbar() {
        // Any exception during toolbar setup is printed, and the rest of the setup is skipped.
        try {
            userData = UserData.getInstance();
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            ImageButton back_btn = toolbar.findViewById(R.id.toolbar_navigation_btn);
            TextView tvToolbarTxt = toolbar.findViewById(R.id.toolbar_txt);
            tvToolbarTxt.setVisibility(View.GONE);
            back_btn.setImageResource(R.drawable.ic_back);
            // The back button is hidden but still gets a listener that finishes the hosting
            // activity.
            back_btn.setVisibility(View.INVISIBLE);
            TextView title = toolbar.findViewById(R.id.title);

            // The title joins the origin and destination objects through their string form with
            // the localized "to" text, reversed for the return flight.
            if (flightType == 0)
                title.setText(userData.getOrigin() + " " + getString(R.string.to) + " " + userData.getDestination());
            else
                title.setText(userData.getDestination() + " " + getString(R.string.to) + " " + userData.getOrigin());

            title.setTypeface(Utils.getBoldFont(getActivity()));
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
