package com.brabevex.wiki.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.listener.ScaleTouchListener;

/**
 * ViewPager that can turn swiping off, forwards touches to a pinch listener, and reports drags
 * past the first or last page.
 */
public class CustomViewPager extends ViewPager {
	/**
	 * swipe listener to listen swipe gesture
	 */
	private OnSwipeListener swipeListener;

	/**
	 * gesture pinch listener
	 */
	private ScaleTouchListener pinchListener;
	
	/**
	 * view pager touch start
	 */
	float touchStartX;
	
	float swipeOffset = 0;
	
	private boolean swipeable = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * notifies the swipe end occurred
	 */
	private void notifySwipeEnd() {
		if (swipeListener != null)
			swipeListener.onSwipeEnd();
	}

	/**
	 * notifies the swipe start occurred
	 */
	private void notifySwipeStart() {
		if (swipeListener != null)
			swipeListener.onSwipeStart();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_MASK drops the pointer index bits; only the first finger down sets the start X.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			touchStartX = ev.getX();
		}

		// When swipeable is false it never intercepts and the superclass is not consulted, so
		// children keep every touch.
		return swipeable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pinchListener != null) {
			pinchListener.handleTouch(ev);
		}

		// swipe-out is only tracked on the first or last page
		int left = 0, right = 0;
		// Short-circuit: on page 0, right stays 0. With a single page (count 1) both checks below
		// hold, so a right drag reports start and a left drag reports end.
		if ((left = getCurrentItem()) == 0
				|| (right = getCurrentItem()) == getAdapter().getCount() - 1) {

			int action = ev.getAction();
			// handle event according to its action
			switch (action & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_UP:
				// Lifting right of the start on the first page is a swipe out at the start;
				// lifting left of it on the last page is one at the end.
				if (left == 0 && ev.getX() > touchStartX) {
					notifySwipeStart();
				}

				if (right == getAdapter().getCount() - 1
						&& ev.getX() < touchStartX) {
					notifySwipeEnd();
				}

				break;
			}
		} else {
			// Middle pages clear the start X.
			touchStartX = 0;
		}

		return super.onTouchEvent(ev);

	}

	/**
	 * set swipe listener
	 * 
	 * @param listener
	 *            swipe listener
	 */
	public void setOnSwipeOutListener(OnSwipeListener listener) {
		swipeListener = listener;
	}

	/**
	 * swipe listener structure
	 */
	public interface OnSwipeListener {
		public void onSwipeStart();

		public void onSwipeEnd();
	}

	/**
	 * gesture pinch gesture listener setter
	 * 
	 * @param listener
	 *            pinch listener
	 */
	public void setPinchListener(ScaleTouchListener listener) {
		pinchListener = listener;
	}

	public static class SimpleOnSwipeListener implements OnSwipeListener {

		@Override
		public void onSwipeStart() {
		}

		@Override
		public void onSwipeEnd() {
		}

	}

	public void setSwipeable(boolean swipeable){
		this.swipeable = swipeable; 
	}
}
