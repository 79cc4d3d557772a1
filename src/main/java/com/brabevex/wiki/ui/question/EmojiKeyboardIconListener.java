package com.brabevex.wiki.ui.question;

import android.widget.ImageView;

import com.vanniktech.emoji.touch.d_2;
import com.brabevex.wiki.R;

/**
 * When the callback fires, the given icon shows the blue emoji-people drawable.
 */
class EmojiKeyboardIconListener implements d_2 { final RQLogChatFragment fragment; final ImageView iconView;
    EmojiKeyboardIconListener(RQLogChatFragment rb0, ImageView imageView) {
        this.fragment = rb0;
        this.iconView = imageView;
    }
    @Override
    public void a() {
        iconView.setImageResource(R.drawable.emoji_people_blue);
    }
}
