// Stand-in for vanniktech emoji's OnSoftKeyboardCloseListener under an obfuscated name: a real listener whose callback is a().
package com.vanniktech.emoji.touch;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

public interface f_2 extends OnSoftKeyboardCloseListener {

    void a();

    @Override
    default void onKeyboardClose() {
        a();
    }
}
