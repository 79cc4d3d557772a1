/*
 * Turns pinch gestures into zoom-in or zoom-out events. onTouch feeds events to a
 * ScaleGestureDetector, onScale multiplies the scale factors into currentScale, and at gesture end
 * the scale is compared with its value at gesture start. currentScale is never reset, so it
 * accumulates across gestures.
 */
package app.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public abstract class ScaleTouchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {
    private ScaleGestureDetector detector;

    private float currentScale = 1f;

    private float scaleStart = 0f;

    private float scaleEnd = 0f;

    public ScaleTouchListener(Context context) {
        detector = new ScaleGestureDetector(context, this);
    }

    protected abstract void onZoomOut();

    protected abstract void onZoomIn();

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        currentScale *= detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaleStart = currentScale;

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaleEnd = currentScale;

        // Factors 1.1 then 1.2 move the scale from 1 to 1.32, a zoom in; an unchanged scale fires
        // neither hook.
        if (scaleEnd > scaleStart) {
            onZoomIn();
        }

        if (scaleEnd < scaleStart) {
            onZoomOut();
        }
        super.onScaleEnd(detector);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);

        // Returning false leaves the event unconsumed, so the view's other handlers still see it.
        return false;
    }

    public boolean handleTouch(MotionEvent event) {
        return onTouch(null, event);
    }

}
