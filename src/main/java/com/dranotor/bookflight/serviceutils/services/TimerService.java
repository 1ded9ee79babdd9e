package com.dranotor.bookflight.serviceutils.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The booking timer service the invoice screen stops after a payment. Only the class for now:
 * the invoice job brings what it does.
 */
public class TimerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
