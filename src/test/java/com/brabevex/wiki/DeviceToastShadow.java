/*
 * Replaces Toast.makeText when installed as the Toast shadow. It first builds the toast through
 * ShadowToast, then attaches a FrameLayout holding a TextView with the message id and the same
 * text. The resource-id overload resolves the string and delegates, so both paths get the view.
 */
package com.brabevex.wiki;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toast: on a device, for the SDK the app targets, a text toast comes with its view (a frame
 * holding the android.R.id.message text), which AppUtils.makeStyledToast restyles; Robolectric's has none.
 */
@Implements(Toast.class)
public class DeviceToastShadow extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// ShadowToast's own makeText still creates the toast, so Robolectric's handling stays in
		// place and only the view is added.
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(text);
		FrameLayout view = new FrameLayout(context);
		view.addView(message);
		toast.setView(view);
		return toast;
	}

	@Implementation
	protected static Toast makeText(Context context, int resId, int duration) {
		// The id is resolved through the given context, so its locale and resources decide the
		// text.
		return makeText(context, context.getString(resId), duration);
	}
}
