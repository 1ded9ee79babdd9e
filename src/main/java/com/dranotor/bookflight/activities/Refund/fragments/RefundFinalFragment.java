package com.dranotor.bookflight.activities.Refund.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.Refund.Listeners.OnFinalRefundListener;
import com.dranotor.bookflight.activities.Refund.ViewHolders.RefundFinalFragment_ViewHolder;
import com.dranotor.bookflight.models.Refund_Models.RefundRequest;
import com.dranotor.bookflight.models.Refund_Models.RefundResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Last refund step: sends the refund request once, when the fragment is first created, and shows
 * success or failure. The host activity must implement OnRefundFinalFragmentListener.
 */
public class RefundFinalFragment extends Fragment implements OnFinalRefundListener, RefundFinalFragment_ViewHolder.OnRefundFinalFragmentListener{
    public static final String TAG = RefundFinalFragment.class.getName();
    private static final String ARG ="refund request";
    private RefundFinalFragment_ViewHolder viewHolder;
    private View rootView;
    private RefundRequest refundRequest;
    private RefundResponse refundResponse;
    private OnRefundFinalFragmentListener mListener;

    public RefundFinalFragment() {
        // Required empty public constructor
    }

    public static RefundFinalFragment newInstance(RefundRequest refundRequest) {
        RefundFinalFragment fragment = new RefundFinalFragment();
        Bundle args = new Bundle();
        // The request goes into the arguments as a Serializable, so it is still there when the
        // framework recreates the fragment through the empty constructor.
        args.putSerializable(ARG,refundRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept over a recreation of the host, so the answer reaches the view made last.
        setRetainInstance(true);
        if (getArguments() != null) {
            // With no arguments, refundRequest stays null and is still passed to the refund call.
            refundRequest = (RefundRequest) getArguments().get(ARG);
        }
        // The base path is switched before the refund client is obtained. Sent once per refund:
        // not again when the view is made again, nor when the fragment is restored from its state.
        if (savedInstanceState == null) {
            ApiClient.changeUrl("api/flight/");
            RetrofitRequests.getRefundInstance(getActivity());
            RetrofitRequests.refund(refundRequest,this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_refund_final, container, false);
        viewHolder = new RefundFinalFragment_ViewHolder(rootView);
        // A view made again shows the answer that has already come.
        if (refundResponse != null) onFinalRefundSuccess(refundResponse);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRefundFinalFragmentListener) {
            mListener = (OnRefundFinalFragmentListener) context;
        } else {
            // Attaching to a host without the listener interface fails at once, not later at the
            // first callback.
            throw new RuntimeException(context.toString() + " must implement OnRefundFinalFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The click listener is attached here, not in onCreateView, so it is set again every time
        // the fragment resumes.
        if(viewHolder == null){
            viewHolder = new RefundFinalFragment_ViewHolder(rootView);
            viewHolder.setOnRefundFinalFragmentListener(this);
        }
        else {
            viewHolder.setOnRefundFinalFragmentListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Both links are cleared so callbacks that arrive after detach cannot reach the old host.
        if(viewHolder!=null)viewHolder.setListenerNull();
    }

    @Override
    public void onFinalRefundSuccess(RefundResponse response) {
        refundResponse = response;
        // A refund the server refused comes back as a normal answer that carries HasError.
        if (response.getHasError()) {
            onFinalRefundError();
            return;
        }
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setSuccussfulOperationVisibilityStatus(View.VISIBLE);
        viewHolder.setGetBackToMainMenuVisibilityStatus(View.VISIBLE);
        viewHolder.setRefundBePatinetTextVisibilityStatus(View.GONE);
        // The host is told of success only while attached. The view changes above happen either
        // way.
        if(mListener!=null)mListener.onRefundFinalFragment();
    }

    @Override
    public void onFinalRefundError() {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        // On error, no back-to-menu button is shown and the host is not notified.
        viewHolder.setUnSuccussfulOperationVisibilityStatus(View.VISIBLE);
        viewHolder.setRefundBePatinetTextVisibilityStatus(View.GONE);
    }

    @Override
    public void onRefundFinalButtonClicked() {
        if(mListener!= null)mListener.onGetBackToMainMenuClicked();
    }

    public interface OnRefundFinalFragmentListener {
        void onRefundFinalFragment();
        void onGetBackToMainMenuClicked();
    }
}
