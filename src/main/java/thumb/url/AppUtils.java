package thumb.url;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import app.callback.Callback;

import io.reactivex.Completable;

import timber.log.Timber;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static android.content.Context.INPUT_METHOD_SERVICE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static app.resources.ColorResourceIds.white;
import static app.resources.DimenResources.bottom_nav_height;
import static app.resources.DimenResources.top_margin;
import static app.resources.DrawableIds.*;
import static com.brabevex.connectionlayer.util.SupportedLanguage.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * Utility class that has different features
 */
public class AppUtils {

	private static final AtomicInteger counter = new AtomicInteger();

	/**
	 * The language avatars
	 *
	 * @param langCode language id
	 * @return {@link DrawableRes int} id
	 */
	public static int getFlagResource(int langCode) {
		// 0 marks "no flag". Any id without a flag, English included, falls back to flags_english.
		final int res = getFlagForCode(langCode, 0);
		return res == 0 ? flags_english : res;
	}

	/**
	 * get image resouce for country flags
	 *
	 * @param langCode
	 * @param defaultRes
	 * @return
	 */
	public static int getFlagForCode(int langCode, @DrawableRes int defaultRes) {
		// If fromId returns null, switching on it throws NullPointerException.
		final SupportedLanguage l2 = SupportedLanguage.fromId(langCode);
		switch (l2) {
			case AR:
				return flags_arabic;
			case FR:
				return flags_french;
			case GR:
				return flags_duetsch;
			case PR:
				return flags_portugal;
			case SP:
				return flags_spain;
			case SV:
				return flags_sweden;
			case DA:
				return flags_denmark;
			case FI:
				return flags_finland;
			case NO:
				return flags_norway;
			case IT:
				return flags_italy;
			case RU:
				return flags_russian;
			case HI:
				return flags_india;
			case NL:
				return flags_deutch;
			case PL:
				return flags_polish;
			case EL:
				return flags_greek;
			case TR:
				return flags_turkey;
			default:
				return defaultRes;
		}
	}

	/**
	 * convert DP to Pixel
	 *
	 * @param context {@link Context}
	 * @param dp      int
	 * @return pixel value for dp
	 */
	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return Math.round(dp * displayMetrics.density);
	}

	/**
	 * converts map into bundle
	 *
	 * @param map {@link Map}
	 * @return {@link Bundle}
	 */
	public static Bundle toBundle(Map<String, String> map) {
		final Bundle b = new Bundle();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Each entry becomes a String extra; null values are stored as null.
			b.putString(entry.getKey(), entry.getValue());
		}
		return b;
	}

	/**
	 * make styled toast, with primary color and white text
	 *
	 * @param context {@link Context}
	 * @param resId   string resource id
	 * @param sec     length, {@link android.widget.Toast#LENGTH_SHORT} and {@link android.widget.Toast#LENGTH_LONG}
	 * @return {@link Toast}
	 */
	public static Toast makeStyledToast(Context context, @StringRes int resId, int sec) {
		final String s = context.getString(resId);
		// The returned toast has already been shown.
		return AppUtils.makeStyledToast(context, s, sec);
	}

	/**
	 * make new styled toast, with primary color and white text
	 *
	 * @param context {@link Context}
	 * @param text    to disply
	 * @param sec     length, {@link android.widget.Toast#LENGTH_SHORT} and {@link android.widget.Toast#LENGTH_LONG}
	 * @return {@link Toast}
	 */
	public static Toast makeStyledToast(Context context, String text, int sec) {
		/* dimension */
		double bnvh = context.getResources().getDimensionPixelOffset(bottom_nav_height);
		final int padding = context.getResources().getDimensionPixelOffset(top_margin);

		final Toast toast = Toast.makeText(context, text, sec);

		final View view = toast.getView();
		view.setBackgroundResource(bg_primary_color);
		final TextView textView = view.findViewById(android.R.id.message);
		textView.setTextColor(context.getResources().getColor(white));
		textView.setPadding(padding, 0, padding, 0);

		// Lifts the toast above the bottom navigation by 1.5 times its height, e.g. 56 px gives an
		// 84 px offset.
		toast.setGravity(Gravity.BOTTOM, 0, (int) (1.5 * bnvh));
		// Shown here, so callers need not call show() again.
		toast.show();

		return toast;
	}

	/**
	 * Gets the language abbreviation (2 Letters)
	 *
	 * @param s String
	 * @return two letters languages abbreviation. in UpperCase.
	 */
	public static String getLanguageAbbreviation(String s) {
		// Takes the first letter of each run of letters, keeps at most two and upper-cases them.
		// "Brazilian Portuguese" gives "BP", "Serbo-Croatian" gives "SC", "English" gives "E", and
		// empty input gives "".
		final StringBuilder sb = new StringBuilder();
		char c;
		boolean space = false;
		boolean isLetter;
		// first letter of each run of letters
		for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			isLetter = Character.isLetter(c);
			if (!space && isLetter) {
				sb.append(c);
			}
			// A letter only counts when the previous char was not a letter, so digits and
			// punctuation also split runs.
			space = isLetter;
		}
		// Remove extra characters
		if (sb.length() > 2) {
			sb.delete(2, sb.length());
		}

		// For Arabic-script input with two letters X and Y, the result is "X Y".
		if (isRtl(s) && sb.length() > 1) {
			sb.insert(1, " "); // + space
		}

		// Upper-casing follows the device's default locale.
		return sb.toString().toUpperCase();
	}

	/**
	 * closes input keyboard after a delay
	 *
	 * @param activity {@link Activity}
	 * @see InputMethodManager#hideSoftInputFromWindow(IBinder, int)
	 */
	public static void hideKeyboard(final Activity activity) {
		hideKeyboardAfter(activity, 150);
	}

	/**
	 * closes input keyboard after a delay
	 *
	 * @param delay in {@link TimeUnit#MILLISECONDS}
	 * @see InputMethodManager#hideSoftInputFromWindow(IBinder, int)
	 */
	@SuppressLint("CheckResult")
	public static void hideKeyboardAfter(final Activity activity, final long delay) {
		// The focused view is read when the timer fires, not at call time; with no focus, a null
		// token is passed. The subscription is dropped, so the hide cannot be cancelled.
		Completable.timer(delay, MILLISECONDS)
		     .subscribe(() -> AppUtils.hideKeyboardNow(activity,
		                                       activity.getCurrentFocus() != null
				                                       ? activity.getCurrentFocus().getApplicationWindowToken()
				                                       : null));
	}

	/**
	 * displays new view on screen, with animation
	 *
	 * @param activity {@link Activity}
	 * @param view     {@link View}
	 * @param callback {@link Callback}
	 */
	public static <T extends Activity> void animateViewIn(T activity, final View view,
	                                                      final Callback<Void> callback) {
		final FrameLayout container = activity.findViewById(android.R.id.content);
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// Added centered at wrap-content size on top of the activity's content.
		container.addView(view, layoutParams);

		// Grows to full scale over 1 s, so the view must start smaller to be seen growing. With
		// the later 2 s hold and 0.5 s shrink, the callback fires about 3.5 s after this call.
		view.animate()
		    .scaleX(1f)
		    .scaleY(1f)
		    .setDuration(1000)
		    .setListener(new ScaleOutListener(view, container, callback));
	}

	/**
	 * Initializes picasso instance
	 *
	 * @param cxt {@link Context}
	 * @see Picasso
	 */
	public static void initPicasso(Context cxt) {
		final File cacheDir = new File(cxt.getCacheDir(), "images");
		// Disk cache of 104857600 bytes (100 MiB) in the "images" folder under the app cache dir.
		final Cache cache = new Cache(cacheDir, 104857600); // 100 MB

		try {
			final Picasso.Builder pb = new Picasso.Builder(cxt.getApplicationContext());
			final OkHttpClient.Builder ok = new OkHttpClient.Builder();
			ok.cache(cache);
			pb.downloader(new OkHttp3Downloader(ok.build()));

			// Picasso's singleton can be set once. A second call throws IllegalStateException,
			// caught below, so the first instance stays.
			Picasso.setSingletonInstance(pb.build());
		} catch (IllegalStateException e) {
			Timber.e("Picasso instance already used");
		}
	}

	/**
	 * closes input keyboard quickly, with small delay
	 *
	 * @param cxt   context
	 * @param token {@link IBinder}
	 * @see InputMethodManager#hideSoftInputFromWindow(IBinder, int)
	 */
	public static void hideKeyboard(final Context cxt, final @Nullable IBinder token) {
		hideKeyboardAfter(cxt, token, 150);
	}

	/**
	 * closes input keyboard after a delay
	 *
	 * @param cxt   {@link Context}
	 * @param token {@link IBinder}
	 * @param delay in {@link TimeUnit#MILLISECONDS}
	 * @see InputMethodManager#hideSoftInputFromWindow(IBinder, int)
	 */
	@SuppressLint("CheckResult") public static void hideKeyboardAfter(final Context cxt, final @Nullable IBinder token,
	                                                                  long delay) {
		// The timer runs on RxJava's computation scheduler. The subscription is not kept, so it
		// cannot be cancelled.
		Completable.timer(delay, MILLISECONDS).subscribe(() -> AppUtils.hideKeyboardNow(cxt, token));
	}

	/**
	 * Initializes twitter
	 *
	 * @param cxt      {@link Context}
	 * @param consumer String
	 * @param secret   String
	 */
	public static void initTwitter(Context cxt, String consumer, String secret) {
		final TwitterConfig.Builder tb = new TwitterConfig.Builder(cxt);
		final DefaultLogger logger = new DefaultLogger(Log.DEBUG);
		tb.logger(logger);
		final TwitterAuthConfig authConfig = new TwitterAuthConfig(consumer, secret);
		tb.twitterAuthConfig(authConfig);
		tb.debug(false);
		Twitter.initialize(tb.build());
	}

	/**
	 * removes all links from the text view
	 *
	 * @param view {@link TextView}
	 */
	public static void stripLinks(TextView view) {
		// Copies the text so only URLSpans are removed; other spans stay, and the copy replaces
		// the view's text.
		final Spannable s = new SpannableString(view.getText());
		for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
			s.removeSpan(span);
		}
		view.setText(s);
	}

	/**
	 * Set the correcrt icon resource for the language from avtars
	 *
	 * @param language language
	 * @param category icon resource used when no flag matches
	 */
	public static void setLanguageIcon(Language language, int category) {
		// Starts from category, which is kept when no abbreviation matches. A null abbreviation
		// throws NullPointerException.
		int icon = category;

		//set the relevant icon resource
		if (language.getAbbreviation().equals(AR.getLanguageCode())) {
			icon = flags_arabic;
		} else if (language.getAbbreviation().equals(EN.getLanguageCode())) {
			icon = flags_english;
		} else if (language.getAbbreviation().equals(FR.getLanguageCode())) {
			icon = flags_french;
		} else if (language.getAbbreviation().equals(GR.getLanguageCode())) {
			icon = flags_duetsch;
		} else if (language.getAbbreviation().equals(PR.getLanguageCode())) {
			icon = flags_portugal;
		} else if (language.getAbbreviation().equals(SP.getLanguageCode())) {
			icon = flags_spain;
		} else if (language.getAbbreviation().equals(SV.getLanguageCode())) {
			icon = flags_sweden;
		} else if (language.getAbbreviation().equals(DA.getLanguageCode())) {
			icon = flags_denmark;
		} else if (language.getAbbreviation().equals(FI.getLanguageCode())) {
			icon = flags_finland;
		} else if (language.getAbbreviation().equals(NO.getLanguageCode())) {
			icon = flags_norway;
		} else if (language.getAbbreviation().equals(IT.getLanguageCode())) {
			icon = flags_italy;
		} else if (language.getAbbreviation().equals("ru")) {
			icon = flags_russian;
		} else if (language.getAbbreviation().equals("hi")) {
			icon = flags_india;
		} else if (language.getAbbreviation().equals("nl")) {
			icon = flags_deutch;
		} else if (language.getAbbreviation().equals("pl")) {
			icon = flags_polish;
		} else if (language.getAbbreviation().equals("el")) {
			icon = flags_greek;
		} else if (language.getAbbreviation().equals("tr")) {
			icon = flags_turkey;
		}

		language.setIconResourceId(icon);
	}

	/**
	 * Set the correcrt icon resource
	 *
	 * @param languages languages
	 * @param category  icon resource used when no flag matches
	 */
	public static void setLanguageIcons(@NonNull List<Language> languages, int category) {
		// Each Language is updated in place; an empty list changes nothing.
		for (Language language : languages) {
			setLanguageIcon(language, category);
		}
	}

	public static boolean anyEmpty(EditText... editTexts) {
		for (EditText editText : editTexts) {
			// A null field, or one holding only whitespace, counts as empty. With no arguments,
			// the result is false.
			if (editText == null || editText.getText().toString().trim().isEmpty()) return true;
		}
		return false;
	}

	@NonNull public static <T> String[] toStringArray(@NonNull List<T> classes) {
		final String[] list = new String[classes.size()];
		for (int i = 0; i < list.length; i++) {
			// Each element's toString fills the array in order; a null element throws
			// NullPointerException.
			list[i] = classes.get(i).toString();
		}
		return list;
	}


	/**
	 * @param context    context
	 * @param resourceId id of the resource {@link android.util.TypedValue#TYPE_FLOAT}
	 * @return extracted value
	 */
	public static float getFloatResource(Context context, @DimenRes int resourceId) {
		TypedValue value = new TypedValue();
		// resolveRefs true follows resource references to the final value. getFloat is meaningful
		// only when the resource is TYPE_FLOAT.
		context.getResources().getValue(resourceId, value, true);
		return value.getFloat();
	}

	/**
	 * Get screen size for the current activity
	 *
	 * @param activity context
	 * @return {@link android.graphics.Point} for the x and y
	 */
	@NonNull public static Point getScreenSize(@NonNull Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point;
	}

	/**
	 * shows input keyboard after a delay
	 *
	 * @param cxt   {@link Context}
	 * @param delay in {@link TimeUnit#MILLISECONDS}
	 * @see InputMethodManager#toggleSoftInput(int, int)
	 */
	@SuppressLint("CheckResult")
	public static void showKeyboardAfter(@NonNull final Activity cxt, final long delay) {
		// Fires once after delay; the dropped subscription cannot be cancelled.
		Completable.timer(delay, MILLISECONDS).subscribe(() -> AppUtils.showKeyboard(cxt));
	}

	public static void showKeyboard(@NonNull Context activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the current state, so a keyboard already shown may be hidden.
			// Any exception is caught and passed to Timber.e.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		} catch (Exception e) {
			Timber.e("onClose error: %s", e.getMessage());
		}
	}

	/**
	 * checks whether the text contains Arabic characters
	 */
	private static boolean isRtl(String text) {
		int i;
		int unicodePoint = 0;

		// Steps by code point, so surrogate pairs advance two chars and are checked whole.
		for (i = 0; i < text.length(); i += Character.charCount(unicodePoint)) {
			unicodePoint = text.codePointAt(i);
			// Only U+0600 to U+06E0 count; other right-to-left scripts return false.
			if (unicodePoint >= 0x0600 && unicodePoint <= 0x06E0) return true;
		}
		return false;
	}

	public static void toggleKeyboard(Context cxt, final @Nullable IBinder token) {
		try {
			InputMethodManager imm = (InputMethodManager) cxt.getSystemService(INPUT_METHOD_SERVICE);
			// Toggles against the given window; exceptions are caught rather than thrown.
			imm.toggleSoftInputFromWindow(token, InputMethodManager.SHOW_FORCED,
			                              InputMethodManager.HIDE_IMPLICIT_ONLY);
		} catch (Exception e) {
			Timber.e("onClose error: %s", e.getMessage());
		}
	}

	private static void hideKeyboardNow(Context context, final @Nullable IBinder token) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
			// Flags 0 sets no hide conditions. Any exception, including a missing service, is
			// caught and sent to Timber.e.
			imm.hideSoftInputFromWindow(token, 0);
		} catch (Exception e) {
			Timber.e("Close Keyboard error: %s", e.getMessage());
		}
	}
}
