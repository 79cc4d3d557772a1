/*
 * Asks ServicesAvailability whether the services are usable on this device and treats result code
 * 0 as available. On any other code it returns false. When showError is set, it also shows the
 * library's error dialog for user-resolvable codes and only logs for the rest.
 * isPlayServicesAvailable is the same check with showError always true.
 */
package com.brabevex.wiki.util;

import android.app.Activity;
import android.app.Dialog;

import logging.core.Logger;
import app.services.ServicesAvailability;

public class PlayServicesChecker {

    public static boolean isPlayServicesAvailable(Activity ctx){
        return checkPlayServices(ctx, true);
    }

    public static boolean checkPlayServices(Activity ctx, boolean showError) {
        int PLAY_SERVICES_RESOLUTION_REQUEST = 4112;
        ServicesAvailability apiAvailability = ServicesAvailability.getInstance();
        int resultCode = apiAvailability.isAvailable(ctx);
        if (resultCode != 0) {
            if (showError) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    Dialog dialog = apiAvailability.getErrorDialog(ctx, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                    dialog.show();
                } else {
                    Logger.log("This device is not supported.");
                }
            }
            return false;
        }
        return true;
    }
}
