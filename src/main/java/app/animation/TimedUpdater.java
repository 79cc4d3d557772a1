/*
 * Contract for setting an IntTarget's value from a time; InterpolatingIntSetter implements it.
 */
package app.animation;

import app.animator.IntTarget;

public interface TimedUpdater
{
    void update(IntTarget target, long time);
}
