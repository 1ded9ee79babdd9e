/*
 * Data-binding adapters for trip-type radio buttons: the twoWayCheckedChanged attribute only logs
 * the bound value, while the mammad attribute logs it and applies it to the button's checked
 * state.
 */
package com.dranotor.bookflight.models.airtourmodels;

import android.databinding.BindingAdapter;
import android.util.Log;
import android.widget.RadioButton;

public class BindingAdapters {
    private static final String TAG = "BindingAdapters";

    @BindingAdapter("twoWayCheckedChanged")
    public static void onTwoWayCheckedChanged(RadioButton radioButton, boolean isTwoWay) {
        Log.d(TAG, "onTwoWayCheckedChanged " + isTwoWay);

    }

    @BindingAdapter("mammad")
    public static void onOneWayCheckedChanged(RadioButton radioButton, boolean isOneWay){
        Log.d(TAG, "oneWayCheckChanged "+isOneWay);
        radioButton.setChecked(isOneWay);
    }

}
