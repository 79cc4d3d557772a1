/*
 * DrawerLayout that passes every intercepted touch to an optional listener before the normal
 * drawer handling.
 */
package com.brabevex.wiki.core;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomDrawerLayout extends DrawerLayout {
	private OnDrawerTouchListener drawerTouchListener;

	public CustomDrawerLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	public OnDrawerTouchListener getDrawerClickListener() {
		return drawerTouchListener;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(drawerTouchListener != null){
			drawerTouchListener.onDrawerTouch(ev);
		}
		// An IllegalArgumentException from the drawer's own interception is swallowed and reported
		// as not intercepting, leaving the event to the children.
		try{
			return super.onInterceptTouchEvent(ev);
		}catch (IllegalArgumentException e) {
			return false;
		}
	}

	public void setDrawerClickListener(OnDrawerTouchListener drawerClickListener) {
		this.drawerTouchListener = drawerClickListener;
	}

	public static interface OnDrawerTouchListener {
		public void onDrawerTouch(MotionEvent ev);
	}
}
