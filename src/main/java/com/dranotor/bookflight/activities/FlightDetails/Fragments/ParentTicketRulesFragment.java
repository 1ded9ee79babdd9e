/*
 * Fetches the fare rules for one fare-rule request id and shows them in a tabbed pager, or shows
 * an error message instead. The request goes out through RetrofitRequests when the view is
 * created, and the result comes back through the OnGetTicketRulesListener callbacks on this
 * fragment. Each callback hides the progress bar in ParentTicketRulesFragmentVH and then shows
 * either the tabs with a TicketRulesPagerAdapter or one of two error messages. The host activity
 * must implement OnParentTicketRulesFragmentListener, which receives close clicks and hidden-state
 * changes. Both listener links are cleared in onDetach.
 */
package com.dranotor.bookflight.activities.FlightDetails.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.OnGetTicketRulesListener;
import com.dranotor.bookflight.activities.FlightDetails.ParentTicketRulesFragmentVH;
import com.dranotor.bookflight.activities.FlightDetails.adapters.TicketRulesPagerAdapter;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class ParentTicketRulesFragment extends Fragment implements ParentTicketRulesFragmentVH.OnTicketRulesFragmentVHListener , OnGetTicketRulesListener {

    public static final String TAG = ParentTicketRulesFragment.class.getSimpleName();

    private static final String ARG_KEY = "fareRuleRequestId";

    private OnParentTicketRulesFragmentListener mListener;

    private String fareRuleRequestId;

    private ParentTicketRulesFragmentVH viewHolder;

    private View rootView;

    public ParentTicketRulesFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the id in the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment through the empty constructor.
     */
    public static ParentTicketRulesFragment newInstance( String fareRuleRequestId ) {
        ParentTicketRulesFragment fragment = new ParentTicketRulesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, fareRuleRequestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the id stays null, and that null is what gets passed to
            // getTicketRules.
            fareRuleRequestId = getArguments().getString(ARG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.parent_fragment_ticket_rules, container, false);
        // The view holder is built before the request is sent because every result callback uses
        // it without checking for null.
        viewHolder = new ParentTicketRulesFragmentVH(rootView);
        // The path is switched to "flight/" and a client is built on it before the request is
        // issued. The request runs again each time the view is recreated.
        ApiClient.changeUrl( "flight/");
        RetrofitRequests.getInstance(getActivity());
        RetrofitRequests.getTicketRules( fareRuleRequestId, this );

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the view holder's listener is set again after onDetach has
        // cleared it; if there is no holder yet, one is built over the saved root view.
        if( viewHolder != null ) {
            viewHolder.setOnTicketRulesFragmentVHListener( this );
        } else {
            viewHolder = new ParentTicketRulesFragmentVH(rootView);
            viewHolder.setOnTicketRulesFragmentVHListener( this );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener interface fails at once with a
        // RuntimeException, rather than failing later on a close click.
        if (context instanceof OnParentTicketRulesFragmentListener) {
            mListener = (OnParentTicketRulesFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnParentTicketRulesFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if( viewHolder != null ) {
            viewHolder.setListenerNull();
        }
    }

    @Override
    public void onCloseClicked() {
        // The listener is null after onDetach, so a late click is dropped.
        if( mListener != null ) {
            mListener.onCloseClicked();
        }

    }

    @Override
    public void onGetTicketRulesSuccess(TicketRulesResponse ticketRulesResponse) {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        // The check passes when the first result object exists and its rules list is non-null,
        // even if that list is empty; the tab fragments then show their single no-rule row.
        if( ticketRulesResponse != null && ticketRulesResponse.getResultObject() != null
                && !ticketRulesResponse.getResultObject().isEmpty()
                && ticketRulesResponse.getResultObject().get(0) != null && ticketRulesResponse.getResultObject().get(0).getRules() != null
            ) {
            viewHolder.setTablayoutVisibilityStatus(View.VISIBLE);
            viewHolder.setViewPagerVisibilityStatus(View.VISIBLE);
            TicketRulesPagerAdapter adapter = null;
            // With no activity the adapter stays null and the pager is given null. The tab
            // fragments belong to this fragment, so they live in its child manager.
            if( getActivity() != null && getActivity().getSupportFragmentManager() != null ){
                adapter = new TicketRulesPagerAdapter( getChildFragmentManager(), ticketRulesResponse );
            }
            viewHolder.setAdapter(adapter);

        } else {
            // Any null or empty part of the response is shown with the same message as a failed
            // request.
            viewHolder.setErrorMessageVisibilityStatus(View.VISIBLE);
        }
    }

    @Override
    public void onGetTicketRulesFailure() {
        Log.d(TAG, "onGetTicketRulesFailure ");
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setErrorMessageVisibilityStatus(View.VISIBLE);
    }

    @Override
    public void onGetTicketRulesServerError() {
        Log.d(TAG, "onGetTicketRulesServerError ");
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        // A server error gets its own message, separate from the general failure message.
        viewHolder.setServerErrorMessageVisibilityStatus(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if( mListener != null ){
            // Passes the new hidden flag straight to the host; true means the fragment is now
            // hidden.
            mListener.onParentTicketRuleFragmentHiddenChanged(hidden);
        }
    }

    /**
     * Must be implemented by the activity this fragment attaches to; onAttach enforces it.
     */
    public interface OnParentTicketRulesFragmentListener {
        void onCloseClicked();
        void onParentTicketRuleFragmentHiddenChanged(boolean hidden);
    }
}
