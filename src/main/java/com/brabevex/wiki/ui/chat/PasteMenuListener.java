/*
 * Handles the paste popup built by showPasteMenu, using the clipboard text and snapshot path
 * captured when the popup opened.
 */
package com.brabevex.wiki.ui.chat;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.brabevex.wiki.R;

class PasteMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ChatFragment fragment;
    final CharSequence text;
    final String snapPath;

    PasteMenuListener(ChatFragment fragment, CharSequence text, String snapPath) {
        this.fragment = fragment;
        this.text = text;
        this.snapPath = snapPath;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.paste_snap:
                // A snap paste makes the snapshot the resource and opens its preview.
                fragment.resourcePath = snapPath;
                fragment.openSnapPreview();
                return true;
            case R.id.paste_text:
                // The text is stored as the chat_msg argument, which openSnapPreview uses as the
                // caption, and is appended to the draft.
                fragment.getArguments().putString("chat_msg", text.toString());
                fragment.inputField.append(text);
                return true;
            default:
                return false;
        }
    }
}
