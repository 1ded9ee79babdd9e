package com.dranotor.bookflight.activities.TempBooks;

import android.support.v7.app.AppCompatActivity;

/**
 * Host of the reservation list (ListTempBooksFragment). Only the class the invoice screen names
 * for now: the reservations job brings its screen.
 */
public class ListOfTempsActivity extends AppCompatActivity {
}
