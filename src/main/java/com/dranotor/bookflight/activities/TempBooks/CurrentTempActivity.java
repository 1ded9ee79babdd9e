package com.dranotor.bookflight.activities.TempBooks;

import android.support.v7.app.AppCompatActivity;

/**
 * Host of one reservation (TempBookFragment, extra "Request_Id"). Only the class the invoice
 * screen names for now: the reservations job brings its screen.
 */
public class CurrentTempActivity extends AppCompatActivity {
}
