/*
 * Compass-named ids plus wheel_item_id, which is set in the static block and so is not a constant
 * expression.
 */
package app.wheel;

public final class WheelItemIds {
    public static final int East = 0x7F09000A;
    public static final int North = 0x7F09000D;
    public static final int South = 0x7F090010;
    public static final int West = 0x7F090011;
    public static final int wheel_item_id;

    static {
        wheel_item_id = 0x7F0904C0;
    }
}
