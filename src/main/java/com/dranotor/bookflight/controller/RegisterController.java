package com.dranotor.bookflight.controller;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;

public class RegisterController {

    /**
     * <p> Analyze the register response</p>
     *
     * @param results the result model
     */
    public static void AnalyzeRegister(RegisterResponse results) {

        RegisterProvider.RegisterListener listener = new RegisterProvider().getListener();

        // Neither results nor the registered listener is checked; both must be non-null.
        if (!results.getHasError()) {

            // Build flavor check, fixed at build time
            if (BuildConfig.FLAVOR.equals("omidparvaz2")) {
                Adjust.trackEvent(new AdjustEvent("xqglju"));
            }

            // The listener runs before the sign-up is logged, so an exception thrown in it skips
            // the log.
            listener.onRegisterSuccess(results);

            // The email is logged as "Name" when a result object is present, else the fixed label
            // "New User".
            if (results.getResultObject() != null) {
                Answers.getInstance().logSignUp(new SignUpEvent()
                        .putMethod("Digits")
                        .putSuccess(true)
                        .putCustomAttribute("Name", results.getResultObject().getEmail()));
            } else {
                Answers.getInstance().logSignUp(new SignUpEvent()
                        .putMethod("Digits")
                        .putSuccess(true)
                        .putCustomAttribute("Name", "New User"));
            }

        } else {

            listener.onRegisterFailed(results.getMessageText());

            // Failures are logged without a name attribute.
            Answers.getInstance().logSignUp(new SignUpEvent()
                    .putMethod("Digits")
                    .putSuccess(false));
        }
    }

    /**
     * <p>When our server gets error or register procedure has failed,
     * This method passes the message to the listener.</p>
     *
     * @param message The message related to the exception
     */
    public static void RegisterFailed(String message) {

        RegisterProvider.RegisterListener listener = new RegisterProvider().getListener();

        listener.onRegisterFailed(message);
    }
}
