/* Stand-in for Crashlytics Answers' SignUpEvent: only the members this app calls. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A sign-up analytics event: method, success and custom attributes, set in chained calls.
 */
public class SignUpEvent {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public SignUpEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    public SignUpEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "SignUpEvent" + attributes;
    }
}
