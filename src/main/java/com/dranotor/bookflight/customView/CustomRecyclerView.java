/*
 * RecyclerView that supplies a default layout manager and can run a one-time fade-in of its rows.
 * setAnimate installs or clears a LayoutAnimationController.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

/**
 * A RecyclerView with a vertical LinearLayoutManager unless the layout names another
 * (app:layoutManager), which can fade its rows in, one after another, on its next layout.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super already builds any layout manager named in app:layoutManager, so this falls back
        // to a vertical LinearLayoutManager only when none was created.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * True runs the fade-in once, when the rows are next laid out; false drops a pending one.
     */
    public void setAnimate(boolean animate) {
        if (animate) {
            // Each row fades from transparent to opaque over 300 ms. Each row starts 0.2 of that
            // duration after the previous one: with 5 rows, the last row starts at 4 × 0.2 × 300 =
            // 240 ms.
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            setLayoutAnimation(new LayoutAnimationController(fadeIn, 0.2f));
            // Only schedules the animation; it runs on the next layout pass, for example after the
            // adapter data changes.
            scheduleLayoutAnimation();
        } else {
            setLayoutAnimation(null);
        }
    }
}
