// Stand-in for vanniktech emoji's OnEmojiClickListener under an obfuscated name: a real listener whose callback is a(EmojiImageView, a.a_2).
package com.vanniktech.emoji.touch;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

public interface b_2 extends OnEmojiClickListener {

    void a(EmojiImageView imageView, com.vanniktech.emoji.a.a_2 emoji);

    @Override
    default void onEmojiClick(EmojiImageView imageView, Emoji emoji) {
        a(imageView, new com.vanniktech.emoji.a.a_2(emoji));
    }
}
