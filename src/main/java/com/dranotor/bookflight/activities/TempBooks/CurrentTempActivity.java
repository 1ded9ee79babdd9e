/*
 * Hosts one reservation screen: it titles the toolbar and, on first creation only, adds a
 * TempBookFragment for the request id passed in the intent.
 */
package com.dranotor.bookflight.activities.TempBooks;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.TempBooks.fragments.TempBookFragment;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;

/**
 * One reservation (TempBookFragment), named by the request id in extra "Request_Id".
 */
public class CurrentTempActivity extends ParentActivity implements TempBookFragment.OnTempBookFragmentListener,
        GeneralLoadingFragment.OnGeneralLoadingFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_temp);
        ((Toolbar) findViewById(R.id.current_temp_toolbar)).setTitle(R.string.reservation);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.current_temp_container, TempBookFragment.newInstance(getIntent().getStringExtra("Request_Id")), TempBookFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onGeneralLoading() {
    }
}
