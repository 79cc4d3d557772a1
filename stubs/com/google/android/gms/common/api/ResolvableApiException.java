// Stand-in for Play Services' ResolvableApiException (com.google.android.gms.common.api, a host service not rebuilt): a failure that an intent (shown by the caller) can resolve; getResolution() is that intent, startResolutionForResult(activity, code) shows it.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    private final PendingIntent resolution;

    /**
     * Takes the resolution intent directly; the library's exception gets it from a Status.
     */
    public ResolvableApiException(int statusCode, String message, PendingIntent resolution) {
        super(statusCode, message);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
