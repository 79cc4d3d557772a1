// Stand-in for BoomMenu's BoomButton (com.nightonke.boommenu.BoomButtons, com.nightonke:boommenu, not served): one round image button of the menu.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;

import com.nightonke.boommenu.b.r;

public class BoomButton extends AppCompatImageView {
    private final int index;

    public BoomButton(Context context, int index, r.Builder builder) {
        super(context);
        this.index = index;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        // The highlighted colour is never applied here; in BoomMenu a pressed button shows it.
        bg.setColor(builder.getNormalColor());
        setBackground(bg);
        if (builder.getNormalImageRes() != 0) {
            setImageResource(builder.getNormalImageRes());
        }
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public int getIndex() {
        return index;
    }
}
