/*
 * Refreshes HomeFragment after a language change. It reruns the search while the tag list is
 * showing, then sets the language selector and icon from the logged-in user's language id. All
 * other callback events go to CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.wiki.adapter.TagListAdapter;
import app.navigation.AccountUtils;

class LanguageChangeCallback implements Callback<String> {
    final HomeFragment owner;

    LanguageChangeCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        applyLanguage(response);
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    /**
     * The response string is never read; the language id comes from
     * AccountUtils.getLoggedInUser(). refreshSearch runs only while the recycler's adapter is a
     * TagListAdapter, so other lists are left as they are.
     */
    public void applyLanguage(String response) {
        if ((owner.recyclerView.getAdapter() instanceof TagListAdapter)) {
            owner.refreshSearch();
        }
        owner.languageHelper.setSelectedId(AccountUtils.getLoggedInUser().getLangId());
        owner.updateLangIcon();
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
