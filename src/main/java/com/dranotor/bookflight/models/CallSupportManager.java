/*
 * callSupport only installs a click listener on the view; each later click builds a VIEW intent
 * for the tel: URI and starts it from the clicked view's context.
 */
package com.dranotor.bookflight.models;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Makes a view open the dialer with the support number, as the support dialog does.
 */
public class CallSupportManager {

    private static final String SUPPORT_PHONE = "tel:00000000000";

    public void callSupport(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(SUPPORT_PHONE));
                v.getContext().startActivity(intent);
            }
        });
    }
}
