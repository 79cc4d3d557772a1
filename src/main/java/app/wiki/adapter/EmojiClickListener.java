package app.wiki.adapter;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.a.a_2;
import com.vanniktech.emoji.touch.b_2;

import logging.core.Logger;

class EmojiClickListener implements b_2 {
    final QuestionAdapter owner;


    EmojiClickListener(final QuestionAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void a(final EmojiImageView view, final a_2 emoji) {
        // Only logs the click. The emoji is neither inserted nor stored here.
        Logger.log("Clicked on emoji", new Object[0]);
    }
}
