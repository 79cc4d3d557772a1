// Stand-in for vanniktech emoji's OnEmojiBackspaceClickListener (com.vanniktech.emoji.listeners) under an obfuscated name: the real listener.
package com.vanniktech.emoji.c;

public interface a_2 extends com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener {
}
