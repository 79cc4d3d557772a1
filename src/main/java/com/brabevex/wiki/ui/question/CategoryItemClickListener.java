/*
 * Stores the tapped list item as the host's category; CategoryConfirmListener later compares that
 * field before reloading.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.model.Category;

import java.util.List;

class CategoryItemClickListener implements DialogInterface.OnClickListener { final CategoryChoiceDialogCallback owner; final List list;
    CategoryItemClickListener(CategoryChoiceDialogCallback host2, List list) {
        this.owner = host2;
        this.list = list;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON_POSITIVE is negative on Android, so this keeps a button press from being used as
        // a list index.
        if(which!=DialogInterface.BUTTON_POSITIVE) {
            owner.host.category = (Category) list.get(which);
        }
    }
}
