/*
 * Builds a flight search request from the session's UserData and the saved reservation type, then
 * passes it to RetrofitRequests. Passenger counts, the origin and destination codes and the travel
 * dates are filled into the caller's FlightRequest. Dates are held as Persian dates and converted
 * to Gregorian through Roozh before being written as date-time strings. A single
 * FlightListListener is kept in a static field, so every instance's setter and getter share it.
 * cancelGetFlights goes through the same RetrofitRequests instance to stop a search.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.Origin;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.PassengerTypeQuantity;
import com.dranotor.bookflight.models.TravelerInfoSummary;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.ArrayList;
import java.util.List;

public class FlightListProvider {

    /**
     * Static, so setListener on any instance replaces the listener for all of them, and
     * getListener on a fresh instance returns it; it is null until first set.
     */
    private static FlightListListener listener;

    /**
     * Set an instance that implements the FlightListListener interface for handling interaction events.
     */
    public void setListener(FlightListListener listener) {

        this.listener = listener;
    }

    public FlightListListener getListener() {
        return this.listener;
    }

    /**
     * Main part of search list procedure
     *
     * @param context   the context that this method used in it
     * @param requested search info
     */
    public void FlightListAction(Context context, FlightRequest requested, int flightType) {

        // Runs first, before the client is switched to the flight API path and before any part of
        // the request is built.
        ApiClient.CancelAll();
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests connector = RetrofitRequests.getInstance(context);
        UserData userData = UserData.getInstance();

        SharedPrefManager prefManager = new SharedPrefManager(context);
        // The saved reservation type picks the legs below: type 1 builds the single leg chosen by
        // flightType, type 2 builds the outbound leg plus, for a round trip, a return leg.
        int reservationType = prefManager.getReservationType();


        // Always three entries in this order, codes 1, 2 and 3 for adults, children and infants,
        // each added even when its count is zero.
        List<PassengerTypeQuantity> passengerTypeQuantities = new ArrayList<>();

        PassengerTypeQuantity adults = new PassengerTypeQuantity();
        adults.setCode(1);
        adults.setQuantity(userData.getAdult());
        passengerTypeQuantities.add(adults);


        PassengerTypeQuantity children = new PassengerTypeQuantity();
        children.setCode(2);
        children.setQuantity(userData.getChild());
        passengerTypeQuantities.add(children);

        PassengerTypeQuantity infants = new PassengerTypeQuantity();
        infants.setCode(3);
        infants.setQuantity(userData.getInfant());
        passengerTypeQuantities.add(infants);

        Roozh roozh = new Roozh();
        Origin origin = new Origin();
        Origin destination = new Origin();


        // With reservation type 1 one direction is searched per call: flightType 1 is the outbound
        // leg on the departure date, flightType 2 the return leg on the return date with origin
        // and destination swapped.
        if (flightType == 1 && reservationType == 1) {
            roozh.PersianToGregorian(userData.getDepartureDate().getPersianYear(),
                    userData.getDepartureDate().getPersianMonth() + 1,
                    userData.getDepartureDate().getPersianDay());

            origin.setLocationCode(userData.getOrigin().getCode());
            origin.setIsMultiEndPoint(userData.getOrigin().isMultiEndPoint());
            destination.setLocationCode(userData.getDestination().getCode());
            destination.setIsMultiEndPoint(userData.getDestination().isMultiEndPoint());


        } else if (flightType == 2 && reservationType == 1) {
            roozh.PersianToGregorian(userData.getReturnDate().getPersianYear(),
                    userData.getReturnDate().getPersianMonth() + 1,
                    userData.getReturnDate().getPersianDay());

            origin.setLocationCode(userData.getDestination().getCode());
            origin.setIsMultiEndPoint(userData.getDestination().isMultiEndPoint());
            destination.setLocationCode(userData.getOrigin().getCode());
            destination.setIsMultiEndPoint(userData.getOrigin().isMultiEndPoint());
        }

        // Tested after the type 1 branches, but those need reservationType 1, so at most one of
        // the three runs. If none applies, origin and destination keep no location code and
        // PersianToGregorian has not been called before the date string below is built.
        if (reservationType == 2) {

            roozh.PersianToGregorian(userData.getDepartureDate().getPersianYear(),
                    userData.getDepartureDate().getPersianMonth() + 1,
                    userData.getDepartureDate().getPersianDay());

            origin.setLocationCode(userData.getOrigin().getCode());
            origin.setIsMultiEndPoint(userData.getOrigin().isMultiEndPoint());
            destination.setLocationCode(userData.getDestination().getCode());
            destination.setIsMultiEndPoint(userData.getDestination().isMultiEndPoint());
        }

        OriginDestinationInformation originDestinationInformation = new OriginDestinationInformation();
        originDestinationInformation.setDestination(destination);
        originDestinationInformation.setOrigin(origin);

        // Built from roozh now, because the return-leg conversion below reuses the same Roozh and
        // overwrites its year, month and day.
        originDestinationInformation.setDepartureDateTime(roozh.getYear() + "-" + roozh.getMonth() + "-" + roozh.getDay() + "T00:00:00");
        List<OriginDestinationInformation> originDestinationInformations = new ArrayList<>();

        originDestinationInformations.add(originDestinationInformation);

        TravelerInfoSummary travelerInfoSummary = new TravelerInfoSummary();
        travelerInfoSummary.setPassengerTypeQuantities(passengerTypeQuantities);

        // The return leg reuses the same two Origin objects with their roles swapped, so both legs
        // share them; the outbound date string is unaffected since it was already built.
        if (reservationType == 2 && userData.isRounded()) {

            OriginDestinationInformation returnOriginDestinationInformation = new OriginDestinationInformation();

            returnOriginDestinationInformation.setDestination(origin);
            returnOriginDestinationInformation.setOrigin(destination);

            roozh.PersianToGregorian(userData.getReturnDate().getPersianYear(),
                    userData.getReturnDate().getPersianMonth() + 1,
                    userData.getReturnDate().getPersianDay());
            returnOriginDestinationInformation.setDepartureDateTime(roozh.getYear() + "-" + roozh.getMonth() + "-" + roozh.getDay() + "T00:00:00");

            originDestinationInformations.add(returnOriginDestinationInformation);
        }

        // Fills the caller's FlightRequest in place; the adult count is sent both here and as the
        // passenger quantity with code 1.
        requested.setAdultCount(userData.getAdult());
        requested.setOriginDestinationInformations(originDestinationInformations);
        requested.setTravelerInfoSummary(travelerInfoSummary);
        // Reads the saved reservation type again through a new SharedPrefManager.
        requested.setReservationType(new SharedPrefManager(context).getReservationType());
        connector.FlightListProcedure(requested);
    }

    /**
     * Uses the same RetrofitRequests.getInstance(context) as FlightListAction and asks it to
     * cancel the flight search.
     */
    public void cancelGetFlights(Context context) {

        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);
        retrofitRequests.cancelFlight();
    }

    /**
     * <p>Callbacks for the results of the flight list search.</p>
     */
    public interface FlightListListener {

        /**
         * When response of list req has successfully received and we've got the list,
         * This method use to return the list.
         */
        void onListSuccess(Searches searched);

        /**
         * When the list response reports an error,
         * This method passes its message.
         */
        void onListHasError(String message);

        /**
         * When response of result list does not available,
         * This method implement to handle this situation.
         */
        void onFlightsNotReceived();

        /**
         * When the request did not succeed, for example, server or network problem,
         * This method implement to handle this situation.
         */
        void onFlightServerError();
    }
}
