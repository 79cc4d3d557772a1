// Stand-in for the Facebook SDK's CallbackManager (com.facebook, a host service not rebuilt): results are delivered by the stand-in dialogs themselves, so activity results are only acknowledged.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always returns false, so no result is routed anywhere; the SDK's manager passes
            // activity results on to the callbacks registered with it.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
