package app.categories;

import app.callback.Callback;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/**
 * Bridges share outcomes to callback. Success passes result.getData() as a string, and failure and
 * cancel both arrive as onError.
 */
class ShareListener implements FacebookCallback<AppInviteDialog.Result> {
    final FacebookManager manager;
    final Callback callback;

    ShareListener(FacebookManager manager, Callback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }


    @Override
    public void onSuccess(AppInviteDialog.Result result) {
        this.callback.onSuccess(result.getData() == null ? null : result.getData().toString());
    }

    @Override
    public void onError(FacebookException exception) {
        this.callback.onError("Error -> " + exception.getMessage());
    }

    @Override
    public void onCancel() {
        // Cancel is reported as an error, so callers cannot tell it from a failure except by the
        // text.
        this.callback.onError("Cancelled!");
    }

}
