/*
 * Backspace listener for a QuestionAdapter row's emoji popup; it only writes a log entry and
 * changes no text and no adapter state.
 */
package app.wiki.adapter;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

import logging.core.Logger;

class EmojiBackspaceListener implements OnEmojiBackspaceClickListener {
    final QuestionAdapter owner;


    EmojiBackspaceListener(final QuestionAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onEmojiBackspaceClick(final View view) {
        Logger.log("Clicked on Backspace", new Object[0]);
    }
}
