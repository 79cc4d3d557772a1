/*
 * Static helpers that build and show the app's dialogs: a two-button confirm dialog on a custom
 * layout, a tinted progress spinner, themed alert and message builders, and scrollable lists of
 * choice buttons or option rows. The list dialogs share one pattern: createScrollView supplies the
 * container, a vertical LinearLayout holds the rows, and each row gets a small listener class that
 * dismisses the dialog around the caller's callback. The dismiss helpers check the activity's
 * state before touching a dialog.
 */
package com.brabevex.corelibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.Callback;
import app.core.resources.AttrResources;
import app.resources.ColorResourceIds;
import app.resources.DimenResources;
import app.resources.DrawableIds;
import app.resources.IdResources;
import app.resources.LayoutRes;
import app.resources.StringResources;
import app.core.resources.StyleResources;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Common helper class for showing dialogs.
 */
public class DialogHelper {

    public static Dialog showConfirmDialogById(Context context, int message, int positive, int negative,
        DialogInterface.OnClickListener positiveListener,
        DialogInterface.OnClickListener negativeListener) {

        String msg = context.getString(message);
        return showConfirmDialog(context, msg, positive, negative, positiveListener, negativeListener);
    }

    /**
     * Alert with customised positive & negative buttons
     */
    public static Dialog showConfirmDialog(Context context, String message,
        int positive, int negative,
        DialogInterface.OnClickListener positiveListener,
        DialogInterface.OnClickListener negativeListener) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps cannot close this dialog; only the two buttons below
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(LayoutRes.dialog_model_layout);

        // The cancel button gets the negative listener and label, and the oky button gets the
        // positive ones. Each listener class dismisses the dialog before forwarding the click, and
        // a null listener only dismisses.
        View vpositive = dialog.findViewById(IdResources.cancel_btn);
        vpositive.setOnClickListener(new NegativeClickListener(dialog, negativeListener));
        View vnegative = dialog.findViewById(IdResources.oky_btn);
        vnegative.setOnClickListener(new PositiveClickListener(dialog, positiveListener));

        Button btnnegative = (Button) dialog.findViewById(IdResources.cancel_btn);
        btnnegative.setText(negative);
        Button btnpositive = (Button) dialog.findViewById(IdResources.oky_btn);
        btnpositive.setText(positive);

        TextView msg = (TextView) dialog.findViewById(IdResources.dialog_msg);
        msg.setText(message);
        dialog.show();

        return dialog;
    }

    public static ProgressDialog showProgressDialog(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        // For a finishing or destroyed activity no dialog is created and null is returned, which
        // callers must handle.
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            // The spinner is set as the content only after show(), so it replaces the progress
            // dialog's own layout.
            dialog.show();

            ProgressBar bar = new ProgressBar(activity);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // MULTIPLY blends the indeterminate drawable with colorPrimary, which tints the
            // spinner.
            bar.getIndeterminateDrawable()
                .setColorFilter(activity.getResources().getColor(
                    ColorResourceIds.colorPrimary), PorterDuff.Mode.MULTIPLY);

            dialog.setContentView(bar);
            return dialog;
        }

        return null;
    }

    /**
     * Every AlertDialog.Builder in this class starts here, so changing this theme restyles all
     * alert, message and option dialogs.
     */
    public static AlertDialog.Builder createAlertBuilder(Context context) {
        return createThemedAlertBuilder(context, StyleResources.AlertDialogCustom);
    }

    public static AlertDialog.Builder createThemedAlertBuilder(Context context, int themeResId) {
        return new AlertDialog.Builder(context, themeResId);
    }

    /**
     * Builds an OK-only dialog whose title is a centered TextView. msg is a string resource id and
     * textColorId is a color resource id; both are resolved here. Horizontal padding is a fixed 10
     * pixels. The builder is returned unshown so the caller can add a body.
     */
    public static AlertDialog.Builder createMessageBuilder(Context context, int textColorId, int msg) {
        AlertDialog.Builder builder = createAlertBuilder(context);
        builder.setPositiveButton(StringResources.ok_btn, null);

        TextView view = new TextView(context);
        view.setText(msg);
        int padding = context.getResources().getDimensionPixelSize(DimenResources.top_margin);
        view.setPadding(10, padding, 10, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(textColorId));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResources.txt_h1));
        builder.setCustomTitle(view);

        return builder;
    }

    /**
     * Returns the dialog unshown, with only a Cancel button. populateOptions fills its view, and
     * each row dismisses the dialog after calling listener.
     */
    public static AlertDialog createOptionsDialog(Context context, View.OnClickListener listener, SectionInfo... sections) {
        AlertDialog.Builder builder = createAlertBuilder(context);
        builder.setNegativeButton(StringResources.cancel_btn, null);
        AlertDialog dialog = builder.create();
        populateOptions(context, dialog, listener, sections);
        return dialog;
    }

    public static void dismissProgressDialog(Activity activity, ProgressDialog progress) {
        // A null dialog, a dialog that is not showing, or a finishing or destroyed activity each
        // make this a no-op, so it accepts the null that showProgressDialog may return.
        if (progress != null && progress.isShowing() && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            progress.dismiss();
        }
    }

    public static void dismissAlertDialog(Activity activity, AlertDialog dialog) {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            dialog.dismiss();
        }
    }

    /**
     * Alert dialog with  OK Button click Listener
     */
    public static void showSimpleAlertById(Context context, int message, DialogInterface.OnClickListener clickListener) {
        showAlertDialogById(context, message, true, clickListener);
    }

    /**
     * Alert dialog with cancelable & OK Button click Listener
     */
    public static void showAlertDialogById(Context context, int message, boolean cancelable, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = createAlertBuilder(context);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(StringResources.ok_btn, clickListener);
        builder.show();
    }

    /**
     * Shows as simple dialog with choices, selected index is differently colored.
     */
    public static void showChoiceDialog(Context context, AlertDialog dialog,
        int selectedIndex, Callback<Integer> callback, String... items) {

        // Fills and shows the given dialog with one full-width button per item. The button at
        // selectedIndex gets bg_blue and every other button gets bg_green. Example: with items A,
        // B, C and selectedIndex 1, B is blue and a tap on A reports 0. An empty array shows an
        // empty list, and an out-of-range selectedIndex leaves every button green.
        ScrollView scroll = createScrollView(context);

        LinearLayout root = new LinearLayout(context);
        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int buttonMargin = context.getResources().getDimensionPixelSize(DimenResources.between_margin);
        int padding = context.getResources().getDimensionPixelSize(DimenResources.bottom_margin);

        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(rootLp);
        root.setPadding(padding, padding, padding, 0);
        scroll.addView(root);

        // The scroll view is inset by bottom_margin at the sides and by between_margin above and
        // below.
        dialog.setView(scroll, padding, buttonMargin, padding, buttonMargin);

        // All buttons share this one LayoutParams instance: full width, btn_height tall, with
        // between_margin on every side.
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                DimenResources.btn_height));
        btnLp.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

        for (int i = 0; i < items.length; i++) {
            Button btn = new Button(context);
            btn.setLayoutParams(btnLp);
            btn.setPadding(buttonMargin, 0, buttonMargin, 0);
            btn.setText(items[i]);
            btn.setAllCaps(false);
            btn.setTextColor(context.getResources().getColor(ColorResourceIds.white));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResources.txt_h6));
            btn.setBackgroundResource(i != selectedIndex ? DrawableIds.bg_green : DrawableIds.bg_blue);
            btn.setOnClickListener(new ChoiceClickListener(i, selectedIndex, dialog, callback));
            root.addView(btn);
        }

        dialog.show();
    }

    /**
     * Builds the option rows into the dialog's view without showing it. Each row's id is its
     * section's id, so the one shared listener can tell rows apart by the clicked view. Each
     * section's getStartIndex value becomes the row background resource, getCount the text color,
     * and getEndIndex the icon drawable.
     */
    public static void populateOptions(Context context, 
        AlertDialog dialog, 
        View.OnClickListener listener, 
        SectionInfo... sections) {
        
        ScrollView scroll = createScrollView(context);
        LinearLayout options = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(DimenResources.between_margin);
        int padding = context.getResources().getDimensionPixelSize(DimenResources.bottom_margin);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setLayoutParams(lp);
        options.setPadding(padding, padding, padding, 0);
        scroll.addView(options);
        dialog.setView(scroll, padding, margin, padding, margin);

        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionParams.setMargins(margin, margin, margin, margin);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(DimenResources.btn_height));
        textParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
            context.getResources().getDimensionPixelSize(DimenResources.icon_size), context.getResources().getDimensionPixelSize(DimenResources.icon_size));
        // The icon is pinned to the row's leading edge while the full-width text stays centered.
        // The icon is added after the text, so it draws on top.
        iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        // The theme attribute is resolved once, outside the loop, and each text view uses the
        // resulting resource id as its background.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrResources.selectableItemBackgroundBorderless, typedValue, true);

        for (SectionInfo section : sections) {
            FrameLayout sectionLayout = new FrameLayout(context);
            sectionLayout.setId(section.getId());
            sectionLayout.setPadding(margin, 0, margin, 0);
            sectionLayout.setLayoutParams(sectionParams);
            sectionLayout.setBackgroundResource(section.getStartIndex());

            TextView sectionText = new TextView(context);
            sectionText.setLayoutParams(textParams);
            sectionText.setText(section.getText());
            sectionText.setGravity(Gravity.CENTER);
            sectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResources.txt_h6));
            sectionText.setTextColor(section.getCount());
            sectionText.setBackgroundResource(typedValue.resourceId);

            ImageView icon = new ImageView(context);
            icon.setImageResource(section.getEndIndex());
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            sectionLayout.addView(sectionText);
            sectionLayout.addView(icon, iconParams);
            sectionLayout.setOnClickListener(new DismissingClickListener(listener, dialog));

            options.addView(sectionLayout);
        }
    }

    /**
     * Shows message only information dialog
     */
    public static void showMessageDialog(Context context, String message) {
        showMessageDialogWithListener(context, message, null);
    }

    public static void showMessageDialogWithListener(Context context, String message, DialogInterface.OnClickListener clickListener) {
        showMessageDialogCancelable(context, message, true, clickListener);
    }

    /**
     * Alert dialog with cancelable & OK Button click Listener
     */
    public static void showMessageDialogCancelable(Context context, String message, boolean cancelable, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = createAlertBuilder(context);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(StringResources.ok_btn, clickListener);
        builder.show();
      
    }

    /**
     * Returns a ScrollView whose scrollbar never fades. Where the reflection succeeds, the
     * vertical thumb is the custom_scroll_style drawable.
     */
    public static ScrollView createScrollView(Context context) {
        ScrollView scroll = new ScrollView(context);
        scroll.setScrollbarFadingEnabled(false);

        // Replaces the vertical scrollbar thumb drawable through reflection
        try {
            // The chain reads View's private mScrollCache, then its scrollBar field, then that
            // object's setVerticalThumbDrawable method. A missing member or a null cache throws
            // into the catch, which prints the trace and keeps the default thumb.
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true);
            Object scrollabilityCache = f.get(scroll);
            Field fScrollBar = scrollabilityCache.getClass().getDeclaredField("scrollBar");
            fScrollBar.setAccessible(true);
            Object scrollBar = fScrollBar.get(scrollabilityCache);
            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBar, context.getResources().getDrawable(DrawableIds.custom_scroll_style));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scroll;
    }

    public static void showSimpleAlert(Context context, int title) {
        // The id is shown as the message body of a cancelable OK dialog with no click listener.
        showSimpleAlertById(context, title, null);    
    }

    /**
     * Shows a dialog with a LightGrey header from createMessageBuilder and a second centered
     * LightGrey TextView as its body. header and message are string resource ids.
     */
    public static void showLightGreyDialog(Context context, int header, int message) {
        AlertDialog.Builder builder = createMessageBuilder(context, ColorResourceIds.LightGrey, header);

        TextView view = new TextView(context);
        view.setText(message);
        view.setPadding(10, 10, 10, 10);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(ColorResourceIds.LightGrey));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResources.txt_h3));
        builder.setView(view);
        builder.show();
    }
}
