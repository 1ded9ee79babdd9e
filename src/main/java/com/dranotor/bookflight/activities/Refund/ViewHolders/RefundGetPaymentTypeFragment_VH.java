/*
 * Binds the payment step's views: two radio groups whose shared change listener reports
 * onEnoughInfoSelected once both have a selection, next and former buttons forwarded to the
 * listener, and setters for visibility and the next button's state. The owner reads the choices
 * back as numbers through getRefund_payment_type and getRefundType.
 */
package com.dranotor.bookflight.activities.Refund.ViewHolders;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.dranotor.bookflight.R;

/**
 * The views of the refund's payment step: where the refund is paid (1 to the bank, 2 to the
 * balance, as the payment types of a purchase) and its type (1 by the fare's penalty, 2 without
 * penalty). Once both are chosen the listener hears onEnoughInfoSelected.
 */
public class RefundGetPaymentTypeFragment_VH extends RecyclerView.ViewHolder {
    private final View progressBar;
    private final View paymentOptionsLayout;
    private final View buttonsLayout;
    private final RadioGroup paymentTypeGroup;
    private final RadioGroup refundTypeGroup;
    private final View refund_through_bank;
    private final View refund_fineless;
    private final Button nextButton;
    /**
     * May be null; every callback checks it first.
     */
    private OnGetPaymentTypeViewsClickListener listener;

    public RefundGetPaymentTypeFragment_VH(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.refund_payment_progress_bar);
        paymentOptionsLayout = itemView.findViewById(R.id.refund_payment_options_layout);
        buttonsLayout = itemView.findViewById(R.id.refund_payment_buttons_layout);
        paymentTypeGroup = itemView.findViewById(R.id.refund_payment_type_group);
        refundTypeGroup = itemView.findViewById(R.id.refund_type_group);
        refund_through_bank = itemView.findViewById(R.id.refund_through_bank);
        refund_fineless = itemView.findViewById(R.id.refund_fineless);
        // One listener serves both groups, so the check runs whichever group changed.
        RadioGroup.OnCheckedChangeListener onChecked = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 means no button is checked; e.g. choosing the bank first fires nothing, then
                // choosing a refund type fires onEnoughInfoSelected, and every later change in
                // either group fires it again.
                if (listener != null && paymentTypeGroup.getCheckedRadioButtonId() != -1 && refundTypeGroup.getCheckedRadioButtonId() != -1)
                    listener.onEnoughInfoSelected();
            }
        };
        paymentTypeGroup.setOnCheckedChangeListener(onChecked);
        refundTypeGroup.setOnCheckedChangeListener(onChecked);
        nextButton = itemView.findViewById(R.id.btnRefundPayment_Next_Step);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNextClicked();
            }
        });
        // The former button needs no field, because only its click handler is set.
        itemView.findViewById(R.id.btnRefundPayment_Former_Step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFormerClicked();
            }
        });
    }

    public void setOnGetPaymentTypeViewsClickListener(OnGetPaymentTypeViewsClickListener listener) {
        this.listener = listener;
    }

    public void setProgressBarVisibilityStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setPaymentOptionsLayoutVisibilityStatus(int visibility) {
        paymentOptionsLayout.setVisibility(visibility);
    }

    public void setButtonsLayoutVisibilityStatus(int visibility) {
        buttonsLayout.setVisibility(visibility);
    }

    public void setRefund_through_bankVisibilityStatus(int visibility) {
        refund_through_bank.setVisibility(visibility);
    }

    public void setRefund_finelessVisibilityStatus(int visibility) {
        refund_fineless.setVisibility(visibility);
    }

    /**
     * Enabled state and background change together, so the owner supplies the drawable that
     * matches each state.
     */
    public void setNextButtonEnablingStatus(boolean enabled, Drawable background) {
        nextButton.setEnabled(enabled);
        nextButton.setBackground(background);
    }

    public int getRefund_payment_type() {
        // Any state other than the bank button checked, including no selection, gives 2.
        return paymentTypeGroup.getCheckedRadioButtonId() == R.id.refund_through_bank ? 1 : 2;
    }

    public int getRefundType() {
        // Any state other than the penalty-free button checked, including no selection, gives 1.
        return refundTypeGroup.getCheckedRadioButtonId() == R.id.refund_fineless ? 2 : 1;
    }

    /**
     * Events from this holder's views; onEnoughInfoSelected may arrive several times.
     */
    public interface OnGetPaymentTypeViewsClickListener {
        void onEnoughInfoSelected();

        void onNextClicked();

        void onFormerClicked();
    }
}
