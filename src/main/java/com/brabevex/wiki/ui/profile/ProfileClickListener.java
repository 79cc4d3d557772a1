/*
 * Handles a tap on the profile's action view. With no logged-in user it does nothing. A flipped
 * FlipView is flipped back. Otherwise the owner of the profile gets settings and anyone else gets
 * a chat with that user.
 */
package com.brabevex.wiki.ui.profile;

import android.view.View;

import com.brabevex.connectionlayer.realm.UserBase;

import app.navigation.AccountUtils;

import eu.davidea.flipview.FlipView;

class ProfileClickListener implements View.OnClickListener {

    final ProfileFragment owner;

    ProfileClickListener(final ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UserBase user = AccountUtils.getLoggedInUser();
        if (user == null) //don't do anything do!
            return;
        // The first tap on a flipped view only flips it back; the next tap performs the action.
        if (v instanceof FlipView) {
            FlipView fv = (FlipView) v;
            if (fv.isFlipped()) {
                fv.flip(false);
                return;
            }
        }

        if (user.getId() == this.owner.uid) {
            this.owner.openSettings();
        } else {
            this.owner.openChat();
        }
    }
}
