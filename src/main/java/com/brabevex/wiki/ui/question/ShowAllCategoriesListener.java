/*
 * Clears the host's category filter on a dialog button press; the list is reset and reloaded only
 * if a category was captured at construction, so an already cleared filter skips the reload.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.model.Category;

class ShowAllCategoriesListener implements DialogInterface.OnClickListener { final CategoryChoiceDialogCallback owner; final Category category;
    ShowAllCategoriesListener(CategoryChoiceDialogCallback host2, Category category) {
        this.owner = host2;
        this.category = category;
    }
    @Override
    public void onClick(DialogInterface unused, int i) {
        owner.host.category = null;
        if (category != null) {
            owner.host.updateCategoryIcon();
            owner.host.resetPaging();
            owner.host.reloadQuestions(true);
        }
    }
}
