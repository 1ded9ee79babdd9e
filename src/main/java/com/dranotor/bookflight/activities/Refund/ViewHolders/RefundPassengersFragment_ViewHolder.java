/*
 * Binds the passengers step's views: the passenger list, whose layout manager is set here while
 * its adapter arrives later through setAdapter, the progress bar, the selection and buttons
 * layouts, and the next and former buttons. Button clicks are forwarded to the registered
 * listener, and the owner drives what is visible through the visibility setters.
 */
package com.dranotor.bookflight.activities.Refund.ViewHolders;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.RefundPassengersAdapter;

/**
 * The views of the refund's passengers step: the passengers list, a progress bar while they load,
 * and the former/next buttons, whose clicks go to the listener.
 */
public class RefundPassengersFragment_ViewHolder extends RecyclerView.ViewHolder {
    private final View progressBar;
    private final View selectPassengersLayout;
    private final RecyclerView passengersRecycler;
    private final View buttonsLayout;
    private final Button nextButton;
    /**
     * May be null; clicks are then ignored, as they are after setListenerNull.
     */
    private OnGetPassengersViewsClickListener listener;

    public RefundPassengersFragment_ViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.refund_passengers_progress_bar);
        selectPassengersLayout = itemView.findViewById(R.id.select_passengers_layout);
        passengersRecycler = itemView.findViewById(R.id.refund_passengers_recycler);
        // The layout manager is fixed here, so the list can show rows as soon as setAdapter is
        // called.
        passengersRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        buttonsLayout = itemView.findViewById(R.id.refund_passengers_buttons_layout);
        nextButton = itemView.findViewById(R.id.btnRefundPassengers_Next_Step);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNextClicked();
            }
        });
        itemView.findViewById(R.id.btnRefundPassengers_Former_Step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFormerClicked();
            }
        });
    }

    /**
     * Until this is called the recycler has no adapter and shows no passengers.
     */
    public void setAdapter(RefundPassengersAdapter adapter) {
        passengersRecycler.setAdapter(adapter);
    }

    public void setOnGetPassengersViewsClickListener(OnGetPassengersViewsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so later clicks do nothing and the holder keeps no reference to its
     * owner.
     */
    public void setListenerNull() {
        listener = null;
    }

    public void setProgressBarVisibilityStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setSelectPassengersVisibilityStatus(int visibility) {
        selectPassengersLayout.setVisibility(visibility);
    }

    public void setButtonsLayoutVisibilityStatus(int visibility) {
        buttonsLayout.setVisibility(visibility);
    }

    /**
     * Enabled state and background are set together; the owner passes the drawable for the state
     * it chooses.
     */
    public void setNextButtonEnablingStatus(boolean enabled, Drawable background) {
        nextButton.setEnabled(enabled);
        nextButton.setBackground(background);
    }

    public interface OnGetPassengersViewsClickListener {
        void onNextClicked();

        void onFormerClicked();
    }
}
