/*
 * Starts the three temporary-booking requests and holds the listeners that their results are meant
 * to reach. Each request method sets the flight path on ApiClient first, then hands its argument
 * to the RetrofitRequests object for the given context. None of the methods returns a result, so a
 * caller must set the matching listener before it sends a request. The three listener fields are
 * static, so the last listener set through any instance is the one every instance reports, and a
 * later set replaces it for all of them.
 */
package com.dranotor.bookflight.models.TempBook;

import android.content.Context;

import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Temporary bookings: reserve now and pay later, list the reservations, show one of them. The
 * listeners are static and shared by all instances; TempBookController and TempBookInfoController
 * reach them through new instances.
 */
public class TempBookProvider {

    /**
     * Static, so a listener set through one instance is read back through any other; only one
     * booking listener exists at a time.
     */
    private static OnTemBookListener onTemBookListener;
    /**
     * Same sharing rule as the booking listener, for the list request.
     */
    private static OnListOfTempBooksListener onListOfTempBooksListener;
    /**
     * Same sharing rule, for the single-reservation request.
     */
    private static OnTempBookInfoListener onTempBookInfoListener;

    /**
     * Reads the static field, so it returns whatever was set last through any instance, or null if
     * nothing was set.
     */
    public OnTemBookListener getOnTemBookListener() {
        return onTemBookListener;
    }

    /**
     * Writes the static field: it replaces the listener for every instance, and passing null
     * clears it for all of them.
     */
    public void setOnTemBookListener(OnTemBookListener onTemBookListener) {
        TempBookProvider.onTemBookListener = onTemBookListener;
    }

    public OnListOfTempBooksListener getOnListOfTempBooksListener() {
        return onListOfTempBooksListener;
    }

    /**
     * The setter's name says TempBook where the getter says TempBooks; both work on the same
     * static field.
     */
    public void setOnListOfTempBookListener(OnListOfTempBooksListener onListOfTempBooksListener) {
        TempBookProvider.onListOfTempBooksListener = onListOfTempBooksListener;
    }

    public OnTempBookInfoListener getOnTempBookInfoListener() {
        return onTempBookInfoListener;
    }

    public void setOnTempBookInfoListener(OnTempBookInfoListener onTempBookInfoListener) {
        TempBookProvider.onTempBookInfoListener = onTempBookInfoListener;
    }

    /**
     * Reserves without paying; the request must have JustBooking set.
     */
    public void setTempBook(Context context, BookRequest bookRequest) {

        // The path is set before the request is built, and each of the three request methods keeps
        // this order.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests.getInstance(context).tempBook(bookRequest);
    }

    /**
     * Sends the paging and filter data that a TicketRequest holds to fetch the saved reservations;
     * the result is meant for the list listener.
     */
    public void getListOfTempBook(Context context, TicketRequest ticketRequest) {

        // Same path as the booking call; it is set again here because any other request may have
        // changed it in between.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests.getInstance(context).getTempBooks(ticketRequest);
    }

    /**
     * @param requestId the website request id of the reservation
     */
    public void getSingleTempBook(Context context, String requestId) {

        // The path is set again before this request for the same reason as in the other two
        // methods.
        ApiClient.changeUrl("api/flight/");

        RetrofitRequests.getInstance(context).getTempBookInfo(requestId);
    }

    /**
     * <p>Callbacks for the result of a temporary booking.</p>
     */
    public interface OnTemBookListener {

        /**
         * Carries the reservation that was made; see TempBookResponse for its request id and
         * reference.
         */
        void onTempBookSuccess(TempBookResponse response);

        /**
         * The server could not answer (5xx status).
         */
        void onTempBookServerError();

        /**
         * The booking was refused, or no answer could be had; the message says why.
         */
        void onTempBookFailure(String message);
    }

    /**
     * <p>Callbacks for the list of temporary bookings.</p>
     */
    public interface OnListOfTempBooksListener {

        /**
         * Takes the same method name as the booking listener's success callback but a different
         * type, so one class can implement both interfaces.
         */
        void onTempBookSuccess(ListOfTempBookResponse response);

        /**
         * The server could not answer (5xx status).
         */
        void onTempBookServerError();

        /**
         * The server answered with an error, or no answer could be had.
         */
        void onTempBookHasError(String message);
    }

    /**
     * <p>Callbacks for one temporary booking.</p>
     */
    public interface OnTempBookInfoListener {

        /**
         * Gets the details of the one reservation that was asked for by its request id.
         */
        void onTempBookInfoSuccess(TempBookInfoResponse response);

        /**
         * The server could not answer (5xx status).
         */
        void onTempBookInfoServerError();

        /**
         * The server answered with an error, or no answer could be had.
         */
        void onTempBookInfoFailure(String message);
    }
}
