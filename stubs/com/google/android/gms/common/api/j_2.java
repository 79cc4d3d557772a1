// Stand-in for Play Services' ResolvableApiException under its obfuscated name j_2 (ResolvableApiException extends it): a(activity, code) = startResolutionForResult, d() = getResolution.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class j_2 extends ApiException {
    private final PendingIntent resolution;

    public j_2(int statusCode, String message, PendingIntent resolution) {
        super(statusCode, message);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        startResolutionForResult(activity, requestCode);
    }

    public PendingIntent d() {
        return getResolution();
    }
}
