// Stand-in for Firebase Analytics (com.google.firebase.analytics, a host service not rebuilt): keeps the screens and events logged so a test can read them back; sends nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private final List<String> screens = new ArrayList<>();
    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screens.add(screenName);
    }

    public synchronized void logEvent(String name, Bundle params) {
        // Records the event without checking its name; Firebase drops names over 40 characters or
        // with reserved prefixes and uploads the rest.
        eventNames.add(name);
        eventParams.add(params == null ? null : new Bundle(params));
    }

    public synchronized List<String> getScreens() {
        return Collections.unmodifiableList(new ArrayList<>(screens));
    }

    public synchronized List<String> getEventNames() {
        return Collections.unmodifiableList(new ArrayList<>(eventNames));
    }

    public synchronized List<Bundle> getEventParams() {
        return Collections.unmodifiableList(new ArrayList<>(eventParams));
    }
}
