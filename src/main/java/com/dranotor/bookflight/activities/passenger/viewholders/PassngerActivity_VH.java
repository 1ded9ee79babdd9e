/*
 * Finds the form's scroll container and discount-code button once. scrollToDiscountIdBox scrolls
 * the container until the button's top edge reaches the top of the view, then gives the button
 * focus. The listener is only stored here; this class never calls it.
 */
package com.dranotor.bookflight.activities.passenger.viewholders;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranotor.bookflight.R;

/**
 * Holds the passenger form's scrolling part and its discount box (the discount code button), so
 * the screen can bring that box into view.
 */
public class PassngerActivity_VH extends RecyclerView.ViewHolder {

    private final NestedScrollView passengerScroll;
    private final View discountIdBox;
    private OnPassengerAVHListener onPassengerAVHListener;

    public PassngerActivity_VH(View itemView) {
        super(itemView);
        passengerScroll = itemView.findViewById(R.id.passenger_scroll);
        discountIdBox = itemView.findViewById(R.id.btnDiscountCode);
    }

    public void setOnPassengerAVHListener(OnPassengerAVHListener onPassengerAVHListener) {
        this.onPassengerAVHListener = onPassengerAVHListener;
    }

    public void scrollToDiscountIdBox() {
        // getTop is relative to the button's parent, so the scroll lands on the box only when that
        // parent is the scroll view's content. getTop reads 0 before the first layout.
        passengerScroll.smoothScrollTo(0, discountIdBox.getTop());
        discountIdBox.requestFocus();
    }

    public interface OnPassengerAVHListener {
        void onNoDisCountId();

        void onYesDiscountId(String discountId);
    }
}
