/*
 * Writes an eased int into the target's value for a given time. Before startTime it is startValue
 * and after endTime it is endValue; in between, the elapsed fraction goes through the Interpolator
 * and is scaled by delta, both set up in the constructor.
 */
package app.animation;

import android.view.animation.Interpolator;

import app.animator.IntTarget;

public class InterpolatingIntSetter implements TimedUpdater {
    private int startValue;
    private int endValue;
    private long startTime;
    private long endTime;
    private float duration;
    private float delta;

    private Interpolator interpolator;

    public InterpolatingIntSetter(int startValue,int endValue,long startTime,long endTime,Interpolator interpolator)
    {
        this.startValue=startValue;
        this.endValue=endValue;
        this.startTime=startTime;
        this.endTime=endTime;
        duration=this.endTime-this.startTime;
        delta=this.endValue-this.startValue;
        this.interpolator=interpolator;
    }

    @Override
    public void update(IntTarget target, long time)
    {
        int value;
        if(time<startTime)
            value=startValue;
        else if (time > endTime)
            value=endValue;
        else
        {
            Interpolator in = interpolator;
            float progress = in.getInterpolation((time-startTime) * 1.0f / duration);
            // The cast truncates toward zero. Take start 0, end 100, a 1000 to 2000 window, time
            // 1500 and a linear interpolator: the result is 50. A progress of 0.337 would give 33.
            value = (int)(startValue + delta * progress);
        }
        target.value = value;
    }
}
