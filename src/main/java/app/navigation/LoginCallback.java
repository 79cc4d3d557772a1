/*
 * Handles the server's answer to a login request, merging the signed-in identity into the user the
 * server returns before saving it. onResponse copies the Google ID, access token and email from
 * the user given at construction and takes the token from the response head. It then hands the
 * user, the WW data and the callback to AccountUtils.saveLoginData. Errors and missing data reach
 * the same callback. A failure while the launching intent carries the nw_join flag instead asks
 * the user whether to retry the Google login.
 */
package app.navigation;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.WWLoginModel;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

final class LoginCallback implements ResponseHandler<WWLoginModel, Void> {
    final UserBase user;
    final WokBaseActivity activity;
    final Callback callback;

    LoginCallback(UserBase user, WokBaseActivity activity, Callback callback) {
        this.user = user;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<WWLoginModel, Void> response) {
        if (response.isDoneData()) {
            UserBase newUser = response.getData().getUser();
            // The saved user is the server's object: its Facebook ID is cleared and the sign-in
            // fields are overwritten from the user that made the request.
            newUser.setFacebookID(null);
            newUser.setGoogleID(user.getGoogleID());
            newUser.setAccessToken(user.getAccessToken());
            newUser.setEmail(user.getEmail());
            newUser.setToken(response.getHead().getToken());
            AccountUtils.saveLoginData(this.activity, newUser, response.getData().getWW(), this.callback, newUser.isSignup());
            return;
        }
        this.callback.onError(ConnectionUtils.getRandomInternetDownMessage(this.activity));
    }

    @Override
    public void onError(String errorMessage) {
        this.callback.onError(errorMessage);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        // A plain message goes to the callback when the activity is finishing, has no intent, or
        // lacks a true nw_join extra.
        if (this.activity.isFinishing() || this.activity.getIntent() == null || !this.activity.getIntent().getBooleanExtra("nw_join", false)) {
            this.callback.onMessage(message);
            return true;
        }
        DialogHelper.showConfirmDialog(this.activity, message, R.string.login, R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Removing nw_join first means a failure on the retried login takes the plain
                // message path rather than showing this dialog again.
                activity.getIntent().removeExtra("nw_join");
                AccountUtils.loginWithGoogle(activity, user, callback);
            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.onError(null);
            }
        });
        return true;
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
