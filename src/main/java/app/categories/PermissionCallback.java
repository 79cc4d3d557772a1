/*
 * Resumes a friends listing after the login started by FacebookManager.fetchFriendsWithPermission.
 * On success, whatever Boolean arrives, it calls requestFriendsList with the stored Graph path and
 * the original callback; errors are passed straight to that callback.
 */
package app.categories;

import app.callback.CallbackHelper;
import app.callback.Callback;

class PermissionCallback implements Callback<Boolean> {

        final String userId;
        final Callback callback;
        final FacebookManager manager;

        PermissionCallback(final FacebookManager manager, final String userId, final Callback callback) {
            this.manager = manager;
            this.userId = userId;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
            manager.requestFriendsList(userId, callback);
        }

        @Override
        public void onError(String errorMessage) {
            callback.onError(errorMessage);
        }

        @Override
        public void onMessage(String message) {
            // The message and lifecycle calls are handed to CallbackHelper with this wrapper, not
            // forwarded to the wrapped callback.
            CallbackHelper.finishCallbackWith(this, message);
        }

        @Override
        public void onStart2() {
            CallbackHelper.finishCallback(this);
        }

        @Override
        public void onFinish() {
            CallbackHelper.startCallback(this);
        }
    }
