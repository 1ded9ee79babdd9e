/*
 * Shows a booking review for one leg of a chosen flight: route, dates, times, airline logo, a
 * passenger list and price totals, plus an agreements checkbox whose state is passed to the host.
 * The host activity must implement AgreementListener, because onAttach casts the context to it.
 * onCreate restores the leg selector, the reservation type and the per-leg passenger pricing lists
 * from the arguments. onCreateView then takes the outbound or return proposal from the
 * FlightController singleton by flightType, and calls bindViews only when one exists. The three
 * price helpers sum per-passenger totals and discounts over the first one or two pricing lists. If
 * the user's origin or destination is missing, a dialog is shown instead, and confirming it asks
 * the host to start over.
 */
package com.dranotor.bookflight.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.RulesActivity;
import com.dranotor.bookflight.adapters.PassengersPreviewAdapter;
import com.dranotor.bookflight.controller.DateConverter;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FlightFragment extends Fragment implements AlertDialogueBuilder.OnAlertConfirmListener {
    private final String TAG = FlightFragment.class.getSimpleName();
    private TextView src_des, airCompany, day, total_price, textViewTimeDestination, textViewTimeOrigin, agreements, total_price_text, discountPrice, totalPayableCost;
    private UserData mUserData;
    private PassengersPreviewAdapter passengersPreviewAdapter;
    private View content;
    private ImageView companyLogo;
    /**
     * The proposal for the leg on screen, set in onCreateView. When it is null, bindViews is
     * skipped and the layout stays as inflated.
     */
    private FlightProposal flight;
    private Context context;
    private AppCompatCheckBox checkBox;
    /**
     * 0 means the outbound leg and any other value means the return leg. When reservationType is
     * 1, it is also the index into transporterPassengersInfos.
     */
    private int flightType;
    private AgreementListener listener;
    /**
     * Holds one pricing entry per leg. The price helpers read index 0, and also index 1 when the
     * list holds exactly two entries.
     */
    private List<TransporterPassengersInfo> transporterPassengersInfos = new ArrayList<>();
    private AlertDialog dialog;
    /**
     * A value of 1 picks this leg's own passenger list for the adapter. Any other value always
     * uses the first entry.
     */
    private int reservationType;

    /**
     * Callbacks implemented by the host. onChecked mirrors the agreements checkbox, and
     * onDestroyStartOver runs when the error dialog is confirmed.
     */
    public interface AgreementListener {
        void onChecked(boolean isChecked);

        void onDestroyStartOver();
    }

    /**
     * The no-argument constructor used by newInstance and by the framework on recreation; the
     * state comes back from the arguments in onCreate.
     */
    public FlightFragment() {

    }

    /**
     * Returns the inflated root, which is null until onCreateView has run.
     */
    public View getContent() {
        return content;
    }

    /**
     * These values are set on fields and in the arguments, so they come back when the framework
     * recreates the fragment; as for newInstance, the list must be Serializable at runtime.
     * flightType stays 0, so this path always shows the outbound leg.
     */
    public FlightFragment(List<TransporterPassengersInfo> transporterPassengersInfos, int reservationType) {
        this.transporterPassengersInfos = transporterPassengersInfos;
        this.reservationType = reservationType;
        Bundle args = new Bundle();
        args.putInt("ReservationType", reservationType);
        args.putSerializable("TRANSPORTERPASSENGERINFOS", (Serializable) transporterPassengersInfos);
        setArguments(args);
    }

    /**
     * flightType 0 selects the outbound flight and any other value selects the return flight.
     * The list must be Serializable at runtime, for example an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static FlightFragment newInstance(int reservationType, List<TransporterPassengersInfo> transporterPassengersInfos, int flightType) {
        FlightFragment fragment = new FlightFragment();
        Bundle args = new Bundle();
        args.putInt("ReservationType", reservationType);
        args.putSerializable("TRANSPORTERPASSENGERINFOS", (Serializable) transporterPassengersInfos);
        args.putInt("FLIGHT_TYPE", flightType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement AgreementListener. The stored
        // context is used later to start RulesActivity and to load the logo.
        listener = (AgreementListener) context;
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the field values are kept.
        if (getArguments() != null) {
            flightType = getArguments().getInt("FLIGHT_TYPE");
            // Unchecked cast: the list comes back as whatever Serializable list was stored under
            // this key.
            transporterPassengersInfos = (List<TransporterPassengersInfo>) getArguments().getSerializable("TRANSPORTERPASSENGERINFOS");
            reservationType = getArguments().getInt("ReservationType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.flight_fragment, container, false);
        mUserData = UserData.getInstance();
        // A return leg (flightType other than 0) that the controller lacks gives null here, so
        // nothing is bound.
        flight = flightType == 0 ? FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();
        if (flight != null)
            bindViews();
        // The whole inflated tree is drawn turned by 180 degrees, and any rotation set on the
        // parent combines with this one.
        content.setRotation(180);
        return content;
    }

    /**
     * Requires content, mUserData and a non-null flight, all set in onCreateView just before this
     * call. The method first finds the views and fills the passenger list, then branches on
     * whether origin and destination are known.
     */
    public void bindViews() {
        totalPayableCost = content.findViewById(R.id.txtTotalPayablePrice);
        discountPrice = content.findViewById(R.id.totalDiscount);
        total_price = content.findViewById(R.id.total_price);
        total_price_text = content.findViewById(R.id.text_total);

        // A round trip gets a two-line label for the combined sum, and any other trip gets the
        // plain sum label from resources.
        if (mUserData.isRounded()) {
            total_price_text.setText("مجموع قیمت \nرفت و برگشت: ");
        } else {
            total_price_text.setText(R.string.sum_str);
        }
        RecyclerView recyclerFactor = content.findViewById(R.id.recycler_factor);
        recyclerFactor.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With reservationType 1, each leg has its own entry, so a return leg needs at least two
        // entries or get throws IndexOutOfBoundsException.
        if (reservationType == 1)
            passengersPreviewAdapter = new PassengersPreviewAdapter(getActivity(), Book.getInstance().Passengers, flight, transporterPassengersInfos.get(flightType).getPassengers());
        else
            passengersPreviewAdapter = new PassengersPreviewAdapter(getActivity(), Book.getInstance().Passengers, flight, transporterPassengersInfos.get(0).getPassengers());
        recyclerFactor.setAdapter(passengersPreviewAdapter);

        // Only the first group and its first detail are shown, and an empty list at either level
        // throws.
        FlightGroup flightGroup = flight.getFlightGroups().get(0);

        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);

        TextView air_craft = content.findViewById(R.id.text_air_craft);
        TextView text_type_count = content.findViewById(R.id.text_type_count);
        airCompany = content.findViewById(R.id.air_company);
        airCompany.setTypeface(Utils.getBoldFont(getActivity()));

        TextView text_flight_number = content.findViewById(R.id.text_flight_number);

        TextView text_system_type = content.findViewById(R.id.text_system_type);
        text_flight_number.setText(flightDetail.getFlightNumber());
        text_system_type.setText(flightGroup.getClass_());


        TextView date = content.findViewById(R.id.date);
        TextView date_miladi = content.findViewById(R.id.date_miladi);

        TextView text_origin = content.findViewById(R.id.text_origin);
        TextView text_destination = content.findViewById(R.id.text_destination);
        String[] splittedDate;
        if (mUserData.getOrigin() != null && mUserData.getDestination() != null) {
            // For a return leg, origin and destination are swapped, so the text reads from the
            // destination back to the origin.
            text_origin.setText(flightType == 0 ? mUserData.getOrigin().getName() : mUserData.getDestination().getName());
            text_origin.setTypeface(Utils.getFontIranSans(getActivity()));
            text_destination.setText(flightType == 0 ? mUserData.getDestination().getName() : mUserData.getOrigin().getName());
            text_destination.setTypeface(Utils.getFontIranSans(getActivity()));
            text_type_count.setText(flightGroup.getClassTypeName());
            air_craft.setTypeface(Utils.getFontEnglish(getActivity()));
            air_craft.setText(flightDetail.getAircraft());
            // Expects the departure to begin with year-month-day before a 'T'. Splitting on 'T'
            // and then on '-' gives the year, month and day as strings.
            splittedDate = flight.getFlightGroups().get(0).getDeparture().split("T")[0].split("-");
            DateConverter dateConverter = new DateConverter();
            PersianCalendar persianCalendar = new PersianCalendar();
            int[] persianDate = dateConverter.Miladi2shamsi(splittedDate[0], splittedDate[1], splittedDate[2]);
            // The month from the converter is reduced by one because setPersianDate takes a
            // zero-based month here.
            persianCalendar.setPersianDate(persianDate[0], persianDate[1] - 1, persianDate[2]);

            // Both formatter pairs receive the calendar built from this leg's departure, and the
            // leg only chooses which formatter pair is used.
            if (flightType == 0) {
                date.setText(Utils.getDepartDateLong(persianCalendar));
                date_miladi.setText(Utils.getDepartDateLongMiladi(persianCalendar));
            } else {
                date.setText(Utils.getReturnDateLong(persianCalendar));
                date_miladi.setText(Utils.getReturnDateLongMiladi(persianCalendar));
            }
            date.setTypeface(Utils.getFontIranSans(getActivity()));
            date_miladi.setTypeface(Utils.getFontEnglish(getActivity()));
            agreements = content.findViewById(R.id.txtAgreements);
            // Opens the rules screen using the context stored in onAttach.
            agreements.setOnClickListener(view -> {
                Intent intent = new Intent(context, RulesActivity.class);
                context.startActivity(intent);
            });

            TextView moveText = content.findViewById(R.id.moveText);
            moveText.setTypeface(Utils.getFontAwesome(getActivity()));

            checkBox = content.findViewById(R.id.checkbox_agreements);
            // Every user toggle is forwarded to the host. Setting a listener does not fire for the
            // initial state, so the host hears nothing until the first change.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        listener.onChecked(true);
                    } else {
                        listener.onChecked(false);
                    }
                }
            });
            if ("sampleclient".equals("partnerclient")) {
                agreements.setText(getActivity().getString(R.string.rahbaal_agreement_text));
                checkBox.setVisibility(View.GONE);
                listener.onChecked(true);
            }
            companyLogo = content.findViewById(R.id.air_company_pic);
            // Load the cached airline logo, falling back to the remote one
            try {
                // First loads a logo file from the app's private files directory, named by airline
                // code, with the launcher icon as a placeholder. If that fails, onError requests a
                // remote PNG for the same code. Any exception thrown while setting up the request
                // is swallowed, and the image view keeps its layout default.
                Picasso.with(context)
                        .load(new File(context.getFilesDir() + "/" + flight.getFlightGroups().get(0).getAirlineCode()))
                        .placeholder(R.mipmap.ic_launcher)
                        .into(companyLogo, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                Picasso.with(context)
                                        .load("https://airline-logos.example/Content/Images/airlineslogo/" + flight.getFlightGroups().get(0).getAirlineCode() + ".png")
                                        .placeholder(R.mipmap.ic_launcher)
                                        .into(companyLogo);
                            }
                        });
            } catch (Exception ignored) {
            }

            airCompany.setText(flightGroup.getAirlineName());
            airCompany.setTypeface(Utils.getFontIranSans(getActivity()));

            textViewTimeOrigin = content.findViewById(R.id.text_origin_time);
            // Characters 11 to 15 are the hours and minutes in a timestamp of the form
            // yyyy-MM-ddTHH:mm. A string shorter than 16 characters makes substring throw.
            textViewTimeOrigin.setText(flightDetail.getDepartureDateTime().substring(11, 16));
            textViewTimeOrigin.setTypeface(Utils.getFontIranSans(getActivity()));

            textViewTimeDestination = content.findViewById(R.id.text_destination_time);
            textViewTimeDestination.setText(flightDetail.getArrivalDateTime().substring(11, 16));
            textViewTimeDestination.setTypeface(Utils.getFontIranSans(getActivity()));

            // Total before discount, total discount, and the payable amount: each is formatted and
            // suffixed with the currency string. Payable always equals total minus discount,
            // because all three read the same entries.
            total_price.setText(getTotalCost() + getString(R.string.toman));
            discountPrice.setText(getDiscountPrice() + getString(R.string.toman));
            totalPayableCost.setText(getTotalPayablePrice() + getString(R.string.toman));

            Typeface typeface = Utils.getLightFont(getActivity());
            ((TextView) content.findViewById(R.id.takeOfText)).setTypeface(typeface);
            ((TextView) content.findViewById(R.id.landingText)).setTypeface(typeface);
            ((TextView) content.findViewById(R.id.flightNumberText)).setTypeface(typeface);
            ((TextView) content.findViewById(R.id.typeText)).setTypeface(typeface);
            ((TextView) content.findViewById(R.id.systemText)).setTypeface(typeface);
            ((TextView) content.findViewById(R.id.AircraftText)).setTypeface(typeface);
        } else {
            // Reached when origin or destination is null. The dialog cannot be cancelled, so the
            // user must confirm it, which calls onAlertConfirmClicked.
            AlertDialogueBuilder builder = new AlertDialogueBuilder(getActivity(), getActivity().getString(R.string.please_try_again), 3);
            builder.setOnAlertConfirmListener(this, TAG);
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Adds each passenger's total price minus discount into a long. With exactly two entries, both
     * legs are summed; with any other size, only the first, and an empty list throws. Example:
     * passengers at 1,000,000 with 50,000 off and 800,000 with none give 1,750,000 before
     * formatting.
     */
    private String getTotalPayablePrice() {
        long totalPrice = 0l;
        if (transporterPassengersInfos.size() == 2) {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalPrice = totalPrice + transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice() - transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
            for (int i = 0; i < transporterPassengersInfos.get(1).getPassengers().size(); i++) {
                totalPrice = totalPrice + transporterPassengersInfos.get(1).getPassengers().get(i).getTotalPrice() - transporterPassengersInfos.get(1).getPassengers().get(i).getDiscountPrice();
            }
        } else {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalPrice = totalPrice + transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice() - transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
        }
        return Utils.formattedPrice(totalPrice);
    }

    /**
     * Uses the same entry choice as getTotalPayablePrice but sums only the discounts, so it equals
     * getTotalCost minus the payable amount.
     */
    private String getDiscountPrice() {
        long totalDiscount = 0l;
        if (transporterPassengersInfos.size() == 2) {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalDiscount = totalDiscount + transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
            for (int i = 0; i < transporterPassengersInfos.get(1).getPassengers().size(); i++) {
                totalDiscount = totalDiscount + transporterPassengersInfos.get(1).getPassengers().get(i).getDiscountPrice();
            }
        } else {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalDiscount = totalDiscount + transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
        }
        return Utils.formattedPrice(totalDiscount);
    }

    /**
     * Sums the undiscounted totals over the same entries as the other two helpers.
     */
    private String getTotalCost() {
        long totalCost = 0l;
        if (transporterPassengersInfos.size() == 2) {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalCost = totalCost + transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice();
            }
            for (int i = 0; i < transporterPassengersInfos.get(1).getPassengers().size(); i++) {
                totalCost = totalCost + transporterPassengersInfos.get(1).getPassengers().get(i).getTotalPrice();
            }
        } else {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalCost = totalCost + transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice();
            }
        }
        return Utils.formattedPrice(totalCost);
    }

    @Override
    public void onAlertConfirmClicked(String tag) {
        if (listener != null) {
            listener.onDestroyStartOver();
        }
    }
}
