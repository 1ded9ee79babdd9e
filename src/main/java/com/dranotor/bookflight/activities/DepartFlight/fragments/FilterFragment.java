/*
 * Hosts the flight-search filter panel: it reads airline rows and a price range from its
 * arguments, builds one adapter per filter group, and passes the events from those adapters and
 * the view holder on to the host activity. The host is captured in onAttach as
 * OnFilterFragmentInteractionListener and, optionally, as
 * OnForeignFilterFragmentInteractionListener, and only the latter receives stop-count events.
 * Whether return-leg time and stop adapters exist depends on UserData's isRounded at view
 * creation. The fragment writes its TAG into the shared Constants.filter_or_available_fragment on
 * creation and whenever it is shown again, and keeps the price bounds in static fields.
 */
package com.dranotor.bookflight.activities.DepartFlight.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterAirlinesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterCharterSystemAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightClassTypesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightTimeAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterStoppedFlightAdapter;
import com.dranotor.bookflight.activities.DepartFlight.ViewHolders.FilterFragment_VH;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interface of every adapter and of the view holder, so the fragment can
 * register itself as their single listener and decide where each event goes.
 */
public class FilterFragment extends Fragment implements FilterAirlinesAdapter.OnAirlinesSelectedListener,
        FilterFragment_VH.OnFilterFragmentClickListener, FilterCharterSystemAdapter.OnSellerTypeCheckedListener,
        FilterFlightClassTypesAdapter.OnClassTypeCheckedListener, FilterFlightTimeAdapter.OnFilterTimeFlightCheckedListener,
        FilterStoppedFlightAdapter.OnStoppedFlightsListener{

    /**
     * These keys are shared by newInstance and onCreate; renaming one without the other makes
     * onCreate read nothing back.
     */
    public static final String AIRLINE_ROW_ARG = "Airline_Row_Filter";
    public static final String MIN_PRICE = "Minimum Price";
    public static final String MAX_PRICE ="Maximum Price";
    public static final String TAG = "FilterFragment";
    /**
     * Static, so every FilterFragment shares these values; they hold the bounds of whichever
     * instance most recently ran onCreate with arguments.
     */
    public static long minPrice, maxPrice;


    /**
     * Starts as an empty list, so onCreateView can still hand the airlines adapter a list when no
     * arguments were set.
     */
    private List<FilterAirlineRow> filterAirlineRows = new ArrayList<>();
    private FilterFragment_VH viewHolder;
    private FilterAirlinesAdapter filterAirlinesAdapter;
    private FilterCharterSystemAdapter filterCharterSystemAdapter;
    private FilterFlightClassTypesAdapter filterFlightClassTypesAdapter;
    /**
     * The return-leg adapters are built only for round trips and stay null on a first one-way
     * creation, which is why onClearFiltersClicked null-checks them.
     */
    private FilterFlightTimeAdapter filterFlightTimeAdapter, filterFlightTwoWayTimeAdapter;
    private FilterStoppedFlightAdapter filterStoppedFlightAdapter, filterStoppedTwowayFlightAdapter;
    private OnFilterFragmentInteractionListener onFilterFragmentInteractionListener;
    /**
     * Stays null unless the host also implements the foreign interface.
     */
    private OnForeignFilterFragmentInteractionListener onForiegnFilterFragmentInteractionListener;

    /**
     * The list is stored through a cast to Serializable, so the caller's List must be serializable
     * (ArrayList is) or this throws ClassCastException. Values go through the arguments bundle
     * because the framework keeps it when it re-creates the fragment.
     */
    public static FilterFragment newInstance(List<FilterAirlineRow> airlineRows, long minimumPrice, long maximumPrice) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putSerializable(AIRLINE_ROW_ARG, (Serializable)airlineRows);
        args.putLong(MIN_PRICE, minimumPrice);
        args.putLong(MAX_PRICE, maximumPrice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to re-instantiate the fragment, so
     * set-up belongs in newInstance.
     */
    public FilterFragment() {
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this fragment as the current one in a shared global; onHiddenChanged sets it again
        // when the fragment becomes visible.
        Constants.filter_or_available_fragment = TAG;

        // Without arguments the rows stay empty and the static prices keep their earlier values,
        // or 0 if never set.
        if (getArguments() != null) {
            filterAirlineRows = (List<FilterAirlineRow>) getArguments().getSerializable(AIRLINE_ROW_ARG);
            minPrice = getArguments().getLong(MIN_PRICE);
            maxPrice = getArguments().getLong(MAX_PRICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        viewHolder = new FilterFragment_VH(view);
        // Lays the airline checkboxes out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        viewHolder.setLayoutManager(gridLayoutManager);
        // The airlines adapter comes from getInstance rather than a constructor.
        filterAirlinesAdapter = FilterAirlinesAdapter.getInstance(getActivity());
        viewHolder.setAdapter(filterAirlinesAdapter);

        filterCharterSystemAdapter = new FilterCharterSystemAdapter(getActivity());
        filterCharterSystemAdapter.setOnSellerTypeCheckedListener(this);
        viewHolder.setFilterCharterSystemAdapter(filterCharterSystemAdapter);

        filterFlightClassTypesAdapter = new FilterFlightClassTypesAdapter(getActivity());
        filterFlightClassTypesAdapter.setOnClassTypeCheckedListener(this);
        viewHolder.setFilterFlightClassTypesAdapter(filterFlightClassTypesAdapter);

        // Round trip: the false-flag time and stop adapters fill the outbound slots, and the
        // true-flag ones fill the view holder's return slots (setFilterFlightStoppedTwowayAdapter,
        // setFilterReturnedTimeAdapter).
        if (UserData.getInstance().isRounded()) {
            filterFlightTimeAdapter = new FilterFlightTimeAdapter(getActivity(), false);
            filterFlightTimeAdapter.setOnFilterTimeFlightCheckedListener(this);
            viewHolder.setFilterFlightTimeAdapter(filterFlightTimeAdapter);

            filterStoppedFlightAdapter = new FilterStoppedFlightAdapter(getActivity(), false);
            filterStoppedFlightAdapter.setOnStoppedFlightsListner(this);
            viewHolder.setFilterFlightStoppedAdapter(filterStoppedFlightAdapter);

            filterStoppedTwowayFlightAdapter = new FilterStoppedFlightAdapter(getActivity(), true);
            filterStoppedTwowayFlightAdapter.setOnStoppedFlightsListner(this);
            viewHolder.setFilterFlightStoppedTwowayAdapter(filterStoppedTwowayFlightAdapter);


            filterFlightTwoWayTimeAdapter = new FilterFlightTimeAdapter(getActivity(), true);
            filterFlightTwoWayTimeAdapter.setOnFilterTimeFlightCheckedListener(this);
            viewHolder.setFilterReturnedTimeAdapter(filterFlightTwoWayTimeAdapter);
        } else {
            // One way: only the outbound time and stop adapters are created; the return-leg fields
            // are left as they were.
            filterFlightTimeAdapter = new FilterFlightTimeAdapter(getActivity(), false);
            filterFlightTimeAdapter.setOnFilterTimeFlightCheckedListener(this);
            viewHolder.setFilterFlightTimeAdapter(filterFlightTimeAdapter);

            filterStoppedFlightAdapter = new FilterStoppedFlightAdapter(getActivity(), false);
            filterStoppedFlightAdapter.setOnStoppedFlightsListner(this);
            viewHolder.setFilterFlightStoppedAdapter(filterStoppedFlightAdapter);

        }


        // The rows and the airline listener are set only after every adapter is wired up, and the
        // view holder gets this fragment as its click listener last.
        filterAirlinesAdapter.setFilterAirlineRow(filterAirlineRows);
        filterAirlinesAdapter.setOnAirlinesSelectedListener(this);
        viewHolder.setOnFilterFragmentClickListenr(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The foreign interface is tested first because a host implementing both would also match
        // the next branch and never get a foreign reference. Both casts run here, so a host
        // implementing the foreign interface must also implement the base one or this throws
        // ClassCastException.
        if (context instanceof OnForeignFilterFragmentInteractionListener) {
            onFilterFragmentInteractionListener = (OnFilterFragmentInteractionListener) context;
            onForiegnFilterFragmentInteractionListener = (OnForeignFilterFragmentInteractionListener) context;
        } else if(context instanceof OnFilterFragmentInteractionListener){
            onFilterFragmentInteractionListener = (OnFilterFragmentInteractionListener) context;
        } else {
            // A host implementing neither interface fails at attach time rather than on the first
            // event.
            throw new RuntimeException(context.toString()
                    + " must implement OnFilterFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the base listener is cleared here; the foreign reference is not reset.
        onFilterFragmentInteractionListener = null;
    }


    @Override
    public void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        System.out.println("FilterFragment.onOneAirlineTouched");
        // The forwarding methods call the base listener without a null check, so they assume the
        // fragment is attached.
        onFilterFragmentInteractionListener.onOneAirlineTouched(filterAirlineRow, isChecked);
    }

    @Override
    public void onPriceChanged(long minPrice, long maxPrice) {
        // Price changes arrive through the view holder's listener and are passed on unchanged.
        onFilterFragmentInteractionListener.onPriceChanged(minPrice, maxPrice);
    }

    @Override
    public void onFilterActionClicked() {
        System.out.println("FilterFragment.onFilterActionClicked");
        onFilterFragmentInteractionListener.onFilterActionClicked();
    }

    @Override
    public void onCloseClicked() {
        System.out.println("FilterFragment.onCloseClicked");
        onFilterFragmentInteractionListener.onCloseClicked();
    }

    /**
     * Clears the checkboxes of every adapter that exists; the two return-leg adapters are skipped
     * when null, as on a one-way trip.
     */
    @Override
    public void onClearFiltersClicked() {
        System.out.println("FilterFragment.onClearFiltersClicked");
        filterAirlinesAdapter.clearAirlineCheckBoxes();
        filterFlightTimeAdapter.clearTimeCheckboxes();
        if (filterFlightTwoWayTimeAdapter != null)
            filterFlightTwoWayTimeAdapter.clearTimeCheckboxes();
        filterFlightClassTypesAdapter.clearClassTypesCheckBoxes();
        filterCharterSystemAdapter.clearCharterSystemCheckBoxes();
        filterStoppedFlightAdapter.clearStoppedCheckBoxes();
        if(filterStoppedTwowayFlightAdapter!=null)
            filterStoppedTwowayFlightAdapter.clearStoppedCheckBoxes();

        // The host is told once, after all checkboxes are reset, rather than once per cleared box.
        onFilterFragmentInteractionListener.clearFilters();
    }

    @Override
    public void onCharterChecked(boolean isChecked) {
        System.out.println("FilterFragment.onCharterChecked");
        // The flag is printed and then passed to the host as is.
        System.out.println("isChecked = [" + isChecked + "]"); onFilterFragmentInteractionListener.onCharterChecked(isChecked);
    }

    @Override
    public void onSystemChecked(boolean isChecked) {
        System.out.println("FilterFragment.onSystemChecked");
        // Same pattern as onCharterChecked; system and charter choices reach the host as two
        // separate flags.
        System.out.println("isChecked = [" + isChecked + "]"); onFilterFragmentInteractionListener.onSystemChecked(isChecked);
    }

    @Override
    public void onEconomyChecked(boolean isChecked) {
        System.out.println("FilterFragment.onEconomyChecked");
        // Each cabin class has its own callback, so the host gets one flag per class, not a single
        // selection.
        onFilterFragmentInteractionListener.onEconomyChecked(isChecked);
    }

    @Override
    public void onBusinessChecked(boolean isChecked) {
        System.out.println("FilterFragment.onBusinessChecked");
        onFilterFragmentInteractionListener.onBusinessChecked(isChecked);
    }

    @Override
    public void onFirstClassChecked(boolean isChecked) {
        System.out.println("FilterFragment.onFirstClassChecked");
        onFilterFragmentInteractionListener.onFirstClassChecked(isChecked);
    }

    @Override
    public void onPremiumClassChecked(boolean isChecked) {
        System.out.println("FilterFragment.onPremiumClassChecked");
        onFilterFragmentInteractionListener.onPremiumClassChecked(isChecked);
    }

    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean isReturn) {
        System.out.println("FilterFragment.onFilterMorningTimeChecked");
        // isReturn is passed through untouched, so the host can tell outbound-time events from
        // return-time events.
        onFilterFragmentInteractionListener.onFilterMorningTimeChecked(isChecked, isReturn);
    }

    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isReturn) {
        System.out.println("FilterFragment.onFilterAfterNoonTimeChecked");
        onFilterFragmentInteractionListener.onFilterAfterNoonTimeChecked(isChecked, isReturn);
    }

    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean isReturn) {
        System.out.println("FilterFragment.onFilterNightTimeChecked");
        onFilterFragmentInteractionListener.onFilterNightTimeChecked(isChecked, isReturn);
    }

    @Override
    public void onNoneStoppedChecked(boolean isChecked, boolean isReturn) {
        // Stop-count events use the foreign listener, which is null unless the host implements
        // OnForeignFilterFragmentInteractionListener; without it they go nowhere.
        System.out.println("FilterFragment.onNoneStoppedChecked");
        if (onForiegnFilterFragmentInteractionListener != null)
            onForiegnFilterFragmentInteractionListener.onNoneStoppedChecked(isChecked, isReturn);
    }

    @Override
    public void onOneStoppedChecked(boolean isChecked, boolean isReturn) {
        System.out.println("FilterFragment.onOneStoppedChecked");
        if (onForiegnFilterFragmentInteractionListener != null)
            onForiegnFilterFragmentInteractionListener.onOneStoppedChecked(isChecked, isReturn);
    }

    @Override
    public void onTwoStoppedChecked(boolean isChecked, boolean isReturn) {
        System.out.println("FilterFragment.onTwoStoppedChecked");
        if (onForiegnFilterFragmentInteractionListener != null)
            onForiegnFilterFragmentInteractionListener.onTwoStoppedChecked(isChecked, isReturn);
    }


    /**
     * Required of every host; onAttach throws if neither interface is implemented.
     */
    public interface OnFilterFragmentInteractionListener {
        void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked);
        void onPriceChanged(long minPrice, long maxPrice);
        void onSystemChecked(boolean checked);
        void onCharterChecked(boolean checked);
        void onFilterActionClicked();
        void onCloseClicked();
        void clearFilters();
        void onFirstClassChecked(boolean isChecked);
        void onBusinessChecked(boolean isChecked);
        void onEconomyChecked(boolean isChecked);
        void onPremiumClassChecked(boolean isChecked);
        void onFilterMorningTimeChecked(boolean isChecked, boolean isReturn);
        void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isReturn);
        void onFilterNightTimeChecked(boolean isChecked, boolean isReturn);
    }

    /**
     * Optional host interface for stop-count filters; hosts that skip it get no stop events.
     */
    public interface OnForeignFilterFragmentInteractionListener{
        void onNoneStoppedChecked(boolean isChecked, boolean isReturn);
        void onOneStoppedChecked(boolean isChecked, boolean isReturn);
        void onTwoStoppedChecked(boolean isChecked, boolean isReturn);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again, so the global points back to this filter
        // panel.
        if (!hidden) {
            Constants.filter_or_available_fragment = TAG;
        }
    }
}
