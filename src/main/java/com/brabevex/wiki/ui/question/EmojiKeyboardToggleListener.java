/*
 * Swaps the given ImageView to a keyboard icon when the emoji popup appears;
 * EmojiKeyboardIconListener restores the emoji picture on dismiss, so the two track the popup.
 */
package com.brabevex.wiki.ui.question;

import android.widget.ImageView;

import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.brabevex.wiki.R;

class EmojiKeyboardToggleListener implements OnEmojiPopupShownListener { final RQLogChatFragment fragment; final ImageView iconView;
    EmojiKeyboardToggleListener(RQLogChatFragment rb0, ImageView imageView) {
        this.fragment = rb0;
        this.iconView = imageView;
    }
    @Override
    public void onEmojiPopupShown() {
        iconView.setImageResource(R.drawable.ic_keyboard_grey_500_36dp);
    }
}
