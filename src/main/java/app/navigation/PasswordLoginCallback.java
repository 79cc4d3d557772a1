/*
 * Handles the password login response. When the response carries done data, it takes the user from
 * the returned WWLoginModel, copies the login hash and password from the request user onto it,
 * sets the token from the response head, logs it, and passes it with the model's WW value to
 * AccountUtils.saveLoginData along with the callback and false. Otherwise the head message goes to
 * callback.onError. Failure JSON goes to callback.onMessage and counts as handled, while head,
 * cancel and success events go through ResponseHandlers.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.WWLoginModel;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import logging.core.Logger;

/**
 * Handles the login response. It builds the user to store from the server data and hands off the
 * saving.
 */
final class PasswordLoginCallback implements ResponseHandler<WWLoginModel, Void> {
    /**
     * The request user. It supplies the hash and password that are copied onto the user the server
     * returns.
     */
    final UserBase user;
    final WokBaseActivity activity;
    /**
     * Must be non-null, because the error, failure and save paths all call it or pass it on
     * without a check.
     */
    final Callback callback;

    PasswordLoginCallback(UserBase user, WokBaseActivity activity, Callback callback) {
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
            // The login hash and password are copied from the request user onto the returned user
            // before it is saved.
            newUser.setLoginHash(user.getLoginHash());
            newUser.setLoginPassword(user.getLoginPassword());
            Logger.log("Login Success!: %s", newUser.toString());
            // The token comes from the response head, not from the data.
            newUser.setToken(response.getHead().getToken());
            // The callback is handed to AccountUtils, so on the success path the caller hears the
            // outcome from the save step rather than from this method.
            AccountUtils.saveLoginData(activity, newUser, response.getData().getWW(), callback, false);
        } else {
            // For a response without data, the head message becomes the error. The response and
            // its head must be non-null here.
            callback.onError(response.getHead().getMessage());
        }
    }

    @Override
    public void onError(String errMsg) {
        callback.onError(errMsg);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String jsonStr) {
        // The failure JSON goes to the caller as a message, and the failure is always reported as
        // handled.
        callback.onMessage(jsonStr);
        return true;
    }

    @Override
    public boolean handleSuccess(String jsonStr) {
        return ResponseHandlers.dispatchSuccess(this, jsonStr);
    }
}
