/*
 * The Runnable posts itself back onto the Handler while a tick counter climbs, and calls the
 * listener once the counter passes 2. startDelay clears the pending post and resets the counter,
 * so each new query restarts the full wait.
 */
package com.dranotor.bookflight.essetials;

import android.os.Handler;

/**
 * Debounces typed queries: the listener gets the last query once no new one has arrived for
 * 4 ticks of 500 ms (about 2 s), as the inner DelayHandlers of SelectCity and SelectCountry do.
 * Create it on the UI thread; the listener runs there.
 */
public class DelayHandler implements Runnable {
    /**
     * new Handler() binds to the Looper of the creating thread and throws on a thread that has
     * none.
     */
    private Handler mHandler = new Handler();
    private int sec = 0;
    private String queryString;
    private OnDelayCompletedListener onDelayCompletedListener;

    public void setOnDelayCompletedListener(OnDelayCompletedListener onDelayCompletedListener) {
        this.onDelayCompletedListener = onDelayCompletedListener;
    }

    @Override
    public void run() {
        // Trace after startDelay: the runs at 500, 1000 and 1500 ms find sec 0, 1 and 2 and
        // repost; the run at 2000 ms finds 3 and fires.
        if (sec <= 2) {
            mHandler.postDelayed(this, 500);
            sec++;
        } else {
            sec = 0;
            // The listener must be set before the wait ends, or this line throws.
            onDelayCompletedListener.onDelayCompleted(queryString);
        }
    }

    /**
     * Restarts the wait with this query; a pending query is replaced.
     */
    public void startDelay(String queryString) {
        this.queryString = queryString;
        // Removing the pending post first keeps a single chain of ticks; two chains would share
        // sec and fire early.
        mHandler.removeCallbacks(this);
        sec = 0;
        mHandler.postDelayed(this, 500);
    }

    /**
     * Drops the pending query, if any.
     */
    public void stopDelay() {
        mHandler.removeCallbacks(this);
    }

    public interface OnDelayCompletedListener {
        void onDelayCompleted(String query);
    }
}
