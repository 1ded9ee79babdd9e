/*
 * Lists penalty rules in a RecyclerView, one refund_policy_row per rule, showing its percent and
 * its getPersianBy text. The adapter keeps its own copy of the rules. Each bind reads the rule at
 * the row position into the holder's two TextViews.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.PenaltyRule;

import java.util.ArrayList;
import java.util.List;

public class RefundPolicyAdapter extends RecyclerView.Adapter<RefundPolicyAdapter.RefundPolicy_VH> {
    private final String TAG = RefundPolicyAdapter.class.getSimpleName();

    private Context context;
    private List<PenaltyRule> penaltyRules;

    public RefundPolicyAdapter(Context context, List<PenaltyRule> penaltyRules) {
        this.context = context;
        this.penaltyRules = new ArrayList<>();
        // The copy is taken at construction, so later edits to the caller's list are not shown; a
        // null list cannot be passed to addAll.
        this.penaltyRules.addAll(penaltyRules);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RefundPolicy_VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.refund_policy_row, parent, false);
        return new RefundPolicy_VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RefundPolicy_VH holder, int position) {
        bindRefundPercent(holder, penaltyRules.get(position));
        bindRefundTimeRespite(holder, penaltyRules.get(position));
    }

    private void bindRefundTimeRespite(RefundPolicy_VH holder, PenaltyRule refundPolicyCRCN) {
        String timeRespite;
        // Falls back to "---" when Utils.isStringValid rejects the text, the same placeholder
        // FlightDetailBindingAdapters uses.
        timeRespite = Utils.isStringValid(refundPolicyCRCN.getPersianBy()) ?
                refundPolicyCRCN.getPersianBy() : "---";
        holder.penaltyRespite.setText(timeRespite);
    }

    private void bindRefundPercent(RefundPolicy_VH holder, PenaltyRule refundPolicyCRCN) {
        // Example: a percent of 30 shows as "30 %".
        holder.penaltyPercent.setText(refundPolicyCRCN.getPercent() + " %");
    }

    @Override
    public int getItemCount() {
        return penaltyRules.size();
    }


    /**
     * Holds the two row TextViews, found once per holder, so binding needs no view lookup.
     */
    public static class RefundPolicy_VH extends RecyclerView.ViewHolder {
        private TextView penaltyRespite;
        private TextView penaltyPercent;

        public RefundPolicy_VH(View itemView) {
            super(itemView);
            penaltyRespite = itemView.findViewById(R.id.txtRefundCRCNTimeRespite);
            penaltyPercent = itemView.findViewById(R.id.txtRefundCRCNPercent);
        }
    }
}
