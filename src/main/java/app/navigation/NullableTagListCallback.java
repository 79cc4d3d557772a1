package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.ResponseHandler;
import app.callback.Callback;

import java.util.List;

/**
 * helper callback to extract body
 */
final class NullableTagListCallback implements ResponseHandler<List<TagWOKer>, Void> {
    final
    Callback callback;

    NullableTagListCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<TagWOKer>, Void> response) {
        // Unlike ChallengeOpponentsCallback, a null callback is allowed; the response is then ignored.
        if (callback == null) {
            return;
        }
        // A null response or a status below 1 also yields onSuccess(null).
        if (response == null || response.getHead().getStatus() < 1)
            callback.onSuccess(null);
        else
            callback.onSuccess(response.getData());
    }
}
