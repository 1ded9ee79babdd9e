/*
 * Shows a compact summary card for the outbound or the return flight, taken from the
 * FlightController singleton according to the "flightType" argument, with route names from
 * UserData. onCreateView picks the proposal, and if one exists, bindViews fills the fonts, times,
 * aircraft, class, flight number, airline name and dates from the first group and its first
 * detail. The airline logo is read from an app-private file named by the airline code; if that
 * fails, it is downloaded, written to that file and shown. The root view is rotated 180 degrees in
 * every case.
 */
package com.dranotor.bookflight.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class FlightActivityFragment extends Fragment {


    private FlightProposal flight;
    private View content;
    private UserData userData;
    /**
     * 0 means outbound, shown origin to destination; any other value means the return flight, with
     * origin and destination swapped.
     */
    private int flightType;
    /** Picasso holds a target weakly, so this fragment holds the logo download's target. */
    private Target logoTarget;

    public FlightActivityFragment() {
    }

    /**
     * ConstantConditions is silenced for the getArguments() call, which assumes an arguments
     * bundle was set. A missing "flightType" key reads as 0.
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.flight_activity_fragment, container, false);
        userData = UserData.getInstance();
        flightType = getArguments().getInt("flightType");

        flight = flightType == 0 ? FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();

        // With no proposal, the card keeps its layout defaults, but the rotation below still
        // applies.
        if (flight != null)
            bindViews();

        content.setRotation(180);

        return content;
    }

    private void bindViews() {
        Typeface font = Utils.getLightFont(getActivity());
        ((TextView) content.findViewById(R.id.takeOfText)).setTypeface(font);
        ((TextView) content.findViewById(R.id.landingText)).setTypeface(font);
        ((TextView) content.findViewById(R.id.flightNumberText)).setTypeface(font);
        ((TextView) content.findViewById(R.id.typeText)).setTypeface(font);
        ((TextView) content.findViewById(R.id.systemText)).setTypeface(font);
        ((TextView) content.findViewById(R.id.AircraftText)).setTypeface(font);

        // Both lists must be non-empty; later groups and legs are not shown.
        FlightGroup flightGroup = flight.getFlightGroups().get(0);
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);

        // Keeps the soft keyboard hidden for the whole activity window, not just for this card.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView airCompany = content.findViewById(R.id.air_company);
        airCompany.setTypeface(Utils.getBoldFont(getActivity()));
        ((TextView) content.findViewById(R.id.moveText)).setTypeface(Utils.getFontAwesome(getActivity()));


        TextView origin_time_res = content.findViewById(R.id.text_origin_time);
        TextView des_time_res = content.findViewById(R.id.text_destination_time);
        // Characters 11 through 15 are the "HH:mm" part of a "yyyy-MM-ddTHH:mm:ss" timestamp. A
        // string shorter than 16 characters throws StringIndexOutOfBoundsException.
        des_time_res.setText(flightDetail.getArrivalDateTime().substring(11, 16));

        ImageView airLinePic = content.findViewById(R.id.air_company_pic);

        TextView type_count = content.findViewById(R.id.text_type_count);
        type_count.setTypeface(Utils.getFont(getActivity()));

        TextView flightAirCraft = content.findViewById(R.id.text_air_craft);
        flightAirCraft.setTypeface(Utils.getFontEnglish(getActivity()));
        flightAirCraft.setText(flightDetail.getAircraft());

        TextView originRes = content.findViewById(R.id.text_origin);
        // For the return flight, the origin field shows the search destination and the destination
        // field shows the search origin.
        originRes.setText((flightType == 0 ? userData.getOrigin() : userData.getDestination()).getName());
        originRes.setTypeface(Utils.getFont(getActivity()));

        TextView destinationRes = content.findViewById(R.id.text_destination);
        destinationRes.setText((flightType == 0 ? userData.getDestination() : userData.getOrigin()).getName());
        destinationRes.setTypeface(Utils.getFont(getActivity()));

        type_count.setText(flightGroup.getClassTypeName());
        origin_time_res.setText(flightDetail.getDepartureDateTime().substring(11, 16));

        // The raw class type goes to text_system_type, while text_type_count shows the class type
        // name set above.
        String classType = flightGroup.getClassType();
        ((TextView) content.findViewById(R.id.text_system_type)).setText(classType);
        ((TextView) content.findViewById(R.id.text_flight_number)).setText(flightDetail.getFlightNumber());


        // The logo lookup starts here but may finish after this method returns, so the image can
        // appear later.
        bindAirlineLogo(airLinePic, flightGroup.getAirlineCode());
        airCompany.setText(flightGroup.getAirlineName());

        TextView date = content.findViewById(R.id.date);
        date.setTypeface(Utils.getFont(getActivity()));

        TextView miladi = content.findViewById(R.id.date_miladi);
        miladi.setTypeface(Utils.getFontEnglish(getActivity()));

        // The long date and its miladi counterpart come from Utils getters for the departure date
        // when flightType is 0, and for the return date otherwise.
        date.setText(flightType == 0 ? Utils.getDepartDateLong() : Utils.getReturnDateLong());
        miladi.setText(flightType == 0 ? Utils.getDepartDateLongMiladi() : Utils.getReturnDateLongMiladi());

        date.setText(flightType == 0 ? Utils.getDepartDateLong() : Utils.getReturnDateLong());

    }

    private void bindAirlineLogo(final ImageView imageView, final String airlineCode) {
        // Reads the file that getFileStreamPath maps the airline code to in app-private storage,
        // with the launcher icon as placeholder. An error, such as the file not existing yet,
        // triggers the download.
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
        String airLineLogoPath = "https://flightbooking.example/Content/Images/airlineslogo/" + airlineCode + ".png";

        // The field is overwritten on each download, so only the latest target stays referenced
        // and can deliver its bitmap.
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
                    // Writes under the bare airline code so the next bindAirlineLogo call finds
                    // the file; MODE_PRIVATE replaces any earlier copy.
                    FileOutputStream fileOutputStream = imageView.getContext().openFileOutput(airlineCode, Context.MODE_PRIVATE);//create file in private storage
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    // The image is shown only after the file is written. On IOException the error
                    // is logged and the placeholder stays.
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
}
