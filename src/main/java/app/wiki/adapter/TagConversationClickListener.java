/*
 * Starts a quiz on tap by passing the tag and conversation to ConversationTagAdapter.startQuiz.
 * Nothing is looked up at tap time, so the values are those given when the listener was created.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.UserConversation;
import com.brabevex.wiki.realm.WikiTag;

class TagConversationClickListener implements View.OnClickListener {
    final ConversationTagAdapter adapter;
    final WikiTag tag;
    final UserConversation conversation;

    TagConversationClickListener(ConversationTagAdapter adapter, WikiTag tag, UserConversation conversation) {
        this.adapter = adapter;
        this.tag = tag;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        adapter.startQuiz(tag, conversation);
    }
}
