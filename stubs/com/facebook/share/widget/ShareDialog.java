// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget, a host service not rebuilt): showing it keeps the content (getLastShown) and reports success, on the main looper, with a post id made from the stand-in account.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static int posts;
    private static ShareLinkContent lastShown;

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public static ShareLinkContent getLastShown() {
        return lastShown;
    }

    public void show(ShareLinkContent content) {
        lastShown = content;
        // No dialog appears, unlike the SDK; success is always reported once a callback is
        // registered, with a post id built from the account id and a running count.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                FacebookSdk.Account a = FacebookSdk.getAccount();
                callback.onSuccess(new Sharer.Result((a == null ? "0" : a.id) + "_" + (++posts)));
            }
        });
    }
}
