/*
 * Hosts the reservations list and, on a tap, adds the chosen reservation on top while hiding the
 * list, which keeps the list fragment alive. The toolbar field is kept so the list's hidden-state
 * callback can switch the title between the two screens.
 */
package com.dranotor.bookflight.activities.TempBooks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.TempBooks.fragments.ListTempBooksFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.TempBookFragment;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;
import com.dranotor.bookflight.models.ticket.Entity;

/**
 * The user's reservations (ListTempBooksFragment); a tapped reservation is shown over the hidden
 * list (TempBookFragment), and Back shows the list again.
 */
public class ListOfTempsActivity extends ParentActivity implements ListTempBooksFragment.OnTempBooksFragmentListener,
        TempBookFragment.OnTempBookFragmentListener, GeneralLoadingFragment.OnGeneralLoadingFragmentListener {

    /**
     * Kept from onCreate for onListOfTempsHiddenChanged.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_temps);
        toolbar = findViewById(R.id.temp_books_toolbar);
        toolbar.setTitle(R.string.my_reserves);
        // Added only on first creation; after a recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.temp_books_container, ListTempBooksFragment.newInstance("", ""), ListTempBooksFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onTempBookClicked(Entity entity) {
        // hide rather than replace keeps the list fragment and its views, and popping the back
        // stack entry removes the reservation and shows the list again.
        Fragment list = getSupportFragmentManager().findFragmentByTag(ListTempBooksFragment.TAG);
        getSupportFragmentManager().beginTransaction()
                .hide(list)
                .add(R.id.temp_books_container, TempBookFragment.newInstance(entity.getRequestId()), TempBookFragment.TAG)
                .addToBackStack(TempBookFragment.TAG)
                .commit();
    }

    @Override
    public void onListOfTempsHiddenChanged(boolean hidden) {
        // hidden is true while the reservation is on screen, so the reservation title is shown.
        toolbar.setTitle(hidden ? R.string.reservation : R.string.my_reserves);
    }

    @Override
    public void onGeneralLoading() {
    }
}
