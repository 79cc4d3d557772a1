// Stand-in for ShortcutBadger (me.leolin.shortcutbadger.ShortcutBadger) under its obfuscated name: hands on to it.
package f.a.a;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public final class c_2 {
    private c_2() {
    }

    // applyCount
    public static boolean a(Context context, int badgeCount) {
        return ShortcutBadger.applyCount(context, badgeCount);
    }

    // removeCount
    public static boolean a(Context context) {
        return ShortcutBadger.removeCount(context);
    }
}
