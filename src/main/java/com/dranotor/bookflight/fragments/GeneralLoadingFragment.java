/*
 * Shows a loading layout and keeps a callback to the host while attached. The host must implement
 * OnGeneralLoadingFragmentListener, or onAttach throws. newInstance stores two strings in the
 * arguments, and onCreate reads them back into fields.
 */
package com.dranotor.bookflight.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;

public class GeneralLoadingFragment extends Fragment {
    public static final String TAG = "GeneralLoadingFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnGeneralLoadingFragmentListener mListener;

    public static GeneralLoadingFragment newInstance(String param1, String param2) {
        GeneralLoadingFragment fragment = new GeneralLoadingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GeneralLoadingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_general_loading, container, false);
    }

    /**
     * The uri is ignored. The method only notifies the host, and it does nothing once mListener
     * has been cleared.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onGeneralLoading();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGeneralLoadingFragmentListener) {
            mListener = (OnGeneralLoadingFragmentListener) context;
        } else {
            // Thrown during attach, so a host without the interface fails as soon as the fragment
            // is added, not later when the callback is used.
            throw new RuntimeException(context.toString() + " must implement" + OnGeneralLoadingFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach drops the link to the old activity, so later calls to
        // onButtonPressed do nothing.
        mListener = null;
    }

    public interface OnGeneralLoadingFragmentListener {
        void onGeneralLoading();
    }
}
