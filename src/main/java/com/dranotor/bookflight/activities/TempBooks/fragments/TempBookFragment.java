/*
 * Shows one temporary booking, chosen by its request id, counts down to its expiry and lets the
 * user pay for it by cash or by credit. onCreateView adds a loading fragment and requests the
 * booking info. On success the view fills a tabbed pager, rebuilds a BookRequest from the JSON
 * stored in the response, shows a computed count and starts a Handler countdown that ticks once a
 * second. A buy button saves the purchase type and reservation data to preferences and sends the
 * booking through BookProvider, renewing the token first if it has expired. On success a credit
 * purchase opens AfterPayment and a cash purchase opens a bank page in the browser.
 */
package com.dranotor.bookflight.activities.TempBooks.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.AfterPayment;
import com.dranotor.bookflight.activities.TempBooks.ViewHolders.TempBookFragment_VH;
import com.dranotor.bookflight.activities.TempBooks.adapters.ViewPagerAdapter;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResponse;
import com.dranotor.bookflight.models.TempBook.TempBookProvider;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.requests.RawRequest;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TempBookFragment extends Fragment implements TempBookProvider.OnTempBookInfoListener,
        TempBookFragment_VH.TempBookFragmentListener, BookProvider.BookListener, RawRequest.TokenListener {

    public static final String TAG = TempBookFragment.class.getSimpleName();
    private static final String ARG_PARAM = "request id";
    /**
     * These payment codes go to preferences and into the booking request, and onBookSuccess uses
     * them to pick the next screen.
     */
    private static final int BUY_CASH = 1;
    private static final int BUY_CREDIT = 2;
    private String request_id;
    private TempBookFragment_VH viewholder;
    private OnTempBookFragmentListener mListener;
    private View rootView;
    /**
     * Null until onTempBookInfoSuccess parses it; buyAction dereferences it.
     */
    private BookRequest bookRequest = null;
    /**
     * hour, min and sec hold the time left; manageTimer sets them and the timer runnable
     * decrements them.
     */
    private long hour;
    private long min;
    private long sec;
    /**
     * Remembers the chosen type so onTokenSuccess can repeat buyAction with the same payment after
     * renewing the token.
     */
    private int payType = 0;
    private BookProvider bookProvider = null;
    private SharedPrefManager manager;
    /**
     * Runs the countdown posts; onDestroyView removes all of them.
     */
    private Handler handler;

    public static TempBookFragment newInstance(String requestId) {
        TempBookFragment fragment = new TempBookFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // request_id stays null when no arguments were supplied, and it is passed as is to
            // getSingleTempBook.
            request_id = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_temp_book, container, false);
        manager= new SharedPrefManager(getActivity());
        viewholder = new TempBookFragment_VH(rootView);

        TempBookProvider provider = new TempBookProvider();
        provider.setOnTempBookInfoListener(this);
        // The loading fragment is added before the request, so the callback that closes it has
        // something to remove.
        openLoadingFragment();
        provider.getSingleTempBook(getActivity(), request_id);
        // Created without a listener; buyAction attaches this fragment just before each booking
        // call.
        bookProvider = new BookProvider();

        return rootView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TempBookFragment.OnTempBookFragmentListener) {
            mListener = (TempBookFragment.OnTempBookFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTempBookFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view holder's listener, which receives the buy buttons, is set only here and cleared
        // in onDetach, so the buttons reach this fragment only after a resume.
        if (viewholder == null) {
            viewholder = new TempBookFragment_VH(rootView);
            viewholder.setOnTempBookFragmentListener(this);
        } else {
            viewholder.setOnTempBookFragmentListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (viewholder != null) {
            viewholder.setListenerNull();
        }
    }

    /**
     * The countdown ends with the view it updates; a view made again starts its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onTempBookInfoSuccess(TempBookInfoResponse response) {
        Log.d(TAG, "onTempBookInfoSuccess ");
        closeLoadingFragment();
        viewholder.setTimeLayoutVisibilityStatus(View.VISIBLE);
        viewholder.setViewPagerVisibilityStatus(View.VISIBLE);
        viewholder.setTablayoutVisibilityStatus(View.VISIBLE);
        viewholder.setButtonsRowVisibilityStatus(View.VISIBLE);
        viewholder.setTotalCountRowVisibilityStatus(View.VISIBLE);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), response.getResultObject());
        viewholder.setAdapter(adapter);

        // The stored request JSON becomes the BookRequest that buyAction sends, with flags marking
        // it as a completion of an existing reservation rather than a booking-only request.
        bookRequest = new Gson().fromJson(response.getResultObject().getRequest().getRequestJsonData(), BookRequest.class);
        bookRequest.setAlreadyBooked(true);
        bookRequest.setJustBooking(false);
        int totalPrice = response.getResultObject().getRequest().getTotalPrice().intValue();

        int totalDiscountPrice = response.getResultObject().getRequest().getTotalDiscountPrice().intValue();
        // Integer arithmetic: a total of 1500000 with 300000 discount gives 1200000 / 10 = 120000,
        // and a remainder such as 25 / 10 gives 2.
        int creditCount = (totalPrice - totalDiscountPrice) / 10;
        viewholder.setTotalCountText(creditCount);

        if (response.getResultObject().getRequest().getRequestExpirationDate() != null && !TextUtils.isEmpty(response.getResultObject().getRequest().getRequestExpirationDate())) {
            manageTimer(response.getResultObject().getRequest().getRequestExpirationDate());

        } else {
            // no expiration date: show an inactive timer
            viewholder.setTimer(0, 0, 0, false);
        }
    }

    /**
     * Splits the time left into the fields the timer counts down. For example, 3725000 ms gives 1
     * h, 2 min, 5 s; a reservation already expired shows 0 s. The first tick is shown after one
     * second.
     */
    private void manageTimer(String expirationTIme) {
        Calendar RequestExpirationTime = parseRequestExpirationTime(expirationTIme);
        Calendar serverTime = Calendar.getInstance();
        long difference = Math.max(0, RequestExpirationTime.getTimeInMillis() - serverTime.getTimeInMillis());
        hour = difference / (60 * 60 * 1000);
        min = (difference % (60 * 60 * 1000)) / (60 * 1000);
        sec = (difference % (60 * 60 * 1000) % (60 * 1000) / 1000);

        handler = new Handler();
        // The first tick is posted after a one-second delay; the runnable then reposts itself.
        handler.postDelayed(createTimerRunnable(handler), 1000);
    }

    /**
     * Each tick shows the current fields, then decrements them with borrowing: 1:00:00 becomes
     * 0:59:59, and 0:05:00 becomes 0:04:59. The runnable reposts itself every second until it has
     * shown 0:00:00, and reads the shared hour, min and sec fields.
     */
    private Runnable createTimerRunnable(final Handler handler) {
        return new Runnable() {
            @Override
            public void run() {
                // Shows the value before decrementing it, so the first tick shows the full
                // remaining time.
                viewholder.setTimer(hour, min, sec, true);
                if (sec == 0) {
                    if (min == 0) {
                        if (hour == 0) {
                            // Returning without reposting ends the countdown after 0:00:00 has
                            // been shown.
                            return;
                        } else {
                            hour--;
                            min = 59;
                            sec = 59;
                        }
                    } else {
                        min--;
                        sec = 59;
                    }
                } else {
                    sec--;
                }
                handler.postDelayed(this, 1000);
            }
        };
    }

    private Calendar parseRequestExpirationTime(String expirationTIme) {
        // The pattern carries no zone, so the text is read in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(expirationTIme);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar expireTime = Calendar.getInstance();
        expireTime.setTime(date);
        return expireTime;
    }



    @Override
    public void onTempBookInfoServerError() {
        closeLoadingFragment();
        Toast.makeText(getActivity(),"عدم برقراری ارتباط با سرور",Toast.LENGTH_SHORT).show();
        // The total and button rows are hidden, and then the host activity is finished.
        viewholder.setTotalCountRowVisibilityStatus(View.GONE);
        viewholder.setButtonsRowVisibilityStatus(View.GONE);
        getActivity().finish();
    }

    @Override
    public void onTempBookInfoFailure(String message) {
        Toast.makeText(getActivity(), "در حال حاضر امکان ارائه سرویس وجود ندارد", Toast.LENGTH_SHORT).show();
        closeLoadingFragment();
        // Any failure message from the provider is replaced by a fixed toast before the host is
        // finished.
        getActivity().finish();

    }
    @Override
    public void onBuyCash() {
        // The purchase type is stored in preferences before the booking starts.
        manager.setPurchaseType(BUY_CASH);
        buyAction(BUY_CASH);
    }

    @Override
    public void onBuyCredit() {
        manager.setPurchaseType(BUY_CREDIT);
        buyAction(BUY_CREDIT);
    }

    /**
     * bookRequest is set only by onTempBookInfoSuccess, so this relies on that response having
     * arrived. The reservation id and type are saved to preferences before the token check. With
     * an expired token, new credentials are requested first, and onTokenSuccess sends the booking.
     */
    private void buyAction(int type) {
        openLoadingFragment();
        payType = type;
        // The reservation id and type are saved before the token check, so they are stored even
        // when the booking waits for a new token.
        manager.setReservationID(bookRequest.getReservationId());
        manager.setReservationType(bookRequest.getReservationType());
        if(!manager.isExpired()) {
            // The payment type is set on the request only when the token is valid; the expired
            // path comes back here through onTokenSuccess.
            bookRequest.setPaymentType(type);
            bookRequest.setJustBooking(false);

            bookProvider.setListener(this);
            bookProvider.bookAction(getActivity(), bookRequest);
        } else {
            RawRequest request = new RawRequest(getActivity(), manager.getEmail(),manager.getPassword());
            request.setListener(this);
            request.execute();

        }
    }

    private void openLoadingFragment() {

        // This fragment uses the activity's fragment manager and the container fragment_temp_book,
        // and commit() runs the add asynchronously.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .add(R.id.fragment_temp_book, new GeneralLoadingFragment(),GeneralLoadingFragment.TAG)
                .commit();
    }

    private void closeLoadingFragment() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Removes the loading fragment by its tag from the activity's fragment manager,
            // provided the host is present and not finishing.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .remove(getActivity().getSupportFragmentManager().findFragmentByTag(GeneralLoadingFragment.TAG)).commitNow();
        }
    }

    @Override
    public void onBookSuccess(ResultObject resultBook) {
        closeLoadingFragment();
        // A separate SharedPrefManager, created from the current activity, stores the request id
        // of the new booking.
        SharedPrefManager manager = new SharedPrefManager(getActivity());
        manager.setRequestID(resultBook.getRequestId());
        // BUY_CREDIT opens AfterPayment; any other payType builds a bank URL from the transaction
        // id and opens it with ACTION_VIEW.
        if(payType == BUY_CREDIT) {
            Intent intent = new Intent(getActivity(),AfterPayment.class);
            startActivity(intent);
        } else {
            String url = "https://bookflight.example//Financial/GotoBank/" + resultBook.getBankTransactionId();
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    public void onBookFailed(String result) {
        Log.d(TAG, "onBookFailed: ");
        closeLoadingFragment();
        // Shows the message from BookProvider as it stands.
        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBookChangePrice(Result response) {
        Log.d(TAG, "onBookChangePrice: ");
        closeLoadingFragment();
        // The price-change message comes from the server's result object.
        Toast.makeText(getActivity(), response.getResultObject().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnauthorizedUser(String result) {
        Log.d(TAG, "onUnauthorizedUser: ");
        // Only the loading fragment is removed; the user gets no message.
        closeLoadingFragment();
    }

    @Override
    public void onLowCredit(String message) {
        closeLoadingFragment();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenSuccess(TokenModelGetter tokenModelGetter) {
        // Closes the loader that buyAction opened. buyAction opens it again and is called only if
        // the token is now valid, so the purchase retries at most once per token callback.
        closeLoadingFragment();
        if (!manager.isExpired())
            buyAction(payType);
    }

    @Override
    public void onTokenFailed(String result) {
        closeLoadingFragment();
        // Shows the token error text and leaves the screen open.
        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBookTimeout(String reservationId) {

    }

    @Override
    public void onInvalidFare(Result response) {

    }

    @Override
    public void onParsingErrorException() {

    }

    @Override
    public void onRestartBooking(String result) {

    }

    /**
     * Has no methods, yet onAttach still requires the host activity to implement it.
     */
    public interface OnTempBookFragmentListener {
    }
}
