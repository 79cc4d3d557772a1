/*
 * Saves the quiz size chosen in the number picker when the dialog button is pressed. It sends a
 * user that carries only that field, and QuizSizeCallback then updates the label.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brabevex.connectionlayer.realm.UserBase;

import app.navigation.AccountUtils;

class QuizSizeClickListener implements DialogInterface.OnClickListener {
    final AccountSettingsFragment fragment;
    final NumberPicker picker;
    final TextView sizeView;

    QuizSizeClickListener(AccountSettingsFragment fragment, NumberPicker picker, TextView sizeView) {
        this.fragment = fragment;
        this.picker = picker;
        this.sizeView = sizeView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choosing the size already stored sends no request and leaves the label as it was.
        if (this.picker.getValue() != AccountUtils.getLoggedInUser().getQuizSize().intValue()) {
            UserBase user = new UserBase();
            user.setQuizSize(this.picker.getValue());
            AccountUtils.updateUser(this.fragment.activity, user, new QuizSizeCallback(this));
        }
    }
}
