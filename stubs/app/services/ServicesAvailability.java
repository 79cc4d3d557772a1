// Stand-in for Google Play Services' availability check: the Play Services stand-ins in stubs/ are always present.
package app.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class ServicesAvailability {
    public static final int SUCCESS = 0;
    private static final ServicesAvailability INSTANCE = new ServicesAvailability();

    public static ServicesAvailability getInstance() {
        return INSTANCE;
    }

    public int isAvailable(Context context) {
        // Always SUCCESS here; the real check reports missing or outdated services.
        return SUCCESS;
    }

    public boolean isUserResolvableError(int code) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int code, int requestCode) {
        return new Dialog(activity);
    }
}
