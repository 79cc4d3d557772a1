// Stand-in for vanniktech emoji's OnEmojiPopupShownListener under an obfuscated name: a real listener whose callback is a().
package com.vanniktech.emoji.touch;

import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

public interface e_2 extends OnEmojiPopupShownListener {

    void a();

    @Override
    default void onEmojiPopupShown() {
        a();
    }
}
