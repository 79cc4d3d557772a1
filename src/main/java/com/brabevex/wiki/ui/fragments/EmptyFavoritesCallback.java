/*
 * Realm update callback that sets the LqEmptyFavoritesShown flag to true on the WMUserExtra handed
 * to update, through WOKerDataRealmHelper's callback.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class EmptyFavoritesCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final HomeFragment owner;

    EmptyFavoritesCallback(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void update(WMUserExtra wmUserExtra) {
        wmUserExtra.setLqEmptyFavoritesShown(true);
    }
}
