// Stand-in for vanniktech emoji's OnEmojiBackspaceClickListener under an obfuscated name: a real listener whose callback is a(View).
package com.vanniktech.emoji.touch;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

public interface a_2 extends OnEmojiBackspaceClickListener {

    void a(View view);

    @Override
    default void onEmojiBackspaceClick(View view) {
        a(view);
    }
}
