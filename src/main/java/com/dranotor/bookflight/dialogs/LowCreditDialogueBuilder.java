/*
 * Tells the user their credit is too low and offers two ways on: charging the balance or paying in
 * cash. Each button dismisses the dialog and, if a listener is set, calls its matching method. A
 * failure icon is loaded into the layout with Picasso.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dranotor.bookflight.R;
import com.squareup.picasso.Picasso;

public class LowCreditDialogueBuilder extends AppCompatDialog {
    private OnLowCreditDialogueListener onLowCreditDialogueListener;
    private Context context;

    public LowCreditDialogueBuilder(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public void setOnLowCreditDialogueListener(OnLowCreditDialogueListener onLowCreditDialogueListener) {
        this.onLowCreditDialogueListener = onLowCreditDialogueListener;
    }

    private void init(Context context) {
        setContentView(R.layout.dialogue_low_credit);
        Button chargeBalance = findViewById(R.id.btnChargeCredit);
        chargeBalance.setOnClickListener(new ChargeBalanceClickListener());
        Button cashPay = findViewById(R.id.btnCashPay);
        cashPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss here, while the charge button dismisses
                // first.
                if (onLowCreditDialogueListener != null)
                    onLowCreditDialogueListener.onCashBuyClicked();
                dismiss();
            }
        });

        ImageView failedLogo = findViewById(R.id.failed_logo);
        // Picasso loads the drawable resource into the ImageView instead of setting it directly.
        Picasso.with(context)
                .load(R.drawable.ic_action_failed_operations)
                .into(failedLogo);
    }

    public interface OnLowCreditDialogueListener {
        void onBalanceChargeClicked();

        void onCashBuyClicked();
    }

    private class ChargeBalanceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Dismissed before the listener runs, the reverse of the cash button's order.
            dismiss();
            if (onLowCreditDialogueListener != null)
                onLowCreditDialogueListener.onBalanceChargeClicked();
        }
    }
}
