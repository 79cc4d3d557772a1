/*
 * Drawer listener that hides the keyboard whenever a drawer opens or closes. Opening the
 * navigation drawer refreshes the user name and avatar, and shows the avatar progress while
 * AvatarUploaderService.uploading is set.
 */
package com.brabevex.wiki.core;

import android.view.View;

import thumb.url.AppUtils;
import app.wiki.ui.controller.EmptyDrawerListener;

import com.brabevex.corelibrary.service.AvatarUploaderService;
import com.brabevex.wiki.R;

class DrawerStateListener extends EmptyDrawerListener {
	final NavBaseActivity activity;

	DrawerStateListener(NavBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		AppUtils.hideKeyboard(activity);
		if (drawerView.getId() == R.id.nav_drawer_menu) {
			activity.updateName(); activity.updateAvatar();
			activity.findViewById(R.id.avatar_progress).setVisibility(
					AvatarUploaderService.uploading ? View.VISIBLE
							: View.GONE);
		}
	}
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);
		// Repeated on every slide step so the moving drawer draws above its siblings during the
		// drag.
		activity.drawerLayout.bringChildToFront(drawerView);
		activity.drawerLayout.requestLayout();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		AppUtils.hideKeyboard(activity);

	}
}
