// Stand-in for BoomMenu's BoomButton (com.nightonke:boommenu, not served) under its obfuscated name e_2: one round image button of the menu.
package com.nightonke.boommenu.b;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;

public class e_2 extends AppCompatImageView {
    private final int index;

    public e_2(Context context, int index, r.Builder builder) {
        super(context);
        this.index = index;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(builder.normalColor);
        setBackground(bg);
        if (builder.normalImageRes != 0) {
            setImageResource(builder.normalImageRes);
        }
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public int getIndex() {
        return index;
    }
}
