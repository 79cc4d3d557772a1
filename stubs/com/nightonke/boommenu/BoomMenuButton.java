// Stand-in for BoomMenu's BoomMenuButton (com.nightonke:boommenu, not served): a button that on boom() shows its menu buttons over the window, reports clicks on them and hides them again on reboom().
package com.nightonke.boommenu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends FrameLayout implements View.OnClickListener {

    private final List<com.nightonke.boommenu.b.r.Builder> builders = new ArrayList<>();
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_9;
    private boolean cancelable = true;
    private boolean autoHide = true;
    private OnBoomListener onBoomListener;
    private boolean boomed;
    private boolean busy;
    private FrameLayout background;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout names the number of pieces (the library's piecePlaceEnum), e.g. bmb_pieces="7".
        int pieces = attrs == null ? 9 : attrs.getAttributeIntValue(null, "bmb_pieces", 9);
        piecePlaceEnum = PiecePlaceEnum.values()[pieces - 1];
        setOnClickListener(this);
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public void addBuilder(com.nightonke.boommenu.b.r.Builder builder) {
        builders.add(builder);
    }

    public void clearBuilders() {
        builders.clear();
    }

    public List<com.nightonke.boommenu.b.r.Builder> getBuilders() {
        return new ArrayList<>(builders);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setOnBoomListener(OnBoomListener listener) {
        this.onBoomListener = listener;
    }

    /** True once the buttons are fully shown (not while they are still coming up). */
    public boolean isBoomed() {
        return boomed;
    }

    @Override
    public void onClick(View v) {
        boom();
    }

    private ViewGroup windowRoot() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            return (ViewGroup) ((Activity) c).getWindow().getDecorView();
        }
        return getRootView() instanceof ViewGroup ? (ViewGroup) getRootView() : null;
    }

    /** Shows the menu buttons. */
    public void boom() {
        if (boomed || busy) {
            return;
        }
        busy = true;
        if (onBoomListener != null) {
            onBoomListener.onBoomWillShow();
        }
        ViewGroup root = windowRoot();
        if (root != null) {
            background = new FrameLayout(getContext());
            background.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            background.setClickable(true);
            background.setOnClickListener(v -> {
                if (onBoomListener != null) {
                    onBoomListener.onBackgroundClick();
                }
                if (cancelable) {
                    reboom();
                }
            });
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            // All buttons go in one centred 56 dp column whatever piecePlaceEnum says; BoomMenu
            // lays them out in the pattern the enum names.
            int size = (int) (56 * getResources().getDisplayMetrics().density);
            // Any number of builders is shown; BoomMenu throws when their count differs from
            // piecePlaceEnum's piece number.
            for (int i = 0; i < builders.size(); i++) {
                final BoomButton button = new BoomButton(getContext(), i, builders.get(i));
                final int index = i;
                button.setOnClickListener(v -> {
                    if (onBoomListener != null) {
                        onBoomListener.onClicked(index, button);
                    }
                    if (autoHide) {
                        reboom();
                    }
                });
                column.addView(button, new LinearLayout.LayoutParams(size, size));
            }
            background.addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            root.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The buttons appear at once without animation, so onBoomWillShow and onBoomDidShow arrive
        // back to back; in BoomMenu the boom animation runs between them.
        boomed = true;
        busy = false;
        if (onBoomListener != null) {
            onBoomListener.onBoomDidShow();
        }
    }

    /** Hides the menu buttons again. */
    public void reboom() {
        if (!boomed || busy) {
            return;
        }
        busy = true;
        if (onBoomListener != null) {
            onBoomListener.onBoomWillHide();
        }
        // Removed at once, so the hide callbacks also come back to back, where BoomMenu animates
        // between them.
        if (background != null && background.getParent() instanceof ViewGroup) {
            ((ViewGroup) background.getParent()).removeView(background);
        }
        background = null;
        boomed = false;
        busy = false;
        if (onBoomListener != null) {
            onBoomListener.onBoomDidHide();
        }
    }
}
