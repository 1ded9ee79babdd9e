package com.dranotor.bookflight.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens.
 */
public class ParentActivity extends AppCompatActivity {
}
