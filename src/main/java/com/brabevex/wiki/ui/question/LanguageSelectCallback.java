/*
 * Language dialog callback for QuestionFormFragment. onOpen copies currentIndex into savedIndex so
 * the choice can be rolled back; both AtomicIntegers are holders shared with the caller, so a
 * rollback is visible there. A question without tags switches language directly. A question with
 * tags first gets a confirmation: LanguageChangeConfirmListener applies the change and clears the
 * tags, and LanguageRevertListener restores the saved index.
 */
package com.brabevex.wiki.ui.question;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.ImageButton;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;

import app.graph.LanguageDialog;
import app.navigation.QuestionManager;

import java.util.concurrent.atomic.AtomicInteger;

class LanguageSelectCallback extends LanguageDialog.SimpleLanguageCallback {

    final QuestionFormFragment owner;
    final AtomicInteger savedIndex;
    final AtomicInteger currentIndex;
    final ImageButton languageButton;

    LanguageSelectCallback(QuestionFormFragment owner, AtomicInteger savedIndex, AtomicInteger currentIndex, ImageButton languageButton) {
        this.owner = owner;
        this.savedIndex = savedIndex;
        this.currentIndex = currentIndex;
        this.languageButton = languageButton;
    }

    @Override
    public void onOpen() {
        savedIndex.set(currentIndex.get());
    }

    @Override
    public void onLanguageSelected(Language language) {
        // Any non-null tag list triggers the confirmation, even an empty one.
        if (QuestionManager.getInstance().getOrCreateParams(owner.activity).getTags() != null) {
            AlertDialog.Builder b = DialogHelper.createAlertBuilder((Context) owner.activity);
            b.setMessage(R.string.connected_tag_delete_alert);
            b.setPositiveButton(R.string.ok_btn, new LanguageChangeConfirmListener(this, language));
            b.setNegativeButton(R.string.cancel_btn, new LanguageRevertListener(this));
            b.show();
        } else {
            owner.selectLanguage(language, languageButton);
        }
    }

}
