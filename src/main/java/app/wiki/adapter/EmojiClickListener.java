/*
 * Emoji-click listener for a QuestionAdapter row's popup that only logs the click; the chosen
 * emoji is neither inserted into any text nor stored here.
 */
package app.wiki.adapter;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

import logging.core.Logger;

class EmojiClickListener implements OnEmojiClickListener {
    final QuestionAdapter owner;


    EmojiClickListener(final QuestionAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onEmojiClick(final EmojiImageView view, final Emoji emoji) {
        Logger.log("Clicked on emoji", new Object[0]);
    }
}
