/*
 * Handles credentials that no longer work: shows the given message as a long Toast, then starts
 * the LogIn activity from the given activity without finishing it.
 */
package com.dranotor.bookflight.essetials;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dranotor.bookflight.activities.LogIn;

public class AccountManagerUtils {

    /**
     * Called when the stored email and password no longer get a token, e.g. after the password
     * was changed elsewhere: shows the reason and opens the login screen on top of the activity.
     */
    public static void checkIsUsernameAndPasswordIsChanged(String message, Activity activity) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        // The activity is the Intent's context, so no new-task flag is needed to start LogIn.
        activity.startActivity(new Intent(activity, LogIn.class));
    }
}
