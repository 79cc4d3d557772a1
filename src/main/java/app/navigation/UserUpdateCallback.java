/*
 * Applies a user update only when the server head reports success. A status of zero or more writes
 * the given user into stored user data in a Realm transaction and reports success. A negative
 * status reports "No update" to the optional callback and shows the server message when it is
 * flagged for printing, and a transport error reports the same. Bodies pass through
 * ResponseHandlers.
 */
package app.navigation;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.core.WokBaseActivity;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

final class UserUpdateCallback implements ResponseHandler<Void, Void> {
    final UserBase user;
    final Callback callback;
    final WokBaseActivity activity;
    UserUpdateCallback(UserBase user, Callback callback, WokBaseActivity activity) {
        this.user = user;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        // Example: status 0 applies the update, while status -1 takes the error branch.
        if(head.getStatus() >= 0) {
            UserRealmHelper.getInstance().executeWOKerTransaction(wokerData -> wokerData.update(user));
            // The callback may be null, so every notification is guarded.
            if(callback!=null) callback.onSuccess(null);
        } else {
            if(callback!=null) callback.onError("No update");
            if (head.isPrint()) {
                AppUtils.makeStyledToast(activity, head.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponse(BaseHttpResponse response) {
        ResponseHandlers.dispatchResponse(this, response);
    }

    @Override
    public void onError(String errMsg) {
        if(callback!=null) callback.onError("No update");
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String jsonStr) {
        return ResponseHandlers.dispatchFailure(this, jsonStr);
    }

    @Override
    public boolean handleSuccess(String jsonStr) {
        return ResponseHandlers.dispatchSuccess(this, jsonStr);
    }
}
