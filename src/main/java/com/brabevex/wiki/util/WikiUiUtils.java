/*
 * Holds static helpers with no state of their own; each one hands off to the Android framework,
 * the connection layer, AppUtils or AnalyticsLogger. The flag helpers, formatSeconds and
 * normalizeLanguage turn ids and codes into values to show, and replaceFragment performs every
 * fragment swap in the same way. logApiEvent builds a failed response head so a failed call can be
 * reported the same way as a real reply. wrapText and getScaledOffset are pure arithmetic and are
 * traced where they are defined.
 */
package com.brabevex.wiki.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.Country;
import com.brabevex.connectionlayer.model.Gender;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;

import java.util.Locale;

import app.callback.ApiRequest;
import app.callback.Callback;
import app.graph.AnalyticsLogger;
import app.listener.AnimatorAdapter;
import app.navigation.Navigator;
import thumb.url.AppUtils;

/**
 * UI helpers shared by the screens: flags, times, fragments, screen metrics, clipboard, and the
 * reporting of failed API calls.
 */
public final class WikiUiUtils {

    private WikiUiUtils() {
    }

    /**
     * The flag of a country: the drawable named "flag_" + the country's ISO2 code in lower case
     * (e.g. flag_se), from the countries resource. 0 when the country or its flag is unknown.
     */
    public static int getFlagResourceId(Context context, Integer countryId) {
        if (countryId == null) {
            return 0;
        }
        Country country = ConnectionUtils.getCountryById(context, countryId);
        if (country == null || country.getAbbreviation() == null) {
            return 0;
        }
        return ConnectionUtils.getResourceId(context, "drawable",
                "flag_" + country.getAbbreviation().toLowerCase(Locale.US));
    }

    /**
     * The flag of a content language (English for any language without its own flag).
     */
    public static int getFlagDrawable(int languageId) {
        return AppUtils.getFlagResource(languageId);
    }

    /**
     * An answer time with one decimal, e.g. 3.25 gives "3.3s" (the same form as the "0.0s" the
     * callers show for no time).
     */
    public static String formatSeconds(float seconds) {
        // Locale.US keeps a dot as the decimal separator on devices whose locale uses a comma, so
        // 3.25 shows as "3.3s" rather than "3,3s".
        return String.format(Locale.US, "%.1fs", seconds);
    }

    /**
     * Swaps the fragment without animations.
     */
    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment,
                                       boolean addToBackStack) {
        replaceFragment(activity, containerId, fragment, addToBackStack, false);
    }

    /**
     * Shows the fragment in the container. With addToBackStack, back returns to the previous one;
     * with isPush, the new fragment slides in from the right.
     */
    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment,
                                       boolean addToBackStack, boolean isPush) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (isPush) {
            // The four animations are enter, exit, pop-enter and pop-exit, so going back plays the
            // slide the other way.
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_right_out);
        }
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw when it runs after the activity saved its state,
        // but a transaction made then can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reports a failed call to analytics: the request as AnalyticsLogger logs it, with a failed
     * head carrying the error message.
     */
    public static void logApiEvent(Context context, APIManager apiManager, String message) {
        BaseHttpResponse.Head head = new BaseHttpResponse.Head();
        // The head is built here and marked FAIL, so AnalyticsLogger reports this call like a
        // server reply that failed; the Bundle starts empty.
        head.setStatus(BaseHttpResponse.ResponseStatus.FAIL);
        head.setMessage(message);
        AnalyticsLogger.logApiEvent(context, new Bundle(), apiManager, head);
    }

    public static void sendApiEvent(Context context, APIManager apiManager, String message) {
        // Does exactly what logApiEvent does.
        logApiEvent(context, apiManager, message);
    }

    public static Point getScreenSize(Activity activity) {
        return AppUtils.getScreenSize(activity);
    }

    public static float getScreenDensity(Activity activity) {
        // The factor from dp to pixels, e.g. 2.0 means 10 dp is 20 px.
        return activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Copies the selected part of the text, or the whole text when nothing is selected.
     */
    public static void copySelectedText(Context context, TextView textView) {
        CharSequence text = textView.getText();
        int start = textView.getSelectionStart();
        int end = textView.getSelectionEnd();
        // With no selection, or with an empty one, both ends are -1 or equal and the whole text is
        // kept; a selection 2 to 5 copies chars 2, 3 and 4. A selection made backwards has start
        // after end, so the whole text is copied.
        if (start >= 0 && end > start) {
            text = text.subSequence(start, end);
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * True when the app language is Arabic (a right-to-left layout).
     */
    public static boolean isArabicLocale(Context context) {
        return SupportedLanguage.AR.getLanguageCode().equals(LocaleHelper.getSavedLanguage(context));
    }

    /**
     * Applies the chosen app language and recreates the screen so it loads in that language.
     */
    public static void setLanguage(WokBaseActivity host, Language language) {
        // The language is saved before recreate so the new instance of the activity reads it while
        // it starts.
        LocaleHelper.saveLanguage(host, language.getAbbreviation());
        host.recreate();
    }

    /**
     * The label of a gender from the genders array (male, female); empty for no gender.
     */
    public static String getGenderLabel(Context context, Gender gender) {
        // A negative index means no gender; any other index is used as a position in the genders
        // array.
        int index = gender.index();
        if (index < 0) {
            return "";
        }
        return context.getResources().getStringArray(R.array.genders)[index];
    }

    /**
     * Breaks the text into lines of at most width characters, at spaces where possible; a word
     * longer than a line is cut.
     */
    public static String wrapText(String text, int width) {
        StringBuilder result = new StringBuilder();
        int lineLength = 0;
        // Greedy wrapping, e.g. "hello world foo" at width 8: "hello" fills 5, then 5 + 1 + 5 = 11
        // > 8 breaks before "world", and 5 + 1 + 3 = 9 > 8 breaks before "foo", giving three
        // lines.
        for (String word : text.split(" ")) {
            // A word longer than a line is cut into full width pieces on lines of their own, e.g.
            // "abcdefghij" at width 4 gives "abcd", "efgh" and then "ij", which starts a new line
            // that later words can join.
            while (word.length() > width) {
                if (lineLength > 0) {
                    result.append('\n');
                }
                result.append(word, 0, width).append('\n');
                word = word.substring(width);
                lineLength = 0;
            }
            // The 1 counts the space that would join the word to the current line.
            if (lineLength > 0 && lineLength + 1 + word.length() > width) {
                result.append('\n');
                lineLength = 0;
            } else if (lineLength > 0) {
                result.append(' ');
                lineLength++;
            }
            result.append(word);
            lineLength += word.length();
        }
        return result.toString();
    }

    /**
     * A request the N&W (guest) user may not make: offers to sign up, which opens the login screen
     * in join mode.
     */
    public static void handleIntentActions(WokBaseActivity activity, ApiRequest request) {
        // Cancel has no listener, so it only closes the dialog.
        DialogHelper.showConfirmDialogById(activity, R.string.signup_for_free, R.string.signup_btn,
                R.string.cancel_btn, (dialog, which) -> Navigator.openLoginScreen(activity, false, true), null);
    }

    /**
     * On start, when the user's location is not known yet, tells the callback so it can ask for
     * it.
     */
    public static void runStartupCheck(WokBaseActivity activity, Callback<String> callback) {
        Location location = UserRealmHelper.getInstance().getWOKerLocation();
        // The callback gets null only when the location is missing or not yet updated; otherwise
        // it is not called at all.
        if (location == null || !location.isUpdated()) {
            callback.onSuccess(null);
        }
    }

    /**
     * The language code used in site paths: the two-letter code in lower case ("pt-BR" gives
     * "pt"); English for an unknown language.
     */
    public static String normalizeLanguage(String language) {
        // Only the part before the first "-" or "_" is looked up, e.g. "pt_BR" and "pt-BR" both
        // look up "pt".
        return SupportedLanguage.fromLanguageCode(language == null ? null : language.split("[-_]")[0]).getLanguageCode();
    }

    /**
     * Where badge slot 0 to 8 lies in a view of the given size, as an offset from its centre: the
     * slots form a 3 by 3 grid, slot 0 top left and slot 4 the centre.
     */
    public static PointF getScaledOffset(PointF size, int slot) {
        // E.g. slot 5 gives column 1 and row 0, an offset of one third of the width to the right;
        // slot 0 gives minus a third of the width and minus a third of the height, up and to the
        // left.
        int column = slot % 3 - 1;
        int row = slot / 3 - 1;
        return new PointF(column * size.x / 3f, row * size.y / 3f);
    }

    /**
     * Counts the label from one number to another over the duration, as "+N Wb".
     */
    public static void animateNumber(int from, int to, TextView textView, long durationMs, AnimatorAdapter listener) {
        // The update listener writes each animated value into the label, and the caller's listener
        // gets the start and end events.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new AnimatedValueTextListener(textView));
        animator.addListener(listener);
        animator.start();
    }
}
