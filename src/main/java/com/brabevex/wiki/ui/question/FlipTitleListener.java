/*
 * Reacts to the question card flipping by setting the activity title for the side now shown. When
 * b is true, it uses the back-side header, focuses the given field and opens the keyboard at once.
 * Otherwise it asks for the keyboard after a delay of 1000.
 */
package com.brabevex.wiki.ui.question;

import android.content.Context;
import android.widget.EditText;

import com.brabevex.wiki.R;

import eu.davidea.flipview.FlipView;
import thumb.url.AppUtils;

class FlipTitleListener implements FlipView.OnFlippingListener {

    final CreateQuestionImageFragment host;
    final EditText editText;

    FlipTitleListener(CreateQuestionImageFragment host, EditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void onFlipped(FlipView flipView, boolean b) {
        host.activity.setTitle(b ? R.string.cq5_b_header : R.string.cq5_header);
        if (b) {
            editText.requestFocus();
            AppUtils.showKeyboard((Context) host.activity);
        } else {
            AppUtils.showKeyboardAfter(host.activity, 1000);
        }
    }

}
