// Stand-in for the Play Services advertising-id client: this device has no advertising id, so callers fall back to the Android id.
package app.services.device.identity.client.lookup;

import android.content.Context;

public class DeviceIdClient {
    public static Info getInfo(Context context) {
        return new Info();
    }

    public static class Info {
        public String getId() {
            // Always null; the real client returns an id.
            return null;
        }
    }
}
