/*
 * Each start clears the timeout flag, works out how much of the ten minutes since the stored time
 * stamp is left and schedules one Runnable that sets the flag and stops the service. A repeated
 * start replaces the pending Runnable instead of adding a second timer.
 */
package com.dranotor.bookflight.serviceutils.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dranotor.bookflight.essetials.SharedPrefManager;

import java.util.Calendar;

/**
 * Counts the ten minutes that the search results stay bookable, from the saved search time stamp,
 * and records in SharedPrefManager when they are over. The invoice screen stops it once a booking
 * is made.
 */
public class TimerService extends Service {

    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000.
     */
    private static final long AVAILABLE_TIME = 600000L;
    /**
     * Created without a Looper argument, so it runs its posts on the main thread, where the
     * service is constructed.
     */
    private final Handler handler = new Handler();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            new SharedPrefManager(TimerService.this).setIsAvailableTimeoutReached(true);
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPrefManager manager = new SharedPrefManager(this);
        manager.setIsAvailableTimeoutReached(false);
        // For example, a stamp taken seven minutes ago gives left = 600000 − 420000 = 180000 ms,
        // and a stamp older than ten minutes gives a negative value.
        long left = manager.getAvailableTimeStamp() + AVAILABLE_TIME - Calendar.getInstance().getTimeInMillis();
        handler.removeCallbacks(timeout);
        // max clamps a deadline already passed to zero, so the flag is set on the next turn of the
        // loop.
        handler.postDelayed(timeout, Math.max(0, left));
        // Not sticky, so if the process is killed the timer is not restored and the flag keeps its
        // last saved value.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
