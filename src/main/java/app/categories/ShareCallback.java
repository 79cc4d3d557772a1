/*
 * Maps the share dialog result from FacebookManager.showShareDialog to the app Callback. Success
 * passes the post id, while cancellation and SDK errors both arrive as onError strings, so only
 * the message text tells them apart.
 */
package app.categories;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import app.callback.Callback;

class ShareCallback implements FacebookCallback<Sharer.Result> {

        final Callback callback;
        final FacebookManager manager;

        ShareCallback(FacebookManager manager, Callback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            callback.onError("Cancelled!");
        }

        @Override
        public void onError(FacebookException error) {
            callback.onError("Error -> " + error.getMessage());
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            callback.onSuccess(result.getPostId());
        }
    }
