/*
 * Builds the flight filter screen. The constructor caches the widgets and sets their fonts. It
 * then picks the price slider range and the visible sections from the reservation type in
 * SharedPrefManager and the round-trip flag in UserData. The owner plugs one adapter into each
 * section list through the setters. Dragging the slider updates the min and max labels live and
 * stores the values in minPrice and maxPrice, but onPriceChanged is sent only when the drag ends.
 * The apply, clear and close buttons forward to OnFilterFragmentClickListener; clear first resets
 * the slider to the full range for the reservation type.
 */
package com.dranotor.bookflight.activities.DepartFlight.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterAirlinesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterCharterSystemAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightClassTypesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightTimeAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterStoppedFlightAdapter;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.jaygoo.widget.RangeSeekBar;

import java.text.NumberFormat;
import java.util.Locale;

public class FilterFragment_VH extends RecyclerView.ViewHolder {
    private final Toolbar myToolbar;
    private final TextView toolbarTitle;
    private final ImageButton toolbarNavigation;
    private Button filterAction;
    private Button clearFilters;
    private RecyclerView airlineNameRecyclerView;
    private RecyclerView charter_system_Recyclerview;
    private RecyclerView flight_class_Recyclerview;
    private RecyclerView flight_time_Recyclerview;
    private RecyclerView flight_time_returned_Recyclerview;
    private LinearLayout oneWayLayout;
    private LinearLayout twoWayLayout;
    private LinearLayout time_returnedLayout;
    private LinearLayout time_twoWyaLayout;
    private RecyclerView flight_stopped_oneway_recyclerview;
    private RecyclerView flight_stopped_twoway_recyclerview;
    private TextView stopped_oneway;
    private TextView timed_oneWay;
    private TextView minPriceText;
    private TextView maxPriceText;
    private RangeSeekBar priceSlider;
    /**
     * Last slider values, truncated from float; both hold 0 until onRangeChanged first runs.
     */
    private long maxPrice;
    private long minPrice;
    /**
     * Apply and clear check this for null before calling it; close and end-of-drag call it
     * directly, so it must be set before those can fire.
     */
    private OnFilterFragmentClickListener onFilterFragmentClickListenr;
    /**
     * Divider views between sections; the constructor shows or hides some of them together with
     * the stop and return-time sections.
     */
    private View seperator_1;
    private View seperator_2;
    private View seperator_3;
    private View seperator_4;
    private View seperator_5;
    private View seperator_6;


    public FilterFragment_VH(View itemView) {
        super(itemView);

        clearFilters = itemView.findViewById(R.id.filterCleartext);
        clearFilters.setTypeface(Utils.getFont(itemView.getContext()));
        clearFilters.setOnClickListener(new OnClearFiltersClickListener());

        filterAction = itemView.findViewById(R.id.btnFilter);
        filterAction.setTypeface(Utils.getFont(itemView.getContext()));
        filterAction.setOnClickListener(new OnFilterActionListener());
        myToolbar = itemView.findViewById(R.id.filter_toolbar);
        toolbarNavigation = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigation.setImageResource(R.drawable.ic_action_close);
        toolbarNavigation.setOnClickListener(new OnCloseIconCLickListener());

        toolbarTitle = myToolbar.findViewById(R.id.text_toolbar_title);
        toolbarTitle.setTypeface(Utils.getFont(itemView.getContext()));
        // Replaces the regular font set on the line above, so the title ends up bold.
        toolbarTitle.setTypeface(Utils.getBoldFont(itemView.getContext()));
        airlineNameRecyclerView = itemView.findViewById(R.id.airLineNamesRecyclerView);
        // Nested scrolling is switched off on each section list, so that list does not scroll on
        // its own and its parent handles the scroll gesture.
        airlineNameRecyclerView.setNestedScrollingEnabled(false);
        charter_system_Recyclerview = itemView.findViewById(R.id.charter_system_recyclerview);
        charter_system_Recyclerview.setNestedScrollingEnabled(false);
        flight_class_Recyclerview = itemView.findViewById(R.id.class_types_recyclerview);
        flight_class_Recyclerview.setNestedScrollingEnabled(false);
        flight_time_Recyclerview = itemView.findViewById(R.id.flight_time_recyclerview);
        flight_time_Recyclerview.setNestedScrollingEnabled(false);
        flight_stopped_oneway_recyclerview = itemView.findViewById(R.id.flight_stopped_oneway_recyclerview);
        flight_stopped_oneway_recyclerview.setNestedScrollingEnabled(false);
        flight_stopped_twoway_recyclerview = itemView.findViewById(R.id.flight_stopped_twoway_recyclerview);
        flight_stopped_twoway_recyclerview.setNestedScrollingEnabled(false);
        flight_time_returned_Recyclerview = itemView.findViewById(R.id.flight_returned_time_recyclerview);
        flight_time_returned_Recyclerview.setNestedScrollingEnabled(false);
        priceSlider = itemView.findViewById(R.id.price_slider);
        oneWayLayout = itemView.findViewById(R.id.flight_stopped_oneway_layout);
        twoWayLayout = itemView.findViewById(R.id.flight_stopped_twoway_layout);
        time_returnedLayout = itemView.findViewById(R.id.flight_time_returned_layout);
        stopped_oneway = itemView.findViewById(R.id.flight_stopped_oneway_text);
        timed_oneWay = itemView.findViewById(R.id.flight_time_text);
        minPriceText = itemView.findViewById(R.id.filter_min_price);
        minPriceText.setTypeface(Utils.getFont(itemView.getContext()));
        maxPriceText = itemView.findViewById(R.id.filter_max_price);
        maxPriceText.setTypeface(Utils.getFont(itemView.getContext()));
        seperator_1 = itemView.findViewById(R.id.view_1_filter);
        seperator_2 = itemView.findViewById(R.id.view_2_filter);
        seperator_3 = itemView.findViewById(R.id.view_3_filter);
        seperator_4 = itemView.findViewById(R.id.view_4_filter);
        seperator_5 = itemView.findViewById(R.id.view_5_filter);
        seperator_6 = itemView.findViewById(R.id.view_6_filter);

        // reservation type 1 and 2 use different price ranges and filter sections
        if (new SharedPrefManager(itemView.getContext()).getReservationType() == 1) {
            // Type 1 uses the range 50,000 to 600,000 with both thumbs at the ends, and hides both
            // stop sections, the return-time section and separators 4 to 6. A type other than 1 or
            // 2 matches neither branch and keeps the layout's own settings.
            priceSlider.setRange(50000, 600000);
            priceSlider.setValue(50000, 600000);
            minPriceText.setText("50000");
            maxPriceText.setText("600000");
            oneWayLayout.setVisibility(View.GONE);
            twoWayLayout.setVisibility(View.GONE);
            time_returnedLayout.setVisibility(View.GONE);
            seperator_4.setVisibility(View.GONE);
            seperator_5.setVisibility(View.GONE);
            seperator_6.setVisibility(View.GONE);
        } else if (new SharedPrefManager(itemView.getContext()).getReservationType() == 2) {
            // Type 2 uses the range 50,000 to 20,000,000 and first shows both stop sections; the
            // round-trip check below then narrows them.
            priceSlider.setRange(50000, 20000000);
            priceSlider.setValue(50000, 20000000);
            minPriceText.setText("50000");
            maxPriceText.setText("20000000");
            seperator_6.setVisibility(View.VISIBLE);
            oneWayLayout.setVisibility(View.VISIBLE);
            twoWayLayout.setVisibility(View.VISIBLE);
            // A round trip shows the return-time and two-way stop lists and relabels the one-way
            // sections as depart filters. Otherwise the return-time list, the two-way stop list
            // and separators 5 and 6 are hidden, and the stop label uses the plain
            // flight_stopped_filter text.
            if (UserData.getInstance().isRounded()) {
                time_returnedLayout.setVisibility(View.VISIBLE);
                stopped_oneway.setText(itemView.getContext().getResources().getString(R.string.flight_stopped_oneway_filter));
                seperator_6.setVisibility(View.VISIBLE);
                seperator_5.setVisibility(View.VISIBLE);
                twoWayLayout.setVisibility(View.VISIBLE);
                timed_oneWay.setText(itemView.getResources().getString(R.string.flight_depart_time_filter));
            } else {
                time_returnedLayout.setVisibility(View.GONE);
                stopped_oneway.setText(itemView.getContext().getResources().getString(R.string.flight_stopped_filter));
                seperator_5.setVisibility(View.GONE);
                seperator_6.setVisibility(View.GONE);
                twoWayLayout.setVisibility(View.GONE);
            }
        }

        // Attached last, so the setRange and setValue calls above run before any listener exists
        // and cannot reach it.
        priceSlider.setOnRangeChangedListener(new OnPriceRangeChangedListener());
    }

    /**
     * Each setter below puts one owner-built adapter into its section list. setLayoutManager
     * applies only to the airline list.
     */
    public void setFilterReturnedTimeAdapter(FilterFlightTimeAdapter filterReturnedTimeAdapter) {
        flight_time_returned_Recyclerview.setAdapter(filterReturnedTimeAdapter);
    }

    public void setOnFilterFragmentClickListenr(OnFilterFragmentClickListener onFilterFragmentClickListenr) {
        this.onFilterFragmentClickListenr = onFilterFragmentClickListenr;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        airlineNameRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(FilterAirlinesAdapter filterAirlinesAdapter) {
        airlineNameRecyclerView.setAdapter(filterAirlinesAdapter);
    }

    public void setFilterCharterSystemAdapter(FilterCharterSystemAdapter filterCharterSystemAdapter) {
        charter_system_Recyclerview.setAdapter(filterCharterSystemAdapter);
    }

    public void setFilterFlightClassTypesAdapter(FilterFlightClassTypesAdapter filterFlightClassTypesAdapter) {
        flight_class_Recyclerview.setAdapter(filterFlightClassTypesAdapter);
    }

    public void setFilterFlightTimeAdapter(FilterFlightTimeAdapter filterFlightTimeAdapter) {
        flight_time_Recyclerview.setAdapter(filterFlightTimeAdapter);
    }

    public void setFilterFlightStoppedAdapter(FilterStoppedFlightAdapter filterFlightStoppedAdapter) {
        flight_stopped_oneway_recyclerview.setAdapter(filterFlightStoppedAdapter);
    }

    /**
     * The two-way stop list gets its adapter through this separate setter, so the owner decides
     * whether the one-way and two-way stop lists share data.
     */
    public void setFilterFlightStoppedTwowayAdapter(FilterStoppedFlightAdapter filterFlightStoppedAdapter) {
        flight_stopped_twoway_recyclerview.setAdapter(filterFlightStoppedAdapter);
    }


    /**
     * Sends only the tap; the chosen price range reaches the owner separately through
     * onPriceChanged.
     */
    private class OnFilterActionListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            System.out.println("FilterFragment_VH");
            System.out.println("OnFilterActionListener.onClick");
            if (onFilterFragmentClickListenr != null)
                onFilterFragmentClickListenr.onFilterActionClicked();
        }
    }

    private class OnClearFiltersClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            System.out.println("FilterFragment_VH");
            System.out.println("OnClearFiltersClickListener.onClick");
            // Resets both thumbs to the full range for the stored reservation type and writes
            // comma-grouped labels directly. Unlike the constructor, every type other than 1 gets
            // the 20,000,000 upper bound. The owner is told only after the reset.
            if (new SharedPrefManager(itemView.getContext()).getReservationType() == 1) {
                priceSlider.setValue(50000, 600000);
                minPriceText.setText("50,000");
                maxPriceText.setText("600,000");
            } else {
                priceSlider.setValue(50000, 20000000);
                minPriceText.setText("50,000");
                maxPriceText.setText("20,000,000");
            }

            if (onFilterFragmentClickListenr != null)
                onFilterFragmentClickListenr.onClearFiltersClicked();
        }
    }

    private class OnCloseIconCLickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            System.out.println("FilterFragment_VH");
            System.out.println("OnCloseIconCLickListener.onClick");
            onFilterFragmentClickListenr.onCloseClicked();
        }
    }

    public interface OnFilterFragmentClickListener {
        void onFilterActionClicked();

        void onClearFiltersClicked();

        void onCloseClicked();

        /**
         * min and max are the slider values cast to long, sent once per drag when the touch ends.
         */
        void onPriceChanged(long min, long max);
    }

    private class OnPriceRangeChangedListener implements RangeSeekBar.OnRangeChangedListener {


        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // The cast truncates toward zero; for example, a thumb at 125000.7 is stored as
            // 125000.
            minPrice = (long) min;
            maxPrice = (long) max;


            // Locale.US grouping gives comma separators whatever the device locale is; for
            // example, 1250000 is shown as "1,250,000".
            String formattedMinPrice = NumberFormat.getNumberInstance(Locale.US).format(minPrice);
            String formattedMaxPrice = NumberFormat.getNumberInstance(Locale.US).format(maxPrice);

            minPriceText.setText(formattedMinPrice);
            maxPriceText.setText(formattedMaxPrice);
        }

        /**
         * Nothing happens at drag start, because the labels are already kept current by
         * onRangeChanged.
         */
        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            // Reports the last stored range once, when the finger lifts, rather than on every
            // intermediate change; isLeft does not matter here.
            onFilterFragmentClickListenr.onPriceChanged(minPrice, maxPrice);
        }

    }
}
