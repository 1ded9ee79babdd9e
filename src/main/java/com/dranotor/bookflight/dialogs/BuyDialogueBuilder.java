/*
 * Offers purchase options (credit, cash and, for one reservation type, a temporary booking) in a
 * non-cancelable dialog. init inflates the layout, wires a listener object to each option, and
 * reveals the temporary-booking option only when the stored reservation type is 2. Each option
 * calls the matching method on OnBuyClickListener and then dismisses, so a listener must be set
 * before the dialog can be used.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;

public class BuyDialogueBuilder extends AppCompatDialog {

    private OnBuyClickListener onBuyClickListener;

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    public BuyDialogueBuilder(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void show() {
        // Only delegates to the superclass.
        super.show();
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_buy);
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        findViewById(R.id.text_view_credit_buy).setOnClickListener(new OnBuybyCredit());
        findViewById(R.id.text_view_cash_buy).setOnClickListener(new OnBuybyCash());
        TextView webBook = findViewById(R.id.text_view_temp_book);
        // Type 2 makes the temporary-booking view visible and clickable. For any other type the
        // view keeps the layout's visibility and gets no click handler.
        if (sharedPrefManager.getReservationType().intValue() == 2) {
            webBook.setVisibility(View.VISIBLE);
            webBook.setOnClickListener(new OnTempBook());
        }
    }

    /**
     * Same setup as the one-argument constructor but with the given theme.
     */
    public BuyDialogueBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Does not call init, so a dialog built this way has no content view or option handlers.
     */
    protected BuyDialogueBuilder(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Ignores its argument and always passes false.
        super.setCancelable(false);
    }

    private class OnBuybyCredit implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // There is no null check, so a click before setOnBuyClickListener throws
            // NullPointerException. The listener runs before dismiss.
            onBuyClickListener.onByCreditClicked();
            dismiss();
        }
    }

    private class OnBuybyCash implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBuyClickListener.onByCashClicked();
            dismiss();
        }
    }

    private class OnTempBook implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBuyClickListener.onTempBookClicked();
            dismiss();
        }
    }

    public interface OnBuyClickListener {
        void onByCreditClicked();
        void onByCashClicked();
        /**
         * Only reached when reservation type 2 has made the temporary-booking option visible.
         */
        void onTempBookClicked();
    }
}
