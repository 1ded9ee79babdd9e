/*
 * Holds the result step's views and gives one setter per view, each taking a View visibility
 * constant, so the owner decides which of the progress bar, waiting text, success or failure text
 * and main-menu button are shown. Clicks on the main-menu button go to the registered listener, if
 * there is one.
 */
package com.dranotor.bookflight.activities.Refund.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranotor.bookflight.R;

/**
 * The views of the refund's result: a progress bar and a please-wait text while the refund is
 * sent, then the success or failure text; the back-to-main-menu button goes to the listener.
 */
public class RefundFinalFragment_ViewHolder extends RecyclerView.ViewHolder {
    private final View progressBar;
    private final View bePatientText;
    private final View successfulText;
    private final View unsuccessfulText;
    private final View backToMainMenu;
    /**
     * May be null; clicks are then ignored.
     */
    private OnRefundFinalFragmentListener listener;

    public RefundFinalFragment_ViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.refund_final_progress_bar);
        bePatientText = itemView.findViewById(R.id.refund_be_patient_text);
        successfulText = itemView.findViewById(R.id.refund_successful_text);
        unsuccessfulText = itemView.findViewById(R.id.refund_unsuccessful_text);
        backToMainMenu = itemView.findViewById(R.id.btnRefundBackToMainMenu);
        backToMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers clicks before a listener is set and after setListenerNull.
                if (listener != null) listener.onRefundFinalButtonClicked();
            }
        });
    }

    public void setOnRefundFinalFragmentListener(OnRefundFinalFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so later clicks reach nobody and the holder no longer refers to its
     * owner.
     */
    public void setListenerNull() {
        listener = null;
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE, as do the other visibility setters.
     */
    public void setProgressBarVisibilityStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setRefundBePatinetTextVisibilityStatus(int visibility) {
        bePatientText.setVisibility(visibility);
    }

    public void setSuccussfulOperationVisibilityStatus(int visibility) {
        successfulText.setVisibility(visibility);
    }

    public void setUnSuccussfulOperationVisibilityStatus(int visibility) {
        unsuccessfulText.setVisibility(visibility);
    }

    public void setGetBackToMainMenuVisibilityStatus(int visibility) {
        backToMainMenu.setVisibility(visibility);
    }

    public interface OnRefundFinalFragmentListener {
        void onRefundFinalButtonClicked();
    }
}
