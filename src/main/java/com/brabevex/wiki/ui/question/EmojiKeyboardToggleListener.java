package com.brabevex.wiki.ui.question;

import android.widget.ImageView;

import com.vanniktech.emoji.touch.e_2;
import com.brabevex.wiki.R;

/**
 * When the callback fires, the given icon shows the grey keyboard drawable.
 */
class EmojiKeyboardToggleListener implements e_2 { final RQLogChatFragment fragment; final ImageView iconView;
    EmojiKeyboardToggleListener(RQLogChatFragment rb0, ImageView imageView) {
        this.fragment = rb0;
        this.iconView = imageView;
    }
    @Override
    public void a() {
        iconView.setImageResource(R.drawable.ic_keyboard_grey_500_36dp);
    }
}
