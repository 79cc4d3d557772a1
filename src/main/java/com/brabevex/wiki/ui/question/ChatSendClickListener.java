/*
 * Posts the text typed into an emoji input field as a comment through the chat fragment's log
 * adapter on click, then clears the field.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import com.vanniktech.emoji.EmojiEditText;

class ChatSendClickListener implements View.OnClickListener {
    final RQLogChatFragment fragment;
    final EmojiEditText input;

    ChatSendClickListener(RQLogChatFragment fragment, EmojiEditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // An empty field posts nothing and leaves the input untouched.
        if (input.getText().length() == 0) {
            return;
        }

        fragment.logAdapter.postComment(input.getText().toString());
        input.getText().clear();
    }
}
