/*
 * Drawer listener for TagArticleFragment that stops shake detection while a drawer is open and
 * restarts it at UI rate when the drawer closes. Opening the transient frame drawer shows the
 * current tag in a TagWokersFragment overlay. The overlay is created once and reused afterwards.
 */
package com.brabevex.wiki.ui.fragments;

import android.hardware.SensorManager;
import android.view.View;

import app.wiki.ui.controller.EmptyDrawerListener;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.WikiUiUtils;

class TabClickListener extends EmptyDrawerListener {

	final TagArticleFragment owner;

	TabClickListener(TagArticleFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// When the activity is gone, the method returns before touching the sensor or the fragment
		// managers.
		if (owner.isActivityGone()) {
			return;
		}
		super.onDrawerOpened(drawerView);
		owner.sensorManager.unregisterListener(owner.shakeListener);
		if (drawerView.getId() == R.id.transient_frame_container) {
			if (owner.overlay == null) {
				owner.overlay = TagWokersFragment.newInstance(owner.currentTag);
			} else {
				owner.overlay.showTag(owner.currentTag);
			}
			// The overlay is inserted only when the container does not already hold a
			// TagWokersFragment, so reopening the drawer just refreshes the tag shown.
			if (!(owner.getChildFragmentManager().findFragmentById(R.id.transient_frame_container)
					instanceof TagWokersFragment)) {
				WikiUiUtils.replaceFragment(owner.activity,
						R.id.transient_frame_container, owner.overlay,
						false);
			}
		}
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		owner.sensorManager.registerListener(owner.shakeListener, owner.accelerometer, SensorManager.SENSOR_DELAY_UI);
	}
}
