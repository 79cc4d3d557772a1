/*
 * Consumer for a picked item that always closes the keyboard first and then, only for a WikiTag,
 * opens that tag from HomeFragment with the flag set to true; other NamedItem types do nothing
 * more.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;
import app.listener.Consumer;
import thumb.url.AppUtils;
import app.navigation.WikiLauncher;

class WikiTagSelectionCallback implements Consumer<NamedItem> {
    final HomeFragment owner;

    WikiTagSelectionCallback(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void accept(NamedItem tag) {
        AppUtils.hideKeyboard(owner.activity);
        if (tag instanceof WikiTag) {
            WikiLauncher.openTagFromFragmentFlag(owner, (WikiTag) tag, true);
        }
    }
}
