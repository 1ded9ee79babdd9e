/*
 * Wraps one reservation's layout: the caller fills in the countdown, the amount and the pager, and
 * toggles each section's visibility. The two pay buttons get their click handlers once, in the
 * constructor. Each handler reads the listener field only when a click happens, so the listener
 * can be set, replaced or cleared with setListenerNull at any time without rewiring. With no
 * listener, a click does nothing.
 */
package com.dranotor.bookflight.activities.TempBooks.ViewHolders;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.adapters.ViewPagerAdapter;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Holds the views of one reservation: the time left to pay, the payable amount, the passengers
 * and itineraries pager with its tabs, and the two pay buttons, whose clicks go to the
 * TempBookFragmentListener while one is set.
 */
public class TempBookFragment_VH extends RecyclerView.ViewHolder {

    private final View timeLayout;
    private final TextView timer;
    private final View totalCountRow;
    private final TextView totalCount;
    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final View buttonsRow;
    /**
     * Not final, because it is set and cleared after construction and both button handlers read it
     * at click time.
     */
    private TempBookFragmentListener onTempBookFragmentListener;

    public TempBookFragment_VH(View itemView) {
        super(itemView);
        timeLayout = itemView.findViewById(R.id.time_layout);
        timer = itemView.findViewById(R.id.txtTimer);
        totalCountRow = itemView.findViewById(R.id.total_count_row);
        totalCount = itemView.findViewById(R.id.txtTotalCount);
        tabLayout = itemView.findViewById(R.id.temp_book_tabs);
        viewPager = itemView.findViewById(R.id.temp_book_pager);
        buttonsRow = itemView.findViewById(R.id.buttons_row);
        itemView.findViewById(R.id.btnBuyCash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check turns a click with no listener, such as one after
                // setListenerNull, into a no-op.
                if (onTempBookFragmentListener != null) {
                    onTempBookFragmentListener.onBuyCash();
                }
            }
        });
        itemView.findViewById(R.id.btnBuyCredit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTempBookFragmentListener != null) {
                    onTempBookFragmentListener.onBuyCredit();
                }
            }
        });
    }

    public void setOnTempBookFragmentListener(TempBookFragmentListener onTempBookFragmentListener) {
        this.onTempBookFragmentListener = onTempBookFragmentListener;
    }

    public void setListenerNull() {
        onTempBookFragmentListener = null;
    }

    public void setAdapter(ViewPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The tabs are built from the adapter already on the pager, which is why the adapter is
        // set on the line before.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The payable amount in Toman.
     */
    public void setTotalCountText(int creditCount) {
        // The amount is grouped with US-locale separators so the digits and commas stay Latin,
        // e.g. 1250000 becomes "1,250,000", followed by a space and the toman string.
        totalCount.setText(NumberFormat.getNumberInstance(Locale.US).format(creditCount) + " "
                + itemView.getContext().getString(R.string.toman));
    }

    /**
     * Shows the time left as hh:mm:ss; a timer that does not run is shown disabled.
     */
    public void setTimer(long hour, long min, long sec, boolean running) {
        // Each field is padded to two digits, e.g. 1, 5, 9 gives "01:05:09"; an hour of 100 or
        // more prints all its digits. Locale.US keeps the digits Latin whatever the device
        // language.
        timer.setText(String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec));
        // Only the enabled state changes here; the text is set whether or not the timer runs.
        timer.setEnabled(running);
    }

    public void setTimeLayoutVisibilityStatus(int visibility) {
        timeLayout.setVisibility(visibility);
    }

    public void setViewPagerVisibilityStatus(int visibility) {
        viewPager.setVisibility(visibility);
    }

    public void setTablayoutVisibilityStatus(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    public void setButtonsRowVisibilityStatus(int visibility) {
        buttonsRow.setVisibility(visibility);
    }

    public void setTotalCountRowVisibilityStatus(int visibility) {
        totalCountRow.setVisibility(visibility);
    }

    /**
     * Implemented by whoever shows the reservation; each method is called once per click of its
     * button while the listener is set.
     */
    public interface TempBookFragmentListener {
        void onBuyCash();

        void onBuyCredit();
    }
}
