// Stand-in for vanniktech emoji's Emoji (com.vanniktech.emoji.emoji.Emoji) under its obfuscated name: holds the real Emoji the library hands over.
package com.vanniktech.emoji.a;

import com.vanniktech.emoji.emoji.Emoji;

public final class a_2 {
    final Emoji emoji;

    public a_2(Emoji emoji) {
        this.emoji = emoji;
    }
}
