/*
 * Graph callback for getNextFriends: it stores the response's next-page request on the manager, so
 * the following call continues from there, then passes the page JSON on.
 */
package app.categories;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.callback.Callback;

class PagingCallback implements GraphRequest.Callback {

        final Callback callback;
        final FacebookManager manager;

        PagingCallback(final FacebookManager manager, final Callback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            manager.friendsRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
            callback.onSuccess(response.getJSONObject());
        }
    }
