/*
 * Routes a language pick from Cq1WikiFragment's picker. It goes either straight to
 * Cq1WikiFragment.applyLanguage or through an OK/Cancel dialog whose buttons are
 * LanguageClickListener and ResetClickListener. The two AtomicInteger fields are shared with the
 * picker, and onOpen copies pendingIndex into selectedIndex.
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

/**
 * Language picker for Cq1WikiFragment. When the question params already hold tags, the language is
 * only applied after an OK in a confirmation dialog.
 */
class WikiQuestionLanguageCallback extends LanguageDialog.SimpleLanguageCallback {

    final Cq1WikiFragment host;
    final ImageButton languageButton;
    /**
     * Cq1WikiFragment passes the params' language id counter here, so it follows the question's
     * language.
     */
    final AtomicInteger pendingIndex;
    /**
     * Cq1WikiFragment passes a new AtomicInteger here, so it starts at 0 until onOpen copies
     * pendingIndex into it.
     */
    final AtomicInteger selectedIndex;

    WikiQuestionLanguageCallback(Cq1WikiFragment host, AtomicInteger selectedIndex, AtomicInteger pendingIndex, ImageButton languageButton) {
        this.host = host;
        this.selectedIndex = selectedIndex;
        this.pendingIndex = pendingIndex;
        this.languageButton = languageButton;
    }

    /**
     * Closing the picker without a choice changes nothing.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onLanguageSelected(Language language) {
        // A non-null tag list asks for confirmation, even when it is empty.
        if (QuestionManager.getInstance().getOrCreateParams(host.activity).getTags() != null) {
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) host.activity);
            builder.setMessage(R.string.connected_tag_delete_alert);
            // Cancel goes to ResetClickListener, and the new language is only applied through
            // LanguageClickListener on OK.
            builder.setNegativeButton(R.string.cancel_btn, new ResetClickListener(this));
            builder.setPositiveButton(R.string.ok_btn, new LanguageClickListener(this, language));
            builder.show();
        } else {
            // With no tags to lose, the switch happens at once.
            Cq1WikiFragment.applyLanguage(host, language, languageButton);
        }

        // Runs at once, even while the confirmation dialog is open or later cancelled.
        Cq1WikiFragment.updateLanguageAbbreviation(host, language.getAbbreviation());
    }

    @Override
    public void onOpen() {
        // Opening the picker adopts pendingIndex as the selection.
        selectedIndex.set(pendingIndex.get());
    }
}
