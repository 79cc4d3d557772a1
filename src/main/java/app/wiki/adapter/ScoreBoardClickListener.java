/*
 * Handles a tap on a scoreboard row by passing the clicked user's uid to the adapter's callback as
 * the opponent id.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.ScoreBoardUser;

class ScoreBoardClickListener implements View.OnClickListener {
    final ScoreBoardUser user;
    final ScoreBoardAdapter adapter;

    ScoreBoardClickListener(ScoreBoardAdapter adapter, ScoreBoardUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.setOpponentId(user.getUid());
    }
}
