/*
 * Confirms a category choice from a dialog and applies it, but only when the host's current
 * category differs from the one captured at construction.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.model.Category;

class CategoryConfirmListener implements DialogInterface.OnClickListener { final CategoryChoiceDialogCallback owner; final Category category;
    CategoryConfirmListener(CategoryChoiceDialogCallback host2, Category category) {
        this.owner = host2;
        this.category = category;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When no category is selected or it equals the captured one, nothing reloads and the
        // dialog stays open.
        if(owner.host.category!=null && !owner.host.category.equals(category)) {
            owner.host.updateCategoryIcon();
            owner.host.resetPaging();
            owner.host.reloadQuestions(true);
            dialog.dismiss();
        }
    }
}
