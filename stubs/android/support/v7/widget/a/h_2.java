// Stand-in for the support library's ItemTouchHelper (android.support.v7.widget.helper.ItemTouchHelper) under its obfuscated name: a real ItemTouchHelper (callers use its SimpleCallback as h_2.SimpleCallback).
package android.support.v7.widget.a;

import android.support.v7.widget.helper.ItemTouchHelper;

public class h_2 extends ItemTouchHelper {
    public h_2(Callback callback) {
        super(callback);
    }
}
