/*
 * Does the same as ConversationProfileClickListener: a tap opens the profile for the
 * conversation's uid, passing the ConversationTagAdapter's host to AccountUtils.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.UserConversation;

import app.navigation.AccountUtils;

class ConversationUserClickListener implements View.OnClickListener {
    final ConversationTagAdapter adapter;
    final UserConversation conversation;

    ConversationUserClickListener(ConversationTagAdapter adapter, UserConversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        AccountUtils.openProfileByUid(adapter.host, conversation.getUid());
    }
}
