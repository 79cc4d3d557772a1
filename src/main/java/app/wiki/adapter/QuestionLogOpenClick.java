/*
 * Click handler that opens a chat with the question log's user from the base activity of the
 * owning QuestionHistoryAdapter's host.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.ChatNavigator;

import com.brabevex.connectionlayer.model.QuestionLog;

class QuestionLogOpenClick implements View.OnClickListener {

    final QuestionHistoryAdapter owner;
    final QuestionLog log;

    QuestionLogOpenClick(QuestionHistoryAdapter owner, QuestionLog log) {
        this.owner = owner;
        this.log = log;
    }

    @Override
    public void onClick(View view) {
        ChatNavigator.openChat(owner.host.getBaseActivity(), log.getUser());
    }

}
