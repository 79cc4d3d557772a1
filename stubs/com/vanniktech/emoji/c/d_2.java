// Stand-in for vanniktech emoji's OnEmojiPopupDismissListener (com.vanniktech.emoji.listeners) under an obfuscated name: the real listener.
package com.vanniktech.emoji.c;

public interface d_2 extends com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener {
}
