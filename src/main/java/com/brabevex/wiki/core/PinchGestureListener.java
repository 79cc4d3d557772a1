/*
 * Maps pinch zoom-in to the active BaseFragment's onDrawerOpened and zoom-out to its
 * onDrawerClosed; with no fragment or another fragment type nothing happens, and both hooks are
 * empty by default.
 */
package com.brabevex.wiki.core;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.listener.ScaleTouchListener;

class PinchGestureListener extends ScaleTouchListener {
	final NavBaseActivity activity;

	PinchGestureListener(NavBaseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onZoomIn() {
		Fragment fragment = activity.getActiveFragment();
		if(fragment instanceof BaseFragment){
			((BaseFragment)fragment).onDrawerOpened();
		}
	}

	@Override
	protected void onZoomOut() {
		Fragment fragment = activity.getActiveFragment();
		if(fragment instanceof BaseFragment){
			((BaseFragment)fragment).onDrawerClosed();
		}
	}
}
