/*
 * Resets the toggle icon to the emoji picture when the emoji popup is dismissed;
 * EmojiKeyboardToggleListener sets the keyboard picture when it opens, keeping the icon in step.
 */
package com.brabevex.wiki.ui.question;

import android.widget.ImageView;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.brabevex.wiki.R;

class EmojiKeyboardIconListener implements OnEmojiPopupDismissListener { final RQLogChatFragment fragment; final ImageView iconView;
    EmojiKeyboardIconListener(RQLogChatFragment rb0, ImageView imageView) {
        this.fragment = rb0;
        this.iconView = imageView;
    }
    @Override
    public void onEmojiPopupDismiss() {
        iconView.setImageResource(R.drawable.emoji_people_blue);
    }
}
