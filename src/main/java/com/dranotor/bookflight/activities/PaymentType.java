/*
 * Lets the user pick a payment method from three buttons that share one listener. The choice opens
 * BookingActivity with an integer "type" extra: 2 for the banky button and 1 for the reserve and
 * credit buttons.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranotor.bookflight.R;

public class PaymentType extends ParentActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        findViewById(R.id.reserve).setOnClickListener(clickListener);
        findViewById(R.id.credit).setOnClickListener(clickListener);
        findViewById(R.id.banky).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int type;
            // The listener tells the buttons apart only by view id. Any id other than banky,
            // including reserve and credit, maps to type 1.
            if(view.getId()==R.id.banky)
                type=2;
            else
                type=1;

            startActivity(new Intent(PaymentType.this,BookingActivity.class).putExtra("type",type));
        }
    };

}
