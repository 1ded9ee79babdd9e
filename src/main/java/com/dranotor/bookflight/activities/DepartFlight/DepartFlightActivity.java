package com.dranotor.bookflight.activities.DepartFlight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableForeignFragment;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableFragment;
import com.dranotor.bookflight.activities.DepartFlight.fragments.FilterFragment;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;

import java.util.List;

/**
 * The search results: the flights of the departure leg and, for a round trip, then those of the
 * return leg; a picked flight (or pair) goes on to the flight details. International results list
 * both legs together. The filter screen is shown over the results and each change of it is passed
 * on to the results on screen.
 */
public class DepartFlightActivity extends ParentActivity implements AvailableFragment.OnAvailableFragmentInteractionListener,
        AvailableForeignFragment.OnAvailableFragmentInteractionListener, FilterFragment.OnFilterFragmentInteractionListener,
        FilterFragment.OnForeignFilterFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_flight);
        if (savedInstanceState == null && new SharedPrefManager(this).getReservationType() == 1) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.depart_flight_container, AvailableFragment.newInstance(1), AvailableFragment.TAG)
                    .commit();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.depart_flight_container, AvailableForeignFragment.newInstance(), AvailableForeignFragment.TAG)
                    .commit();
        }
    }

    /** The international results, or null on a domestic search. */
    private AvailableForeignFragment foreign() {
        return (AvailableForeignFragment) getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG);
    }

    /** The domestic leg listed last: the return leg once it is listed, else the departure leg. */
    private AvailableFragment domestic() {
        Fragment returnLeg = getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN);
        return (AvailableFragment) (returnLeg != null ? returnLeg : getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG));
    }

    private Fragment results() {
        return foreign() != null ? foreign() : domestic();
    }

    /**
     * A flight was picked (AvailableFragment has posted it): after the departure leg of a round
     * trip the return leg is listed over it, otherwise the details open.
     */
    @Override
    public void onDepartAvailableFragmentInteraction() {
        Fragment depart = getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG);
        if (UserData.getInstance().isRounded() && depart != null && !depart.isHidden()) {
            // the filter screen was built from the departure leg's flights
            onRemoveFilterFragment();
            getSupportFragmentManager().beginTransaction()
                    .hide(depart)
                    .add(R.id.depart_flight_container, AvailableFragment.newInstance(2), AvailableFragment.TAG_RETURN)
                    .addToBackStack(AvailableFragment.TAG_RETURN)
                    .commit();
        } else {
            startActivity(new Intent(this, DetailsFlightActivity.class));
        }
    }

    /** Back from the return leg shows the departure leg again; back from that one closes the results. */
    @Override
    public void onCloseAvailableFragment() {
        onBackPressed();
    }

    @Override
    public void onDestroyActivity() {
        finish();
    }

    /** Back on the filter screen closes it; otherwise as onCloseAvailableFragment describes. */
    @Override
    public void onBackPressed() {
        if (FilterFragment.TAG.equals(Constants.filter_or_available_fragment)) {
            onCloseClicked();
        } else {
            super.onBackPressed();
        }
    }

    /** Shows the filter screen over the results: the one opened before, or a new one for them. */
    @Override
    public void onFilterCLicked(List<FilterAirlineRow> rows, long min, long max) {
        Fragment filter = getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(results());
        if (filter == null) {
            transaction.add(R.id.depart_flight_container, FilterFragment.newInstance(rows, min, max), FilterFragment.TAG);
        } else {
            transaction.show(filter);
        }
        transaction.commit();
    }

    /** The number of flights the filters leave, shown on the filter screen's action. */
    @Override
    public void onFilterResultChanged(int size) {
        Fragment filter = getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG);
        if (filter != null && filter.getView() != null) {
            ((Button) filter.getView().findViewById(R.id.btnFilter)).setText(getString(R.string.show_filtered_flights, size));
        }
    }

    /** A new day is searched: the filter screen of the old results goes. */
    @Override
    public void onRemoveFilterFragment() {
        Fragment filter = getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG);
        if (filter != null) {
            getSupportFragmentManager().beginTransaction().remove(filter).commit();
        }
    }

    @Override
    public void onFilterActionClicked() {
        onCloseClicked();
    }

    /** Hides the filter screen and shows the (filtered) results again. */
    @Override
    public void onCloseClicked() {
        Fragment filter = getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG);
        if (filter != null) {
            getSupportFragmentManager().beginTransaction().hide(filter).show(results()).commit();
        }
    }

    @Override
    public void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        if (foreign() != null) foreign().onOneAirlineTouched(filterAirlineRow, isChecked);
        else domestic().onOneAirlineTouched(filterAirlineRow, isChecked);
    }

    @Override
    public void onPriceChanged(long minPrice, long maxPrice) {
        if (foreign() != null) foreign().filterBasedOnCost(minPrice, maxPrice);
        else domestic().filterBasedOnPrice(minPrice, maxPrice);
    }

    /** The adapters leave the redraw after clearing to their caller. */
    @Override
    public void clearFilters() {
        if (foreign() != null) {
            foreign().clearFilters();
            foreign().notifyDataSetChanged();
        } else {
            domestic().clearFilters();
            domestic().notifyDataSetChanged();
        }
    }

    @Override
    public void onSystemChecked(boolean checked) {
        if (foreign() != null) foreign().onSystemChecked(checked);
        else domestic().onSystemChecked(checked);
    }

    @Override
    public void onCharterChecked(boolean checked) {
        if (foreign() != null) foreign().onCharterChecked(checked);
        else domestic().onCharterChecked(checked);
    }

    @Override
    public void onFirstClassChecked(boolean isChecked) {
        if (foreign() != null) foreign().onFirstClassChecked(isChecked);
        else domestic().onFirstClassChecked(isChecked);
    }

    @Override
    public void onBusinessChecked(boolean isChecked) {
        if (foreign() != null) foreign().onBusinessChecked(isChecked);
        else domestic().onBusinessChecked(isChecked);
    }

    @Override
    public void onEconomyChecked(boolean isChecked) {
        if (foreign() != null) foreign().onEconomyChecked(isChecked);
        else domestic().onEconomyChecked(isChecked);
    }

    @Override
    public void onPremiumClassChecked(boolean isChecked) {
        if (foreign() != null) foreign().onPremiumClassChecked(isChecked);
        else domestic().onPremiumClassChecked(isChecked);
    }

    /** A domestic leg is listed alone, so its time filters have no return side. */
    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean isReturn) {
        if (foreign() != null) foreign().onFilterMorningTimeChecked(isChecked, isReturn);
        else domestic().onFilterMorningTimeChecked(isChecked);
    }

    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isReturn) {
        if (foreign() != null) foreign().onFilterAfterNoonTimeChecked(isChecked, isReturn);
        else domestic().onFilterAfterNoonTimeChecked(isChecked);
    }

    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean isReturn) {
        if (foreign() != null) foreign().onFilterNightTimeChecked(isChecked, isReturn);
        else domestic().onFilterNightTimeChecked(isChecked);
    }

    /** Stop counts are filtered on international results only; the domestic screen hides them. */
    @Override
    public void onNoneStoppedChecked(boolean isChecked, boolean isReturn) {
        foreign().onNoneStoppedChecked(isChecked, isReturn);
    }

    @Override
    public void onOneStoppedChecked(boolean isChecked, boolean isReturn) {
        foreign().onOneStoppedChecked(isChecked, isReturn);
    }

    @Override
    public void onTwoStoppedChecked(boolean isChecked, boolean isReturn) {
        foreign().onTwoStoppedChecked(isChecked, isReturn);
    }
}
