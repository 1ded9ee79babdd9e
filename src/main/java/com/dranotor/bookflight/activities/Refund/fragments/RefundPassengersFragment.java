/*
 * Refund step that lists a ticket's passengers. Each time the view is made, it fetches the
 * passengers for the ticket id from the arguments and fills the adapter, showing the list and
 * buttons only when at least one passenger came back. The adapter reports selection changes back
 * here, and these enable or disable the next button. Next opens a confirmation dialog, and only
 * its positive button passes the checked passengers to the host through
 * OnRefundPassengersFragmentListener, which onAttach requires the host to implement.
 */
package com.dranotor.bookflight.activities.Refund.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetRefundPassengersListener;
import com.dranotor.bookflight.activities.Refund.ViewHolders.RefundPassengersFragment_ViewHolder;
import com.dranotor.bookflight.adapters.RefundPassengersAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;
import com.dranotor.bookflight.models.Refund_Models.RefundPassengers;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.List;

public class RefundPassengersFragment extends Fragment implements OnGetRefundPassengersListener, RefundPassengersAdapter.OnPassengersSelectedListener, RefundPassengersFragment_ViewHolder.OnGetPassengersViewsClickListener {
    public static final String TAG = RefundPassengersFragment.class.getName();
    private static final String USER_TICKET_ID = "userTicketId";

    private String userTicketId;
    private RefundPassengersFragment_ViewHolder viewHolder;
    private View rootView;
    private RefundPassengersAdapter adapter;
    private OnRefundPassengersFragmentListener mListener;

    public RefundPassengersFragment() {
        // Required empty public constructor
    }

    /**
     * The ticket id goes into the arguments Bundle, so onCreate can read it again after the
     * framework recreates the fragment.
     */
    public static RefundPassengersFragment newInstance(String userTicketId) {
        System.out.println("RefundPassengersFragment.newInstance");
        RefundPassengersFragment fragment = new RefundPassengersFragment();
        Bundle args = new Bundle();
        args.putString(USER_TICKET_ID, userTicketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("RefundPassengersFragment.onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userTicketId = getArguments().getString(USER_TICKET_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_refund_passengers, container, false);
        viewHolder = new RefundPassengersFragment_ViewHolder(rootView);
        // The adapter is given this fragment as its selection listener, which ties the next
        // button's state to the checked passengers.
        adapter = new RefundPassengersAdapter(getActivity(), this);
        viewHolder.setAdapter(adapter);
        // Runs on every view creation, so a view made again fetches the list again.
        getPassengers();
        return rootView;
    }

    /**
     * The progress bar is shown before the request and hidden by either answer callback. The base
     * path is switched before the client is obtained.
     */
    private void getPassengers() {
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(getActivity()).getRefundPassengers(userTicketId, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRefundPassengersFragmentListener) {
            mListener = (OnRefundPassengersFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnRefundTicketsFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If onCreateView made no view holder, one is built from rootView; in both cases the click
        // listener is registered on each resume.
        if (viewHolder == null) {
            viewHolder = new RefundPassengersFragment_ViewHolder(rootView);
            viewHolder.setOnGetPassengersViewsClickListener(this);
        } else {
            viewHolder.setOnGetPassengersViewsClickListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Also drops the view holder's listener, so its clicks stop reaching this fragment after
        // detaching.
        if(viewHolder!=null)viewHolder.setListenerNull();
    }

    @Override
    public void onGetRefundPassengersSuccess(GetRefundPassengersResponse response) {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        // An empty result only hides the progress bar; for example, 0 passengers leaves the list
        // and buttons as they were.
        if (response.getResultObject().size() > 0) {
            adapter.setRefundPassengerList(response.getResultObject());
            viewHolder.setSelectPassengersVisibilityStatus(View.VISIBLE);
            viewHolder.setButtonsLayoutVisibilityStatus(View.VISIBLE);
        }
    }

    @Override
    public void onGetRefundPassengersFailure() {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
    }

    @Override
    public void onNoPassengerSelected() {
        // Called when the last checked passenger is unchecked, swapping in the disabled drawable.
        viewHolder.setNextButtonEnablingStatus(false, getActivity().getResources().getDrawable(R.drawable.ahead_button_disable));
    }

    @Override
    public void onAtLeastOnePassengerSelected() {
        viewHolder.setNextButtonEnablingStatus(true, getActivity().getResources().getDrawable(R.drawable.ahead_button_enable));

    }

    @Override
    public void onNextClicked() {
        // A new dialog is built on each click, and both buttons dismiss it.
        final AppCompatDialog appCompatDialog = new AppCompatDialog(getActivity());
        appCompatDialog.setContentView(R.layout.refund_confirmation_dialog);
        Button refundPositiveButton = appCompatDialog.findViewById(R.id.refund_positive_button);
        refundPositiveButton.setTypeface(Utils.getFont(getActivity()));
        refundPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked passengers are read only when the refund is confirmed, so changes
                // made while the dialog was open would count.
                mListener.onRefundPassengers(adapter.getCheckedPassengers());
                appCompatDialog.dismiss();
            }
        });
        Button refundNegativeButton = appCompatDialog.findViewById(R.id.refund_negative_button);
        refundNegativeButton.setTypeface(Utils.getFont(getActivity()));
        refundNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining keeps the current selection and stays on this step.
                appCompatDialog.dismiss();
            }
        });
        appCompatDialog.show();
    }

    @Override
    public void onFormerClicked() {
        // Tells the host to go back one step; no state here is reset.
        mListener.onRefundGetPassengersFormerStepClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public interface OnRefundPassengersFragmentListener {
        void onRefundPassengers(List<RefundPassengers> selectedPassengers);

        void onRefundGetPassengersFormerStepClick();

    }


}
