/*
 * Activity that only runs AppCompatActivity's own creation, with no layout or views.
 */
package com.dranotor.bookflight.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
