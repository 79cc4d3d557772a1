package com.brabevex.wiki;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toast shadow makes text toasts without a view; on a device, for the app's targetSdk 28,
 * a text toast carries its view with the message view (which AppUtils.makeStyledToast restyles).
 * Registered for all tests in robolectric.properties.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		LinearLayout view = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(text);
		view.addView(message);
		toast.setView(view);
		return toast;
	}
}
