package app.wiki.adapter;

import android.view.View;

import com.vanniktech.emoji.touch.a_2;

import logging.core.Logger;

class EmojiBackspaceListener implements a_2 {
    final QuestionAdapter owner;


    EmojiBackspaceListener(final QuestionAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void a(final View view) {
        // Only logs the backspace click. No text is deleted here.
        Logger.log("Clicked on Backspace", new Object[0]);
    }
}
