/*
 * Second refund step: builds its view, then asks the server for the payment type of the refund
 * request whose id came in the arguments, and answers through onGetPaymentSuccess or
 * onGetPaymentFailure. A successful answer shows the payment options and buttons, hiding some
 * options by build flavor and payment type. The view holder reports clicks and choices back here
 * once onResume has registered this fragment as its listener, and the choices go on to the host
 * through OnRefundGetPaymentListener. onAttach throws if the host does not implement that
 * interface.
 */
package com.dranotor.bookflight.activities.Refund.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetPaymentResponseListener;
import com.dranotor.bookflight.activities.Refund.ViewHolders.RefundGetPaymentTypeFragment_VH;
import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class RefundGetPaymentTypeFragment extends Fragment implements OnGetPaymentResponseListener, RefundGetPaymentTypeFragment_VH.OnGetPaymentTypeViewsClickListener {
    public static final String TAG = RefundGetPaymentTypeFragment.class.getSimpleName();
    private static final String ARG_PARAM = "userRequestID";


    private String requestId;
    private View rootView;
    private RefundGetPaymentTypeFragment_VH viewHolder;
    private OnRefundGetPaymentListener mListener;

    public RefundGetPaymentTypeFragment() {
        // Required empty public constructor
    }

    /**
     * The id is kept in the arguments Bundle, so it is read again in onCreate when the framework
     * recreates the fragment.
     */
    public static RefundGetPaymentTypeFragment newInstance(String requestId) {
        RefundGetPaymentTypeFragment fragment = new RefundGetPaymentTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestId = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_refund_get_payment_type, container, false);
        viewHolder = new RefundGetPaymentTypeFragment_VH(rootView);
        // The shared base path is switched before the client is obtained. This runs on every view
        // creation, so a view made again sends the request again.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(getActivity()).getPaymentTypeRefund(requestId, this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRefundGetPaymentListener) {
            mListener = (OnRefundGetPaymentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnRefundTicketsFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the view holder from rootView if onCreateView left none, then registers this
        // fragment for its clicks on every resume.
        if (viewHolder == null) {
            viewHolder = new RefundGetPaymentTypeFragment_VH(rootView);
            viewHolder.setOnGetPaymentTypeViewsClickListener(this);
        } else {
            viewHolder.setOnGetPaymentTypeViewsClickListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onGetPaymentSuccess(GetPaymentTypeResponse response) {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setPaymentOptionsLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setButtonsLayoutVisibilityStatus(View.VISIBLE);

        // In builds of either of these two flavors, the fineless option is always hidden.
        if (BuildConfig.FLAVOR.equals("captan") || BuildConfig.FLAVOR.equals("safar24"))
            viewHolder.setRefund_finelessVisibilityStatus(View.GONE);
        // The bank option stays visible only when the payment type is exactly 1; for example, a
        // type of 2 or 0 hides it.
        if (response.getPaymentType() != 1)
            viewHolder.setRefund_through_bankVisibilityStatus(View.GONE);
    }

    @Override
    public void onGetPaymentFailure() {
        // Only the progress bar is hidden; the options and buttons are left as they were.
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
    }

    @Override
    public void onEnoughInfoSelected() {
        // Nothing in this class disables the next button again once a choice has enabled it.
        viewHolder.setNextButtonEnablingStatus(true, getActivity().getResources().getDrawable(R.drawable.ahead_button_enable));
    }

    @Override
    public void onNextClicked() {
        // Reads both choices from the view holder at click time and hands them to the host.
        mListener.onRefundGetPayment(viewHolder.getRefund_payment_type(), viewHolder.getRefundType());

    }

    @Override
    public void onFormerClicked() {
        mListener.onRefundGetPaymentFormerClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public interface OnRefundGetPaymentListener {
        void onRefundGetPayment(int paymentType, int refundType);

        void onRefundGetPaymentFormerClick();
    }
}
