/*
 * Completes a social sign-in. On success the server's user is filled with the local user's social
 * ids, access and business tokens, email and location plus the head token, and saved through
 * AccountUtils, whose signup flag comes from the server user itself. A refused response shows a
 * generic internet-down message; a transport failure either offers a retry dialog under nw_join or
 * is passed on as a message.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.WWLoginModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.callback.Callback;

final class SocialLoginCallback implements ResponseHandler<WWLoginModel, Void> {
    final UserBase user;
    final WokBaseActivity activity;
    final Callback callback;

    SocialLoginCallback(UserBase user, WokBaseActivity activity, Callback callback) {
        this.user = user;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head header) {
        ResponseHandlers.dispatchHead(this, header);
    }

    @Override
    public void onResponse(BaseHttpResponse<WWLoginModel, Void> response) {
        if (response.isDoneData()) {
            UserBase serverUser = response.getData().getUser();
            // The Google id is always cleared while the Facebook id is kept from the local user.
            serverUser.setGoogleID(null);
            serverUser.setFacebookID(user.getFacebookID());
            serverUser.setAccessToken(user.getAccessToken());
            serverUser.setEmail(user.getEmail());
            serverUser.setBusinessToken(user.getBusinessToken());
            serverUser.setLocation(user.getLocation());
            serverUser.setToken(response.getHead().getToken());
            AccountUtils.saveLoginData(activity, serverUser, response.getData().getWW(), callback, serverUser.isSignup());
        } else {
            // The server's own message is not shown here, unlike the email sign-in path.
            callback.onError(ConnectionUtils.getRandomInternetDownMessage(activity));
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
        // The dialog needs a live activity whose intent carries nw_join true; a missing intent or
        // flag falls back to onMessage.
        if (!activity.isFinishing() && activity.getIntent() != null && activity.getIntent().getBooleanExtra("nw_join", false)) {
            WokBaseActivity act = activity;
            UserBase usr = user;
            Callback cb = callback;
            DialogHelper.showConfirmDialog(act, err, R.string.login, R.string.cancel_btn,
                    (dialog, which) -> {
                        //Drop the network-join flag before logging in again
                        act.getIntent().removeExtra("nw_join");
                        // Because the flag is already gone, a failure of this retry goes to
                        // onMessage rather than showing the dialog again.
                        AccountUtils.loginWithFacebook(act, usr, cb);
                    },
                    (dialog, which) -> cb.onError(null)
            );
        } else {
            callback.onMessage(err);
        }
        // Returning true marks every failure as handled here, whichever branch ran.
        return true;
    }

    @Override
    public boolean handleSuccess(String resp) {
        return ResponseHandlers.dispatchSuccess(this, resp);
    }
}
