/*
 * Click handler that opens the profile for the question log user's id, using the base activity of
 * the owning QuestionHistoryAdapter's host.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.AccountUtils;

import com.brabevex.connectionlayer.model.QuestionLog;

class QuestionLogProfileClick implements View.OnClickListener {

    final QuestionHistoryAdapter owner;
    final QuestionLog log;

    QuestionLogProfileClick(QuestionHistoryAdapter owner, QuestionLog log) {
        this.owner = owner;
        this.log = log;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.openProfileByUid(owner.host.getBaseActivity(), log.getUser().getId());
    }

}
