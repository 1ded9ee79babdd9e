/*
 * Moves a Robolectric test from screen to screen as the platform would, and reads what each screen
 * shows. next uses waitFor to poll until an activity has asked to start another, then builds that
 * one through its whole start-up. waitFor drains the main looper and sleeps between checks,
 * failing after twenty seconds. visibleTexts walks only the views that are on screen.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start runner do as Android and a user would. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper, letting the API replacement answer, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any idling, so one that is already true returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives other threads time to answer before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, then launches that one as Android would. */
    public static Activity next(Activity from) {
        // A one-slot array is used because the lambda cannot assign a local. Each check takes the
        // intent off Robolectric's queue, so the one that ends the wait must be kept here.
        Intent[] started = new Intent[1];
        waitFor("the next screen of " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch(started[0]);
    }

    public static Activity launch(Intent intent) {
        try {
            // The intent must name an explicit component; one without a component fails here with
            // a NullPointerException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the text views that are shown, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden container
        // drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are collected; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
