/*
 * Touch listener that passes events to a GestureDetector and maps flings to four swipe hooks by
 * their dominant axis. Subclasses override the swipe hooks and can enable tap handling through
 * isSingleTapEnabled and isDoubleTapEnabled. onTouch reports the detector's result only when
 * consumeTouch is set; the one-argument constructor turns consumeTouch on.
 */
package app.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import logging.core.Logger;

public class SwipeGestureListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    private final boolean consumeTouch;

    public SwipeGestureListener(Context context) {
        this(context, true);
    }

    public SwipeGestureListener(Context context, boolean consumeTouch) {
        gestureDetector = new GestureDetector(context, new GestureListener());
        this.consumeTouch = consumeTouch;
    }

    public boolean isSingleTapEnabled() {
        return false;
    }

    public boolean isDoubleTapEnabled() {
        return false;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event) && consumeTouch;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;

        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        /**
         * Returning true claims the gesture, since GestureDetector ignores the rest of a gesture
         * whose down event was not handled and flings would never arrive.
         */
        public boolean onDown(MotionEvent event) {
            return true;
        }

        public boolean onDoubleTap(MotionEvent event) {
            return isDoubleTapEnabled();
        }

        public boolean onSingleTapUp(MotionEvent event) {
            return isSingleTapEnabled();
        }

        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            boolean result = false;

            if (event1 == null || event2 == null)
                return result;

            try {
                float diffY = event2.getY() - event1.getY();

                float diffX = event2.getX() - event1.getX();

                // The larger displacement decides the axis, and a swipe needs more than 100 px of
                // travel and 100 px/s along it. Example: dx -150, dy 40 and vx -800 give
                // onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {

                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }

            } catch (Exception e) {
                Logger.log("OnSwipe error : %s", e.getMessage());
            }

            // Always false, so a fling by itself never marks the event as handled.
            return result;
        }

    }
}
