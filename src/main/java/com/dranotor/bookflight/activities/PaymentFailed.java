/*
 * Shows the payment-failure screen. On creation it clears the "is charge" flag in
 * SharedPrefManager, so later screens read it as false. Both the toolbar button and the system
 * back key go through onBackPressed. That method clears the activity stack and opens the main
 * screen, so the user cannot return to the payment flow.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;

public class PaymentFailed extends ParentActivity {

    private TextView paymentFailedText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_failed);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        SharedPrefManager sharedPrefManager=new SharedPrefManager(this);
        // The flag is cleared as soon as the screen is created, before any view setup.
        sharedPrefManager.setIsCharge(false);
        findViewById(R.id.toolbar_navigation_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        findViewById(R.id.title).setVisibility(View.INVISIBLE);
        findViewById(R.id.three_dots).setVisibility(View.GONE);

        paymentFailedText = findViewById(R.id.txtPaymentFailed);
        paymentFailedText.setTypeface(Utils.getFont(this));

    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task before the main
        // screen starts, leaving the main screen as the only one reachable.
        ActivityCompat.finishAffinity(this);
        Intent intent = new Intent(this,activity.MainActivity.class);
        startActivity(intent);
    }
}
