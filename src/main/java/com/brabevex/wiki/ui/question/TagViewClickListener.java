/*
 * Click listener attached to a removable tag chip. It shows a confirmation dialog whose OK button
 * runs TagRemoveConfirmListener with this listener's fragment, name and view; Cancel just
 * dismisses it. The stored name is already normalized, so it matches the entry in addedTagNames
 * that removal deletes.
 */
package com.brabevex.wiki.ui.question;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;

class TagViewClickListener implements View.OnClickListener {

    final TagSelectionFragment fragment;
    final String tagName;
    final TextView tagView;

    TagViewClickListener(TagSelectionFragment fragment, String tagName, TextView tagView) {
        this.fragment = fragment;
        this.tagName = tagName;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder b = DialogHelper.createAlertBuilder((Context) fragment.activity);
        b.setTitle(R.string.change_alert);
        b.setMessage(R.string.do_you_want_remove_tag);
        b.setNegativeButton(R.string.cancel_btn, null);
        b.setPositiveButton(R.string.ok_btn, new TagRemoveConfirmListener(this));
        b.show();
    }

}
