/*
 * Shows the result of a price change. With isSucceed 1 it displays the old and new prices with
 * confirm and cancel buttons. With isSucceed 2 it shows a failure layout whose single button
 * reports a cancel. Each button reports through OnPriceChangedListener and then dismisses, so the
 * listener must be set before any button is tapped.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;

public class PriceChangedDialogueBuilder extends AppCompatDialog {

    private TextView oldPrice, newPrice;
    private OnPriceChangedListener onPriceChangedListener;

    public void setOnPriceChangedListener(OnPriceChangedListener onPriceChangedListener) {
        this.onPriceChangedListener = onPriceChangedListener;
    }

    /**
     * An isSucceed value other than 1 or 2 sets no layout and no buttons.
     */
    public PriceChangedDialogueBuilder(Context context, String _oldPrice, String _newPrice, int isSucceed) {
        super(context);
        switch (isSucceed) {
            case 1:
                initSucceed(context, _oldPrice, _newPrice);
                break;
            case 2:
                initFailed();
                break;
        }
    }

    //-------------------------------------------------------------------------------------------
    @Override
    public void setCancelable(boolean flag) {

        // The flag is ignored, so any call makes the dialog non-cancellable.
        super.setCancelable(false);
    }

    private void initFailed() {
        setContentView(R.layout.price_changed_dialogue_failed);
        Button btnConfirm = findViewById(R.id.btnConfirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPriceChangedListener.onPriceChangedCancel();
                dismiss();
            }
        });
    }

    /**
     * Both prices must be integer strings, since they are parsed to pick the new price's color. A
     * new price below the old one is green; otherwise it is red, so equal prices show red.
     * Example: old 1200 and new 1000 give green.
     */
    private void initSucceed(Context context, String _oldPrice, String _newPrice) {
        setContentView(R.layout.price_changed_dialogue_succeed);
        TextView btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPriceChangedListener.onPriceChangedConfirm();
                dismiss();
            }
        });
        TextView btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPriceChangedListener.onPriceChangedCancel();
                dismiss();
            }
        });
        oldPrice = findViewById(R.id.oldPrice);
        oldPrice.setText(String.valueOf(_oldPrice));
        newPrice = findViewById(R.id.newPrice);
        newPrice.setText(String.valueOf(_newPrice));

        if (Integer.parseInt(_newPrice) < Integer.parseInt(_oldPrice)) {
            newPrice.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            newPrice.setTextColor(context.getResources().getColor(R.color.red));
        }

    }

    //-------------------------------------------------------------------------------------------
    public interface OnPriceChangedListener {
        public void onPriceChangedConfirm();

        public void onPriceChangedCancel();

    }
}
