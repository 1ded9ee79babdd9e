/*
 * Shows a temporary-booking success dialog with the reservation number and a done image loaded
 * through Picasso. It offers two buttons, and each one calls its OnTempBookSuccessListener method
 * and then dismisses. The listener must be set before either button is tapped. The dialog is made
 * non-cancellable during construction.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.squareup.picasso.Picasso;

public class TBSDialogBuilder extends AppCompatDialog {

    private OnTempBookSuccessListener onTempBookSuccessListener;

    public void setOnTempBookSuccessListener(OnTempBookSuccessListener onTempBookSuccessListener) {
        this.onTempBookSuccessListener = onTempBookSuccessListener;
    }

    public TBSDialogBuilder(Context context, String _reserveNumber) {
        super(context);
        init(context, _reserveNumber);
    }

    @Override
    public void setCancelable(boolean flag) {

        // The flag is ignored, so the call in init and any later call both make the dialog
        // non-cancellable.
        super.setCancelable(false);
    }

    private void init(Context context, String _reserveNumber) {
        setContentView(R.layout.tbs_dialog_layout);

        setCancelable(false);

        Button btnListOfBooks = findViewById(R.id.btnListOfBooks);
        btnListOfBooks.setOnClickListener(new OnTempBooksListener());

        Button btnBookInfo = findViewById(R.id.btnBookInfo);
        btnBookInfo.setOnClickListener(new OnCurrentBookInfoListener());


        TextView reserveNumber = findViewById(R.id.txtReserveNumber);

        // A null reserve number leaves whatever text the layout defines.
        if (_reserveNumber != null) {
            reserveNumber.setText(_reserveNumber);
        }

        ImageView successLogo = findViewById(R.id.success_logo);
        // Picasso loads the done drawable into the logo view using the context passed to the
        // constructor.
        Picasso.with(context).load(R.drawable.done).into(successLogo);
    }

    private class OnTempBooksListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onTempBookSuccessListener.onTempBooks();
            dismiss();
        }
    }

    private class OnCurrentBookInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onTempBookSuccessListener.onCurrentTempBook();
            dismiss();
        }
    }

    public interface OnTempBookSuccessListener {
        public void onTempBooks();

        public void onCurrentTempBook();
    }
}
