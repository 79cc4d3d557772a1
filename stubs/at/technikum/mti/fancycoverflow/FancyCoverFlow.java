// Stand-in for FancyCoverFlow (at.technikum.mti.fancycoverflow, not served): a Gallery that scales down and fades the items away from the selected one.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private float unselectedAlpha = 0.3f;
    private float unselectedSaturation = 0f;
    private float unselectedScale = 0.75f;
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = Integer.MAX_VALUE;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
        super.setUnselectedAlpha(unselectedAlpha);
    }

    public float getUnselectedAlpha() {
        return unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public float getUnselectedSaturation() {
        return unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public float getUnselectedScale() {
        return unselectedScale;
    }

    /**
     * Only stored: this stub never tilts items, while the library rotates side items up to this
     * angle.
     */
    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public int getMaxRotation() {
        return maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public float getScaleDownGravity() {
        return scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    public int getActionDistance() {
        return actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int distance = actionDistance == Integer.MAX_VALUE
                ? Math.max(1, (int) (getWidth() / 2f + child.getWidth() / 2f)) : Math.max(1, actionDistance);
        float effect = Math.max(-1f, Math.min(1f, (center - childCenter) / (float) distance));
        float amount = Math.abs(effect);
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - amount * (1f - unselectedAlpha));
        float scale = 1f - amount * (1f - unselectedScale);
        float px = child.getWidth() / 2f;
        float py = child.getHeight() * scaleDownGravity;
        t.getMatrix().setScale(scale, scale, px, py);
        // Saturation reaches only ImageView children, through their color filter; the library
        // applies it to every item through its wrapper view.
        if (child instanceof ImageView) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(1f - amount * (1f - unselectedSaturation));
            ((ImageView) child).setColorFilter(new ColorMatrixColorFilter(cm));
        }
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
