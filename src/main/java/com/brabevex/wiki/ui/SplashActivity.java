/*
 * Decides where a launch goes. onCreate calls notifyActiveFragment. If the launch carries a data
 * URI, the URI is routed at once when the stored user has a social login and isNWMode is false.
 * Otherwise it is saved as pending while the login screen opens. Other launches wait one second on
 * the main thread, and then registerKeyboardListener logs the stored user in with this activity as
 * the callback. Errors either log out or resume the pending link.
 */
package com.brabevex.wiki.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.callback.Callback;
import thumb.url.AppUtils;
import app.navigation.AccountUtils;
import app.navigation.DeepLinkRouter;
import app.navigation.Navigator;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;
import io.reactivex.Completable;

public class SplashActivity extends WokBaseActivity implements Callback {
    // Logs the stored user in with whichever credential it has, otherwise leaves for the login flow.
    private void registerKeyboardListener() {
        // The timer fires a second after it was set and its Disposable is discarded, so the
        // activity may already be closing when this runs.
        if (!isFinishing()) {
            try {
                UserBase user = AccountUtils.getLoggedInUser();
                // Credentials are tried in a fixed order: login hash, then Facebook id, then
                // Google id. A user with none of them is logged out.
                if (AccountUtils.hasLoginHash(user)) {
                    AccountUtils.login(SplashActivity.this, user, this);
                } else if (AccountUtils.hasFacebookId(user)) {
                    AccountUtils.loginWithFacebook(SplashActivity.this, user, this);
                } else if (AccountUtils.hasGoogleId(user)) {
                    AccountUtils.loginWithGoogle(SplashActivity.this, user, this);
                } else {
                    Navigator.logout(SplashActivity.this);
                }
            } catch (Exception ex) {
                Navigator.openLoginScreen(SplashActivity.this, true);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void redirectToOnBoarding() {
        // CheckResult is suppressed because the Disposable is not kept. The delay is scheduled on
        // the main thread, so registerKeyboardListener runs there too.
        Completable.timer(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::registerKeyboardListener);
    }

    public void notifyActiveFragment() {
        try {
            UserBase user = AccountUtils.getLoggedInUser();
            if (getIntent() != null && getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                if (AccountUtils.hasSocialLogin(user) && !user.isNWMode()) {
                    DeepLinkRouter.handleUri(this, uri);
                } else {
                    // The saved URI waits for a later DeepLinkRouter.handlePendingUri call, such
                    // as the one in onError.
                    DeepLinkRouter.setPendingUri(uri);
                    Navigator.openLoginScreen(this, true);
                }
            } else {
                redirectToOnBoarding();
            }
        } catch (Exception ex) {
            redirectToOnBoarding();
        }
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(Object data) {
        // Casts the result to String, so any other type throws ClassCastException. onMessage2 has
        // no body, so a success ends here.
        onMessage2((String) data);
    }

    @Override
    public void onError(String message) {
        AppUtils.makeStyledToast(this, message, Toast.LENGTH_SHORT);
        if (isFinishing()) return;
        // With no stored user the app logs out. Otherwise any link saved by notifyActiveFragment
        // is resumed.
        if (AccountUtils.getLoggedInUser() == null) {
            Navigator.logout(SplashActivity.this);
        } else {
            DeepLinkRouter.handlePendingUri(this, false);
        }
    }

    @Override
    public void onMessage(String message) {
        android.support.v7.app.AlertDialog.Builder alert = DialogHelper.createAlertBuilder(this);
        alert.setMessage(message);
        // Because the dialog is not cancelable, the OK button is its only exit, and that button
        // logs out through AccountUtils.logout2.
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.ok_btn, (dialog, which) ->  AccountUtils.logout2(SplashActivity.this));
        alert.show();
    }

    public void onMessage2(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppUtils.hideKeyboardAfter(this, 500L);
        notifyActiveFragment();
    }
}
