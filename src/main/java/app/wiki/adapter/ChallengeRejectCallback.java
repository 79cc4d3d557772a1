/*
 * Handles the server reply to a challenge reject request sent by ChallengesAdapter, showing a
 * short toast when the reply reports success. Each other lifecycle hook forwards to the matching
 * ResponseHandlers dispatch method, so only onResponse has behaviour of its own.
 */
package app.wiki.adapter;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ChallengeRejectCallback implements ResponseHandler<Void, Void> {

    /**
     * Supplies the activity used as the toast context.
     */
    final ChallengesAdapter adapter;

    ChallengeRejectCallback(ChallengesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // The toast appears only for a non-null response whose head status is exactly 0; any other
        // status, or a null response, shows nothing.
        if (response != null && response.getHead().getStatus() == 0) {
            Toast.makeText(adapter.activity,
                    R.string.deleted, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String response) {
        return ResponseHandlers.dispatchFailure(this, response);
    }

    @Override
    public boolean handleSuccess(String success) {
        return ResponseHandlers.dispatchSuccess(this, success);
    }
}
