/*
 * Shows a loading page whose text can switch to an issue message and whose back-to-main button
 * slides in or out of view, and tapping that button clears the task's activities and relaunches
 * MainActivity. onCreateView inflates the layout, wires the button and styles the text.
 * setIssueText and setBackToMainVisibilityStatus depend on fields set there, so they may only be
 * called after the view exists.
 */
package com.dranotor.bookflight.fragments;

import activity.MainActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class LoadingFragment extends Fragment {
    public static final String TAG = "LoadingFragment";
    View view;
    private Button button;
    private TextView textDiscribe;

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because init() looks up the text view through it.
        view = inflater.inflate(R.layout.loading_page, container, false);
        button = view.findViewById(R.id.backToMain);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this activity and those below it in the task that share its affinity,
                // then starts a fresh MainActivity, so pressing back does not return here.
                ActivityCompat.finishAffinity(getActivity());
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        init();
        return view;
    }

    private void init() {
        // Until this runs, textDiscribe is null and setIssueText cannot be used.
        textDiscribe = view.findViewById(R.id.text);
        textDiscribe.setTypeface(Utils.getFont(view.getContext()));
    }

    public void setIssueText() {
        textDiscribe.setText(R.string.issue);
    }

    /**
     * Only VISIBLE and GONE are handled, and any other value, such as INVISIBLE, leaves the button
     * untouched. The new visibility is applied only when the slide animation ends.
     */
    public void setBackToMainVisibilityStatus(final int visibilityStatus) {
        switch (visibilityStatus) {
            case View.VISIBLE:
                // The button starts one screen width to the right and slides back to its resting
                // position over 300 ms.
                button.setTranslationX(Utils.getWidth(getActivity()));
                button.animate().translationX(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        button.setVisibility(visibilityStatus);
                    }
                });
                break;
            case View.GONE:
                // Any running slide is stopped and the offset reset to 0, so the exit always
                // starts from the resting position and moves one screen width to the left over
                // 3000 ms.
                button.animate().cancel();
                button.setTranslationX(0);
                button.animate().translationX(-Utils.getWidth(getActivity())).setDuration(3000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        button.setVisibility(visibilityStatus);
                    }
                });
                break;
        }
    }
}
