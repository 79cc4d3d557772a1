/*
 * Receives the category list for the question editor and turns it into a single-choice dialog on
 * the host fragment. onStart2 switches the host's loading state on, and onSuccess and onError both
 * switch it off before doing anything else. On success the list feeds a CategoryListAdapter and
 * the host's current category preselects its row. Row clicks, OK and show all each go to their own
 * listener class, which is built around this callback.
 */
package com.brabevex.wiki.ui.question;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.wiki.adapter.CategoryListAdapter;

import com.brabevex.connectionlayer.model.Category;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;

import java.util.List;

/**
 * Shows loaded categories in a single-choice dialog. Loading starts in onStart2 and ends on
 * success or error.
 */
class CategoryChoiceDialogCallback implements Callback<List<Category>> { final EditQuestionFragment host;
    CategoryChoiceDialogCallback(EditQuestionFragment rv) { this.host = rv; }
    @Override
    public void onError(String e) {
        host.setLoading(false);
    }
    @Override
    public void onSuccess(List<Category> categories) {
        host.setLoading(false);
        List<Category> list = categories;
        // The same list goes to the adapter and to the item listener, so both work on one ordering
        // of categories.
        CategoryListAdapter arrayAdapter = new CategoryListAdapter(host.activity, list);
        // Captured before any row click overwrites host.category, so confirm and show all compare
        // against the choice as it was when the dialog opened.
        Category category = host.category;
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) host.activity);
        // -1 checks no row, and a host category missing from the list also gives -1 through
        // indexOf.
        builder.setSingleChoiceItems(arrayAdapter, host.category==null?-1:list.indexOf(host.category), new CategoryItemClickListener(this, list));

        builder.setPositiveButton(R.string.ok_btn, new CategoryConfirmListener(this, category));
        // With a null listener, Cancel only closes the dialog.
        builder.setNeutralButton(R.string.cancel_btn, null);
        builder.setNegativeButton(R.string.show_All, new ShowAllCategoriesListener(this, category));
        builder.show();
    }
    @Override
    public void onMessage(String message) { CallbackHelper.finishCallbackWith(this, message); }
    @Override
    public void onStart2() { host.setLoading(true); }
    @Override
    public void onFinish() { CallbackHelper.startCallback(this); }
}
