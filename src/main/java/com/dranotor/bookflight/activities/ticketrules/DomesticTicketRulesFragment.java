/*
 * Displays one RefundPolicy2 passed in as a Serializable fragment argument. The pager's fragment
 * manager can therefore recreate the fragment with it, and onCreate reads it back before
 * onCreateView uses it. The view shows a call-support element plus either a non-refundable notice
 * or a RecyclerView of penalty rules.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.CallSupportManager;
import com.dranotor.bookflight.models.searchModel.PenaltyRule;
import com.dranotor.bookflight.models.searchModel.RefundPolicy2;

public class DomesticTicketRulesFragment extends Fragment {

    private final String TAG = "DomesticTicketRulesFrag";
    private static final String REFUND_POLICY = "REFUND_POLICY";
    /**
     * A single penalty rule at this percent marks the ticket as non-refundable.
     */
    private final int WHOLE_TICKET_PERCENT = 100;

    private OnFragmentInteractionListener mListener;

    private RefundPolicy2 refundPolicy2;
    private View parentView;

    /**
     * An empty constructor is required so the framework can recreate the fragment; newInstance is
     * what supplies the policy.
     */
    public DomesticTicketRulesFragment() {
    }

    public static DomesticTicketRulesFragment newInstance(RefundPolicy2 refundPolicy2) {
        DomesticTicketRulesFragment fragment = new DomesticTicketRulesFragment();
        Bundle args = new Bundle();
        args.putSerializable(REFUND_POLICY, refundPolicy2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            refundPolicy2 = (RefundPolicy2) getArguments().getSerializable(REFUND_POLICY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_tciket_rules, container, false);
        bindCallSupport();
        bindNonRefundableText();
        return parentView;
    }

    private void bindNonRefundableText() {
        Log.d(TAG, "bindNonRefundableText ");
        // The order matters: isTicketNonRefundable reads the rules list, so the null check must
        // short-circuit first. Example: one rule at 100 shows the notice, while one rule at 30, or
        // two rules, go to the list instead.
        if (isRefundPolicyCorrect() && isTicketNonRefundable())
            parentView.findViewById(R.id.txtNonRefundable).setVisibility(View.VISIBLE);
        else
            setUpRefundCRCNs();
    }

    private boolean isTicketNonRefundable() {
        // True only for exactly one rule; two rules where one is at 100 still go to the list.
        return refundPolicy2.getPenaltyRules().size() == 1 && refundPolicy2.getPenaltyRules().get(0).getPercent() == WHOLE_TICKET_PERCENT;
    }

    private boolean isRefundPolicyCorrect() {
        return !(refundPolicy2.getPenaltyRules() == null);
    }

    /**
     * Reached both for refundable tickets and for a null rules list. With null rules nothing is
     * listed and the notice stays hidden.
     */
    private void setUpRefundCRCNs() {
        Log.d(TAG, "setUpRefundCRCNs ");
        // Nothing to list when the policy has no penalty rules
        if (!isRefundPolicyCorrect())
            return;
        ((RecyclerView) parentView.findViewById(R.id.refundRuleRecyclerView)).setAdapter(new RefundPolicyAdapter(getActivity(), refundPolicy2.getPenaltyRules()));
    }

    private void bindCallSupport() {
        (new CallSupportManager()).callSupport(parentView.findViewById(R.id.txtSupport));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
