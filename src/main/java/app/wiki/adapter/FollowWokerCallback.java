/*
 * Handles the server reply to a follow or unfollow request made from ScoreBoardAdapter. On a
 * usable response it flips the button icon, shows a toast, and stores on the button both the user
 * id and the ProfileAction the next tap should send. The progress dialog is dismissed from both
 * onResponse and onError. The other handler hooks forward to ResponseHandlers.
 */
package app.wiki.adapter;

import android.app.ProgressDialog;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.ProfileAction;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

class FollowWokerCallback implements ResponseHandler<Void, Void> {
    final APIManager manager;
    final ImageButton button;
    final long id;
    final ScoreBoardAdapter adapter;
    final ProgressDialog dialog;

    FollowWokerCallback(ScoreBoardAdapter adapter, APIManager manager, ImageButton button, long id, ProgressDialog dialog) {
        this.adapter = adapter;
        this.manager = manager;
        this.button = button;
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public void onError(String s) {
        dialog.dismiss();
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> voidVoidBaseHttpResponse) {
        try {
            // A null response, or a head status of exactly -1, leaves the button and its tags
            // unchanged.
            if (voidVoidBaseHttpResponse != null && voidVoidBaseHttpResponse.getHead().getStatus() != -1) {
                ProfileAction action;
                // To tell which action was sent, the request's manager is compared with a newly
                // built FOLLOW_WOKER manager. Any manager that does not compare equal is handled
                // as an unfollow.
                if (manager.equals(APIManager.build(ApiEndpoint.FOLLOW_WOKER))) {
                    button.setImageResource(R.drawable.unfollow_icon);
                    action = ProfileAction.UN_FOLLOW_WOKER;
                    AppUtils.makeStyledToast(adapter.activity.getContext(), R.string.woker_added, Toast.LENGTH_SHORT);
                } else {
                    button.setImageResource(R.drawable.follow_icon);
                    action = ProfileAction.FOLLOW_WOKER;
                    AppUtils.makeStyledToast(adapter.activity.getContext(), R.string.unfollow_msg, Toast.LENGTH_SHORT);
                }
                // Both tags are rewritten together, so the next click reads this user's id and the
                // opposite action.
                button.setTag(R.id.add_woker_btn, id);
                button.setTag(action);
            }
        } finally {
            // Because this sits in finally, the dialog closes even when the response is rejected
            // or updating the button throws.
            dialog.dismiss();
        }
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String s) {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleSuccess(String s) {
        return ResponseHandlers.dispatchSuccess(this, s);
    }
}
