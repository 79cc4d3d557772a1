// Stand-in for the Facebook SDK's LoginManager (com.facebook.login, a host service not rebuilt): a login answers, on the main looper, with the account set on FacebookSdk (granting the permissions asked for), or reports cancel when none is set.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<? super LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<? super LoginResult> callback) {
        // The callbackManager argument is ignored, unlike the SDK, which registers the callback
        // with it.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final Set<String> asked = permissions == null ? new HashSet<String>() : new HashSet<>(permissions);
        // The activity is unused and no login screen opens, unlike the SDK; the answer is posted
        // straight to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookSdk.Account account = FacebookSdk.getAccount();
            FacebookCallback<? super LoginResult> cb = callback;
            if (account == null) {
                if (cb != null) {
                    cb.onCancel();
                }
                return;
            }
            Set<String> granted = new HashSet<>(asked);
            AccessToken old = AccessToken.getCurrentAccessToken();
            if (old != null && account.token.equals(old.getToken())) {
                granted.addAll(old.getPermissions());
            }
            AccessToken token = new AccessToken(account.token, account.id, granted);
            AccessToken.setCurrentAccessToken(token);
            if (cb != null) {
                cb.onSuccess(new LoginResult(token, asked));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
