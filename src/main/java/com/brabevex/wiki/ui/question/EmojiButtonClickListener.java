/*
 * Click handler that toggles the chat fragment's emoji popup, which the fragment builds while
 * creating its view.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class EmojiButtonClickListener implements View.OnClickListener {
    final RQLogChatFragment fragment;

    EmojiButtonClickListener(RQLogChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.emojiPopup.toggle();
    }
}
