// Stand-in for vanniktech emoji's EmojiPopup (com.vanniktech.emoji.EmojiPopup) under its obfuscated name: holds a real EmojiPopup built by the real EmojiPopup.Builder.
package com.vanniktech.emoji;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

public final class n {
    private final EmojiPopup popup;

    n(EmojiPopup popup) {
        this.popup = popup;
    }

    // dismiss
    public void a() {
        popup.dismiss();
    }

    // isShowing
    public boolean b() {
        return popup.isShowing();
    }

    // toggle
    public void d() {
        popup.toggle();
    }

    public static final class Builder {
        private final EmojiPopup.Builder builder;

        private Builder(EmojiPopup.Builder builder) {
            this.builder = builder;
        }

        // fromRootView
        public static Builder a(View rootView) {
            return new Builder(EmojiPopup.Builder.fromRootView(rootView));
        }

        public Builder a(OnEmojiBackspaceClickListener listener) {
            builder.setOnEmojiBackspaceClickListener(listener);
            return this;
        }

        public Builder a(OnEmojiClickListener listener) {
            builder.setOnEmojiClickListener(listener);
            return this;
        }

        public Builder a(OnEmojiPopupShownListener listener) {
            builder.setOnEmojiPopupShownListener(listener);
            return this;
        }

        public Builder a(OnSoftKeyboardOpenListener listener) {
            builder.setOnSoftKeyboardOpenListener(listener);
            return this;
        }

        public Builder a(OnEmojiPopupDismissListener listener) {
            builder.setOnEmojiPopupDismissListener(listener);
            return this;
        }

        public Builder a(OnSoftKeyboardCloseListener listener) {
            builder.setOnSoftKeyboardCloseListener(listener);
            return this;
        }

        // build
        public n a(EmojiEditText editText) {
            return new n(builder.build(editText));
        }
    }
}
