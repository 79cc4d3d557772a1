/*
 * Handles a tap on a conversation row: it opens the chat with that user for a result under request
 * code 102, then clears the row's unread count. The unread count is reported to the navigator
 * before it is zeroed, so the calls must keep this order.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.AccountUtils;
import app.navigation.ChatNavigator;

import com.brabevex.wiki.model.UserConversation;

class GroupClickListener implements View.OnClickListener {
    final UserConversation conversation;
    final ConversationTagAdapter.MyGroupViewHolder holder;
    final ConversationTagAdapter owner;

    GroupClickListener(final ConversationTagAdapter owner, UserConversation conversation, ConversationTagAdapter.MyGroupViewHolder holder) {
        this.owner = owner;
        this.conversation = conversation;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Builds the chat partner from the conversation's id, name, avatar and wokbits fields.
        ChatNavigator.openChatForResult(owner.host, AccountUtils.createUserBaseWithBits(conversation.getUid(), conversation.getFn(), conversation.getLn(), conversation.getAvatar(), conversation.getWokbits()), 102);
        // The navigator is optional; when present it receives the old unseen count.
        if (owner.navigator != null) {
            owner.navigator.onBadgeUpdated(conversation.getUnSeen());
        }
        conversation.setUnSeen(0);
        holder.chatNumText.setText("");
        holder.chatNumText.setVisibility(View.GONE);
    }
}
