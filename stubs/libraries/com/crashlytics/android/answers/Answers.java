/* Stand-in for Crashlytics Answers (analytics): only the members this app calls. */
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Analytics entry point. Nothing is sent anywhere: each event is only written to the log.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logSignUp(SignUpEvent event) {
        Log.d("Answers", "logSignUp " + event);
    }
}
