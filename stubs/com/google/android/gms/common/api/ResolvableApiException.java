// Stand-in for Play Services' ResolvableApiException (com.google.android.gms.common.api, a host service not rebuilt): a failure that an intent (shown by the caller) can resolve.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class ResolvableApiException extends j_2 {
    public ResolvableApiException(int statusCode, String message, PendingIntent resolution) {
        super(statusCode, message, resolution);
    }
}
