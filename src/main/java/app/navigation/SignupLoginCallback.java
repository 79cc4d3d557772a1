/*
 * Completes an email sign-in for SignupActivity. A successful response has its server user merged
 * with the locally entered credentials and token and saved through AccountUtils, after which an
 * avatar upload starts if a uri was supplied. Server-side refusals and transport failures both
 * become callback messages, with a login prompt offered when the activity was opened with the
 * nw_join flag.
 */
package app.navigation;

import android.net.Uri;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.WWLoginModel;
import com.brabevex.wiki.ui.SignupActivity;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.callback.Callback;

import timber.log.Timber;

final class SignupLoginCallback implements ResponseHandler<WWLoginModel, Void> {
    final UserBase user;
    final SignupActivity activity;
    final Callback callback;
    final Uri deepLinkUri;

    SignupLoginCallback(UserBase user, SignupActivity activity, Callback callback, Uri deepLinkUri) {
        this.user = user;
        this.activity = activity;
        this.callback = callback;
        this.deepLinkUri = deepLinkUri;
    }

    @Override
    public void onHead(BaseHttpResponse.Head header) {
        ResponseHandlers.dispatchHead(this, header);
    }

    @Override
    public void onResponse(BaseHttpResponse<WWLoginModel, Void> response) {
        if (response.isDoneData()) {
            UserBase serverUser = response.getData().getUser();
            // Email and login hash are copied from the local user, and the password is kept only
            // as its MD5 hash.
            serverUser.setEmail(user.getEmail());
            serverUser.setLoginHash(user.getLoginHash());
            serverUser.setLoginPassword(ConnectionUtils.md5(user.getLoginPassword()));
            Timber.d("Login Success!");
            // The session token comes from the response head, not the body.
            serverUser.setToken(response.getHead().getToken());
            AccountUtils.saveLoginData(activity, serverUser, response.getData().getWW(), callback, true);
            if (deepLinkUri != null) {
                // Runs after saveLoginData and uses the new token from the same response.
                Navigator.uploadAvatar(activity, deepLinkUri, response.getHead().getToken());
            }
        } else {
            // Literal backslash-n sequences are removed from the server message, so a message
            // written as Bad\npass with a real backslash becomes Badpass.
            String err = response.getHead().getMessage().replaceAll("\\\\n", "");
            callback.onError(err);
        }
    }

    @Override
    public void onError(String err) {
        callback.onError(err);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String err) {
        // Always returns true, so the failure counts as handled here; the login dialog only
        // appears on a live activity started with nw_join true.
        if (!activity.isFinishing() && activity.getIntent() != null && activity.getIntent().getBooleanExtra("nw_join", false)) {
            SignupActivity act = activity;
            UserBase usr = user;
            Callback cb = callback;
            DialogHelper.showConfirmDialog(act, err, R.string.login, R.string.cancel_btn,
                    (dialog, which) -> act.switchUser(usr.getEmail()), (dialog, which) -> cb.onError(null));
        } else {
            callback.onMessage(err);
        }
        return true;
    }

    @Override
    public boolean handleSuccess(String resp) {
        return ResponseHandlers.dispatchSuccess(this, resp);
    }
}
