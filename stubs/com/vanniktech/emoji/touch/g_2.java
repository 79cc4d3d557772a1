// Stand-in for vanniktech emoji's OnSoftKeyboardOpenListener under an obfuscated name: a real listener whose callback is a(int).
package com.vanniktech.emoji.touch;

import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

public interface g_2 extends OnSoftKeyboardOpenListener {

    void a(int keyboardHeight);

    @Override
    default void onKeyboardOpen(int keyboardHeight) {
        a(keyboardHeight);
    }
}
