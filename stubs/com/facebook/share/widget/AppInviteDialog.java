// Stand-in for the Facebook SDK's AppInviteDialog (com.facebook.share.widget, a host service not rebuilt): showing it reports success, on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    public static class Result {
        private final Bundle data;

        public Result(Bundle data) {
            this.data = data;
        }

        public Bundle getData() {
            return data;
        }
    }

    private final Activity activity;
    private FacebookCallback<? super Result> callback;

    public AppInviteDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow() {
        // Always true in this stub, unlike the SDK, which checks whether an invite dialog can
        // actually be shown on the device.
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<? super Result> callback) {
        this.callback = callback;
    }

    public void show(AppInviteContent content) {
        // No dialog appears, and success is always reported once a callback is registered,
        // whatever the content.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                Bundle data = new Bundle();
                data.putBoolean("didComplete", true);
                data.putString("completionGesture", "post");
                callback.onSuccess(new Result(data));
            }
        });
    }
}
