/*
 * Attribute ids in the CircleLayout array, with each CircleLayout_* constant giving its index. For
 * example, CircleLayout[CircleLayout_speed] is CircleLayout[3], which is 0x7F0402AF.
 */
package app.wheel;

public final class CircleLayoutAttrs {
    public static final int CircleLayout_firstChildPosition;
    public static final int CircleLayout_isRotating;
    public static final int CircleLayout_radius;
    public static final int CircleLayout_speed;
    public static final int CircleLayout_wheel_radius_ratio;
    public static final int[] CircleLayout;

    static {
        CircleLayout_firstChildPosition = 0;
        CircleLayout_isRotating = 1;
        CircleLayout_radius = 2;
        CircleLayout_speed = 3;
        CircleLayout_wheel_radius_ratio = 4;
        int[] arr = new int[5];
        // integers and arr are the same array object, so writes through either one fill what
        // CircleLayout ends up holding.
        int[] integers = arr;
        arr[0] = 0x7F040184;
        integers[1] = 0x7F0401BF;
        integers[2] = 0x7F040266;
        integers[3] = 0x7F0402AF;
        integers[4] = 0x7F04034D;
        CircleLayout = integers;
    }

}
