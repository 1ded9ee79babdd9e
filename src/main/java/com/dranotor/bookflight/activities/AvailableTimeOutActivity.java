/*
 * Shows a timeout warning in a dialog-sized window with a Lottie animation and one button that
 * clears the task and opens the main screen; touching outside the window closes it.
 */
package com.dranotor.bookflight.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;

import activity.MainActivity;

public class AvailableTimeOutActivity extends Activity {

    private final String TAG = "AvailableTimeOutActivit";
    private SharedPrefManager sharedPrefManager;
    private TextView backToMainMenu, searchAgain;
    private LottieAnimationView alertLottie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_time_out);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window takes 80% of the screen width and 60% of its height; on a 1080 by 1920
        // display that is 864 by 1152 pixels, with the int cast dropping any fraction.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.6));
        this.setFinishOnTouchOutside(true);
        init();

    }

    private void init() {
        alertLottie = findViewById(R.id.availableTimeoutLottie);
        // The animation is loaded by file name, so warning.json must be present in the assets
        // folder.
        alertLottie.setAnimation("warning.json");
        alertLottie.playAnimation();
        backToMainMenu = findViewById(R.id.btnConfirm);
        backToMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AvailableTimeOutActivity.this, MainActivity.class);
                startActivity(intent);
                ActivityCompat.finishAffinity(AvailableTimeOutActivity.this);
            }
        });

    }

}
