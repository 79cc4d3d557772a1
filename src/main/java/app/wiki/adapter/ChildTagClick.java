/*
 * Click listener for a child row's load-more button. It forwards the holder, the group position,
 * the conversation and a page counter to ConversationTagAdapter.loadChildPage. All four are fixed
 * at construction, so every click reuses the same position and counter object.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.UserConversation;

import java.util.concurrent.atomic.AtomicInteger;

class ChildTagClick implements View.OnClickListener {
    final ConversationTagAdapter owner;
    final ConversationTagAdapter.MyChildViewHolder holder;
    final int position;
    final UserConversation conversation;
    final AtomicInteger counter;


    ChildTagClick(final ConversationTagAdapter owner, final ConversationTagAdapter.MyChildViewHolder holder, final int position, final UserConversation userConversation, final AtomicInteger atomicInteger) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        conversation = userConversation;
        counter = atomicInteger;
    }


    @Override
    public void onClick(final View button) {
        owner.loadChildPage(holder, position, conversation, counter);
    }
}
