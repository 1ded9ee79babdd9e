/*
 * Hosts the activity_test layout and creates a FlightDetailViewModel scoped to this activity.
 * FlightInfoFragment fetches it through getActivity(), so both use the same instance. The activity
 * also registers itself as the CustomToolbar's normal contract, so the toolbar's back action runs
 * the usual back handling.
 */
package com.dranotor.bookflight.activities.test;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.customView.CustomToolbar;
import com.dranotor.bookflight.customView.CustomToolbarContract;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class TestActivity extends AppCompatActivity implements CustomToolbarContract.NormalContract {
    private final String TAG = TestActivity.class.getSimpleName();

    private FlightController flightController;
    private FlightProposal departFlightProposal;

    private FlightDetailViewModel flightDetailViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping to the activity keeps the view model across configuration changes and shares it
        // with every fragment that asks with this activity.
        flightDetailViewModel = ViewModelProviders.of(this).get(FlightDetailViewModel.class) ;

        setContentView(R.layout.activity_test);
        setToolbar();
    }

    private void setToolbar() {
        ((CustomToolbar) findViewById(R.id.customToolbar)).setNormalContract(this);
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }


}
