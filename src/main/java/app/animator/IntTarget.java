/*
 * A plain mutable holder with no logic, so readers always see the last value written.
 */
package app.animator;

/**
 * Holds the int a TimedUpdater writes for the current time.
 */
public class IntTarget {
    public int value;
}
