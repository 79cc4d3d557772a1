/*
 * Receives the extra score data fetched for one scoreboard row. When the data arrives, it is
 * stored on the ScoreBoardUser and bound into the row through ScoreBoardAdapter.bindExtra. That
 * call uses the holder, position and id captured when the request was made. The activity's loading
 * state is turned off both on a response and on an error.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ScoreBoardUser;
import com.brabevex.wiki.model.ScoreExtra;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ScoreExtraCallback implements ResponseHandler<ScoreExtra, Void> {
    final ScoreBoardAdapter.ScoreBoardViewHolder holder;
    final long id;
    final int position;
    final ScoreBoardUser user;
    final ScoreBoardAdapter adapter;

    ScoreExtraCallback(ScoreBoardAdapter adapter, ScoreBoardUser user, ScoreBoardAdapter.ScoreBoardViewHolder holder, int position, long id) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<ScoreExtra, Void> scoreExtraVoidBaseHttpResponse) {
        // A null response or null data leaves the user and the row untouched, but loading is still
        // switched off below.
        if (scoreExtraVoidBaseHttpResponse != null && scoreExtraVoidBaseHttpResponse.getData() != null) {
            user.setExtra(scoreExtraVoidBaseHttpResponse.getData());
            // Passes the position and id captured at request time, not the holder's current
            // values.
            adapter.bindExtra(holder, position, scoreExtraVoidBaseHttpResponse.getData(), id);
        }
        adapter.activity.setLoading(false);
    }

    @Override
    public void onError(String s) {
        adapter.activity.setLoading(false);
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
