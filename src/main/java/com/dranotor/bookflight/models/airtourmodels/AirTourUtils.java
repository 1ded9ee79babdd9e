/*
 * Helpers for the flight search and booking screens, reached through one lazily created instance.
 * They map the domestic and trip choices to a numeric flight type while recording the round-trip
 * flag in UserData. They also turn class codes and validation failures into localized strings and
 * move full-capacity proposals to the end of a result list. Finally, they add a chosen return
 * flight to the booking request carried by the sticky PickedFlight on the EventBus.
 * setUpReturnFlightInfo reads that sticky event, so a PickedFlight must already have been posted.
 */
package com.dranotor.bookflight.models.airtourmodels;

import android.content.Context;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.TransporterInfo;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AirTourUtils {
    private static AirTourUtils ourInstance;

    private AirTourUtils() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static AirTourUtils getInstance() {
        if (ourInstance == null)
            ourInstance = new AirTourUtils();
        return ourInstance;
    }


    // domesticType: 1 domestic, 2 external; tripType: 1 one way, 2 two way
    public int updateFlightType(int domesticType, int tripType) {
        // Any pair other than the three matched ones falls to 400, including out-of-range input
        // such as domesticType 3. The UserData rounded flag is set true for 200 and 400 and false
        // for 100 and 300. Example: (1, 2) returns 200 and marks the trip rounded, while (2, 1)
        // returns 300 and clears the flag.
        int flightType;
        if (domesticType == 1 && tripType == 1) {
            flightType = 100;
            UserData.getInstance().setRounded(false);
        } else if (domesticType == 1 && tripType == 2) {
            flightType = 200;
            UserData.getInstance().setRounded(true);
        } else if (domesticType == 2 && tripType == 1) {
            flightType = 300;
            UserData.getInstance().setRounded(false);
        } else {
            flightType = 400;
            UserData.getInstance().setRounded(true);
        }

        return flightType;
    }

    public String getFlightClassType(Context context, int classType) {
        // Codes 0 to 4 map to localized class names; any other code leaves the empty string as the
        // result.
        String flightClass = "";

        switch (classType) {
            case 0:
                flightClass = context.getResources().getString(R.string.all_classes_fa);
                break;
            case 1:
                flightClass = context.getResources().getString(R.string.economy_class_fa);
                break;
            case 2:
                flightClass = context.getResources().getString(R.string.business_class_fa);
                break;
            case 3:
                flightClass = context.getResources().getString(R.string.first_class_fa);
                break;
            case 4:
                flightClass = context.getResources().getString(R.string.premium_class_fa);
                break;
        }

        return flightClass;

    }

    /**
     * Checks run in a fixed order and only the first failing one is reported, as a localized
     * message; null means the input passed every check. A departureDate of 0 counts as not chosen,
     * and zero adults counts as no passengers selected.
     */
    public String validateOneWayDomesticFlight(Context context, int departureDate) {
        UserData userData = UserData.getInstance();
        if (userData.getOrigin() == null) {
            return context.getResources().getString(R.string.select_org_err);
        } else if (userData.getDestination() == null) {
            return context.getResources().getString(R.string.select_dst_err);
        } else if (departureDate == 0) {
            return context.getResources().getString(R.string.departure_date_error);
        } else if (userData.getAdult() == 0) {
            return context.getResources().getString(R.string.select_pax_error);
        } else {
            return null;
        }
    }

    /**
     * The checks follow the one-way order, with returnDate tested after the departure date and
     * before the passenger count; a returnDate of 0 counts as missing.
     */
    public String validateTwoWayDomesticFlight(Context context, int departureDate, int returnDate) {
        UserData userData = UserData.getInstance();
        if (userData.getOrigin() == null) {
            return context.getResources().getString(R.string.select_org_err);
        } else if (userData.getDestination() == null) {
            return context.getResources().getString(R.string.select_dst_err);
        } else if (departureDate == 0) {
            return context.getResources().getString(R.string.departure_date_error);
        } else if (returnDate == 0) {
            return context.getResources().getString(R.string.return_date_error);
        } else if (userData.getAdult() == 0) {
            return context.getResources().getString(R.string.select_pax_error);
        } else {
            return null;
        }
    }

    /**
     * Partitions by the first flight group's status name and keeps the relative order within each
     * part. Proposals whose status equals the full-capacity string go last. Proposals with a null
     * or empty status are skipped, so they are dropped from the list.
     */
    public List<FlightProposal> reorderFullFlightProposal(Context context, List<FlightProposal> proposalList) {
        List<FlightProposal> full = new ArrayList<>();
        List<FlightProposal> others = new ArrayList<>();
        for (FlightProposal flightProposal : proposalList) {
            // Each proposal needs at least one flight group, otherwise get(0) throws; only the
            // first group decides placement.
            FlightGroup flightGroup = flightProposal.getFlightGroups().get(0);
            if (flightGroup.getStatusName() == null || flightGroup.getStatusName().equals(""))
                continue;
            if (flightGroup.getStatusName().equals(context.getString(R.string.full_capacity)))
                full.add(flightProposal);
            else others.add(flightProposal);
        }
        // The caller's list is cleared and refilled in place, so every holder of this reference
        // sees the new order. Example: statuses [full, A, empty, B] become [A, B, full].
        proposalList.clear();
        proposalList.addAll(others);
        proposalList.addAll(full);
        return proposalList;
    }

    /**
     * Stores the return flight's pricing and total in UserData and hands the flight to
     * FlightController. It then adds the flight to the booking request taken from the current
     * sticky PickedFlight, which must already be posted, since getStickyEvent returns null when no
     * PickedFlight is held.
     */
    public void setUpReturnFlightInfo(FlightRequest request, FlightProposal backFlight) {
        UserData.getInstance().setBackPricings(backFlight.getPricing());
        UserData.getInstance().setBackTotal(backFlight.getTotal());
        FlightController.getOurInstance().setReturnFlight(backFlight);
        UserData.getInstance().setBackPricings(backFlight.getPricing());
        UserData.getInstance().setBackTotal(backFlight.getTotal());
        setUpFlightDetails(EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest(), backFlight, request);
    }


    /**
     * Builds one TransporterPassengersInfo from the first pricing's total, the first flight group
     * and detail, and the request's first origin-destination entry. The entry is appended to
     * bookRequest's list rather than replacing it. A new sticky PickedFlight wrapping the same
     * request is then posted.
     */
    private void setUpFlightDetails(BookRequest bookRequest, FlightProposal flightProposal, FlightRequest flightRequest) {
        FlightGroup flightGroup = flightProposal.getFlightGroups().get(0);
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);
        TransporterPassengersInfo transporterPassengersInfo = new TransporterPassengersInfo(flightProposal.getPricing().get(0).getTotal());
        TransporterInfo transporterInfo = new TransporterInfo();
        transporterInfo.setAircraftName(flightDetail.getAircraft());
        transporterInfo.setAirlineCode(flightGroup.getAirlineCode());
        transporterInfo.setOriginDestinationInformation(flightRequest.getOriginDestinationInformations().get(0));
        transporterInfo.setFlightClass(flightGroup.getClass_());
        transporterInfo.setId(String.valueOf(flightDetail.getId()));
        transporterPassengersInfo.setTransporterInfo(transporterInfo);
        bookRequest.setTransporterPassengersInfoes(transporterPassengersInfo);
        PickedFlight pickedFlight = new PickedFlight();
        pickedFlight.setRequest(bookRequest);
        // postSticky replaces the previously held sticky PickedFlight, so later getStickyEvent
        // calls return this wrapper.
        EventBus.getDefault().postSticky(pickedFlight);
    }
}
