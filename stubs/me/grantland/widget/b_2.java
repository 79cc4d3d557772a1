// Stand-in for autofittextview's AutofitHelper (me.grantland.widget.AutofitHelper) under its obfuscated name: hands on to it.
package me.grantland.widget;

import android.widget.TextView;

public final class b_2 {
    private b_2() {
    }

    // create
    public static AutofitHelper a(TextView view) {
        return AutofitHelper.create(view);
    }
}
