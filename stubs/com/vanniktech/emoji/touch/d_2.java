// Stand-in for vanniktech emoji's OnEmojiPopupDismissListener under an obfuscated name: a real listener whose callback is a().
package com.vanniktech.emoji.touch;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

public interface d_2 extends OnEmojiPopupDismissListener {

    void a();

    @Override
    default void onEmojiPopupDismiss() {
        a();
    }
}
