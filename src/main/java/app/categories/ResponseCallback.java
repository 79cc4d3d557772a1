/*
 * Gives the raw GraphResponse from requestFriendsList to the wrapped callback without parsing. Any
 * exception thrown by that callback's onSuccess is caught, its stack trace is printed, and the
 * error is reported to the same callback's onError.
 */
package app.categories;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.callback.Callback;

class ResponseCallback implements GraphRequest.Callback {

        final Callback callback;
        final FacebookManager manager;

        ResponseCallback(final FacebookManager manager, final Callback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            try {
                callback.onSuccess(response);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("Exception on parse Result -> " + e.getMessage());
            }
        }
    }
