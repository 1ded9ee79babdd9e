/*
 * Data binding adapter for android:text on a TextView: it sets the given string, or "---" when
 * Utils.isStringValid rejects it.
 */
package com.dranotor.bookflight.activities.test;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.Utils;

public class FlightDetailBindingAdapters {

    @BindingAdapter("android:text")
    public static void setAirlineName(TextView textView, String name){
        if (Utils.isStringValid(name))
            textView.setText(name);
        else
            textView.setText("---");
    }
}
