/*
 * Fragment with no arguments or logic that just inflates fragment_refund_rules. The view is not
 * attached here; the fragment manager places it in the container.
 */
package com.dranotor.bookflight.activities.test.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;

public class RefundRulesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_refund_rules, container, false);
    }
}
