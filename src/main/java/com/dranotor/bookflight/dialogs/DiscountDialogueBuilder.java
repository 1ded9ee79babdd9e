/*
 * Shows a modal dialog that takes a discount code, writes it into the caller's BookRequest and
 * hands that request to RetrofitRequests for checking, with this dialog as the
 * OnCheckDiscountListener that receives the outcome. Confirm first validates the typed text. A
 * valid code locks the input, shows the progress bar and starts the check. An invalid one only
 * sets an error on the field. Each of the three result callbacks reports a message and one of the
 * status constants to an optional OnDiscountDialogListener, then dismisses the dialog.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class DiscountDialogueBuilder extends AppCompatDialog implements OnCheckDiscountListener {
    /**
     * Status codes sent with onDiscountCallBack: SERVER_ERROR comes with an empty message, FAILURE
     * with the error text, and the two discount codes with localized strings.
     */
    public static final int SERVER_ERROR = -1;
    public static final int FAILURE = 0;
    public static final int CORRECT_DISCOUNT = 100;
    public static final int INCORRECT_DISCOUNT = 200;
    private final String TAG = "DiscountDialogueBuilder";
    /**
     * Shared with the caller, who sees the new discount id written here even when the check later
     * fails.
     */
    private final BookRequest bookRequest;
    private TextInputLayout discountInput;
    /**
     * Filled by isDiscountIdValid on each confirm click and read by performDiscountOperation right
     * after.
     */
    private String discountTicketId;
    private OnDiscountDialogListener onDiscountDialogListener;

    public DiscountDialogueBuilder(Context context, BookRequest bookRequest) {
        super(context);
        this.bookRequest = bookRequest;
        init(context);
    }

    public void setOnDiscountDialogListener(OnDiscountDialogListener onDiscountDialogListener) {
        this.onDiscountDialogListener = onDiscountDialogListener;
    }

    private void init(Context context) {
        setContentView(R.layout.discount_dialog_layout);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back and outside taps cannot close the dialog, so it closes only through the cancel
        // button or one of the result callbacks.
        setCancelable(false);
        discountInput = findViewById(R.id.discountInputLayout);
        discountInput.setHint(context.getString(R.string.enter_discount_code));
        discountInput.setTypeface(Utils.getFont(context));
        discountInput.getEditText().setFocusable(true);
        discountInput.getEditText().setTypeface(Utils.getFont(context));
        // Prefills the field with the id already on the request, so reopening the dialog shows the
        // last code entered.
        discountInput.getEditText().setText(bookRequest.getDiscountTicketId());

        TextView confirm = findViewById(R.id.btnConfirm);
        confirm.setOnClickListener(new OnConfirmClickListener());

        TextView cancel = findViewById(R.id.btnCancel);
        cancel.setTypeface(Utils.getFont(context));
        cancel.setOnClickListener(new OnCancelClickListener());
    }

    @Override
    public void onDiscountSuccess(boolean isCorrect) {
        Log.d(TAG, "onDiscountSuccess ");
        if (onDiscountDialogListener != null) {
            if (isCorrect)
                onDiscountDialogListener.onDiscountCallBack(getContext().getString(R.string.correct_discount_code), CORRECT_DISCOUNT);
            else
                onDiscountDialogListener.onDiscountCallBack(getContext().getString(R.string.incorrect_discount_code), INCORRECT_DISCOUNT);
        }
        dismiss();
    }

    @Override
    public void onDiscountFailed(String error) {
        Log.d(TAG, "onDiscountFailed ");
        // The same error text is both shown as a toast and passed on to the listener.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        if (onDiscountDialogListener != null)
            onDiscountDialogListener.onDiscountCallBack(error, FAILURE);
        dismiss();
    }

    @Override
    public void onDiscountServerError() {
        Log.d(TAG, "onDiscountServerError ");
        // Shows a fixed message, while the listener gets an empty string with SERVER_ERROR.
        Toast.makeText(getContext(), " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", Toast.LENGTH_SHORT).show();
        if (onDiscountDialogListener != null)
            onDiscountDialogListener.onDiscountCallBack("", SERVER_ERROR);
        dismiss();
    }

    private void performDiscountOperation() {
        Log.d(TAG, "performDiscountOperation ");
        Utils.hideSoftKeyBoard(discountInput);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Locks the field and confirm while the check is pending. Every result dismisses the
        // dialog, so they are never unlocked again.
        discountInput.getEditText().setFocusable(false);
        findViewById(R.id.btnConfirm).setEnabled(false);
        discountInput.setErrorEnabled(false);
        // The id must be on the request before the check, because checkDiscountId receives the
        // whole request, not the code.
        bookRequest.setDiscountTicketId(discountTicketId);
        checkDiscountTicketId();
    }

    private void checkDiscountTicketId() {
        Log.d(TAG, "checkDiscountTicketId ");
        ApiClient.changeUrl("api/flight/");
        // Passes this dialog as the callback target for the result.
        RetrofitRequests.getInstance(getContext()).checkDiscountId(bookRequest, this);
    }

    private boolean isDiscountIdValid() {
        Log.d(TAG, "isDiscountIdValid ");
        // Stores the text even when it fails validation; only a valid value reaches the request.
        discountTicketId = discountInput.getEditText().getText().toString();
        return Utils.isStringValid(discountTicketId);
    }


    public interface OnDiscountDialogListener {
        void onDiscountCallBack(String message, int status);
    }

    /**
     * Closes without notifying the listener, so the caller gets no callback on cancel.
     */
    private class OnCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    private class OnConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The validity check also captures the current text into discountTicketId, which
            // performDiscountOperation relies on.
            if (isDiscountIdValid()) {
                performDiscountOperation();
            } else {
                discountInput.setError(getContext().getString(R.string.discount_code_invalid));
            }

        }
    }

}
