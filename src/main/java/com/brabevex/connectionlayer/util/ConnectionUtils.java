/*
 * Static helpers for an Android app's connection layer: two private SharedPreferences stores, MD5
 * hex digests, a bundled country list, launching sibling apps or their store page, and two
 * asynchronous API calls. Country lookups all go through loadSortedCountries, which reads the raw
 * countries resource with readStream, parses it with JsonUtils and sorts it, with no cache between
 * calls. The MD5 helpers all end in md5Hex, so they share its lowercase, zero-padded format.
 * launchApp and launchAppForUri map a URI scheme to a package, then hand off to launchPackage.
 * updateUserLanguage and refreshWokToken configure an APIManager and pass it to
 * RequestTask.WOKAsyncTaskHandler, reporting results through the given Callback.
 */
package com.brabevex.connectionlayer.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import app.resources.MiscResourceIds;
import app.strings.QuizStringIds;
import app.strings.StringResources;
import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.NamedItem;
import app.request.RequestTask;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Country;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.model.WOKerInterface;

import logging.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionUtils {

    /**
     * Scans the freshly loaded and sorted list for the first matching id and returns null when
     * none matches, including when loading failed and produced an empty list.
     */
    public static Country getCountryById(Context context, int countryId) {
        Logger.debug("Country id: %s", countryId);

        List<Country> countries = loadSortedCountries(context, JsonUtils.getParameterizedType(List.class, Country.class));
        for (Country country : countries) {
            if (country.getId() == countryId)
                return country;
        }
        return null;
    }

    /**
     * Prefixes the installed version name with "v", so a versionName of "1.2" yields "v1.2"; if
     * the package lookup fails, the result is an empty string.
     */
    public static String getAppVersionName(Context c) {
        try {
            return "v" + c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Reads from the "archived_shared_pref" file, which all the getArchived and setArchived
     * helpers share; a missing key yields null.
     */
    public static String getArchivedString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("archived_shared_pref",
                Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    /**
     * Concatenates the lines without their separators, so a stream holding "a\nb" returns "ab";
     * this is harmless for the JSON it reads here. A null stream makes the InputStreamReader
     * constructor throw NullPointerException, which the callers' catch blocks turn into an empty
     * list.
     */
    private static String readStream(InputStream stream) throws IOException {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        br = new BufferedReader(new InputStreamReader(stream));
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }

        br.close();

        return sb.toString();
    }

    /**
     * Hashes the lowercased password followed by the MD5 hex of the timestamp, i.e.
     * md5(lower(password) + md5(timestamp)). A null password or timestamp throws
     * NullPointerException.
     */
    public static String hashOfHashedPair(String password, String timestamp) {
        return md5Hex(password.toLowerCase(Locale.US) +
                md5Hex(timestamp).toLowerCase(Locale.US));
    }

    /**
     * Each argument is appended with its string form, so md5OfJoined(1, "a") hashes "1a" and a
     * null argument contributes the text "null". The capacity passed to the builder is only an
     * initial size.
     */
    public static String md5OfJoined(Object... args) {
        StringBuilder builder = new StringBuilder(args.length);
        for (Object s : args) {
            builder.append(s);
        }
        return md5Hex(builder.toString());
    }


    /**
     * Any failure, whether a missing resource, an I/O error or a parse error, is printed and
     * becomes an empty list, so callers never see an exception. The element type comes from the
     * Type argument, not from T, so callers must pass a Type matching the list they expect.
     */
    private static <T extends NamedItem> List<T> loadSortedCountries(Context context, Type type) {
        try {
            List<T> result = JsonUtils.fromJson(readStream(openRawResource2(context, QuizStringIds.countries)), type);
            Collections.sort(result, new LanguageNameComparator());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Null or empty ids return the whole sorted list instead of none. Otherwise the result keeps
     * the sorted list's order, not the order of ids, and null entries are skipped.
     */
    public static <T extends NamedItem> List<T> loadCountriesByIds(Context context, List<Long> ids, Type type) {
        try {
            List<T> countries = loadSortedCountries(context, type);

            if (ids == null || ids.isEmpty())
                return countries;

            List<T> result = new ArrayList<>(ids.size());
            for (T country : countries) {
                if (country != null && ids.contains(country.getId())) {
                    result.add(country);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The scheme of the URI chooses the target package, and the whole URI is handed to that app as
     * intent data.
     */
    public static void launchAppForUri(Context context, Uri

            registrationUri) {
        String packageName = getPackageForPlatform(registrationUri.getScheme());
        launchPackage(context, packageName, registrationUri);
    }

    /**
     * Like the other setters, apply() updates the in-memory preferences at once and writes to disk
     * asynchronously.
     */
    public static void setArchivedInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("archived_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setArchivedLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences("archived_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * A null launch intent means the package cannot be launched, so the store page opens instead:
     * first through the market: scheme, then, if no activity handles that, through the web URL.
     * When the app is present, the data URI is attached before the intent is forced to MAIN and
     * LAUNCHER.
     */
    private static void launchPackage(Context context, String packageName, Uri data) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.
                        parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.
                        parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {
            if (data != null) {
                launchIntent.setData(data);
            }
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Writes to "wok_shared_pref", the store shared by the Wok getters and setters; the Integer is
     * unboxed, so a null value throws NullPointerException.
     */
    public static void setWokInt(Context context, String key, Integer value) {
        SharedPreferences pref = context.getSharedPreferences("wok_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing resource is only printed and yields null rather than an exception, so callers must
     * expect a null stream.
     */
    public static InputStream openRawResource2(Context context, int resId) {
        Resources r = context.getResources();
        InputStream inputStream = null;
        try {
            inputStream = r.openRawResource(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public static String md5(String input) {
        return md5Hex(input);
    }

    /**
     * Both parts are lowercased with Locale.US before joining, so letter case in email or password
     * does not change the digest.
     */
    public static String md5OfLowerConcat(String email, String password) {
        return md5Hex(email.toLowerCase(Locale.US) + password.toLowerCase(Locale.US));
    }

    public static void setArchivedString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("archived_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setArchivedBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("archived_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Unlike getWokBoolean, the caller chooses the default returned for an absent key.
     */
    public static boolean getArchivedBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("archived_shared_pref", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getWokInt(Context context, String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("wok_shared_pref", Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    /**
     * Any scheme other than the two listed maps to the default package. A null scheme, for example
     * from a URI without one, makes the string switch throw NullPointerException.
     */
    private static String getPackageForPlatform(String scheme) {
        switch (scheme) {
            case "quizking":
                return "com.brabevex.quizking";
            case "wikiflip":
                return "com.brabevex.wikiflip";
            default:
                return "com.brabevex.wiki";
        }
    }

    /**
     * When offline, the callback gets an error at once and no request is built. Otherwise the
     * request targets the USER endpoint with the "me" URL parameter and a JSON body such as
     * {"lngid":3}, and its response is typed as BaseHttpResponse with two Void parameters. The
     * outcome is routed through LanguageUpdateHandler together with the language id and callback.
     */
    public static void updateUserLanguage(ActivityCallback activityCallback, int languageId, Callback<String> callback) {
        if (isNetworkAvailable(activityCallback.getContext())) {
            APIManager apiBuilder = APIManager.build(CommonAPI.USER, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiBuilder, "me");
            JSONObject json = new JSONObject();
            try {
                json.put("lngid", languageId);
            } catch (JSONException ex) {
                //nothing to do..
            }
            apiBuilder.setBodyJson(json.toString());
            apiBuilder.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
            new RequestTask.WOKAsyncTaskHandler<>(activityCallback, apiBuilder,
                    new LanguageUpdateHandler(activityCallback, languageId, callback));
        } else {
            callback.onError("No internet connection!");
        }
    }

    /**
     * Parses the same raw countries resource as the Country lookups, but into Place objects and
     * without sorting; any failure yields an empty list.
     */
    public static List<Place> getPlaces(Context context) {
        try {
            return JsonUtils.fromJson(readStream(openRawResource2(context, QuizStringIds.countries)),
                    JsonUtils.getParameterizedType(List.class, Place.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void setWokString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("wok_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setWokBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("wok_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getWokBoolean(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("wok_shared_pref", Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    /**
     * Picks a uniformly random entry from the string array on every call; an empty array would
     * make nextInt throw IllegalArgumentException.
     */
    public static String getRandomInternetDownMessage(Context context) {
        String[] messages = context.getResources().getStringArray(MiscResourceIds.Internet_down_msg);
        return messages[new Random().nextInt(messages.length)];
    }

    /**
     * URLUtil decides whether a token request can be built. When it returns null, the callback
     * gets an error and the activity also shows the credentials-failure message. Otherwise the
     * response goes to TokenUpdateHandler with the worker interface and callback.
     */
    public static void refreshWokToken(ActivityCallback activityCallback, WOKerInterface wokerInterface, Callback<String> callback) {
        APIManager apiManager = URLUtil.getRequestTokenAPI(activityCallback.getContext(), wokerInterface);
        if (apiManager != null) {
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
            new RequestTask.WOKAsyncTaskHandler<>(activityCallback, apiManager,
                    new TokenUpdateHandler(activityCallback, wokerInterface, callback));
        } else {
            callback.onError("Can't refresh WOK token!");
            activityCallback.showErrorMessage(activityCallback.getContext().getString(StringResources.authentication_failure_credentials));
        }
    }

    /**
     * An absent key reads as null.
     */
    public static String getWokString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("wok_shared_pref", Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    /**
     * The text is encoded with the platform default charset. Each digest byte is masked with 0xff
     * to read it as unsigned and then padded to two hex digits, so byte -1 becomes "ff" and byte
     * 10 becomes "0a", giving 32 lowercase characters for MD5. If MD5 is unavailable, the trace is
     * printed and an empty string is returned.
     */
    private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] b = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte aB : b) {
                StringBuilder temp = new StringBuilder(Integer.toHexString(aB & 0xff));
                while (temp.length() < 2)
                    temp.insert(0, "0");
                sb.append(temp);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the application's own package name to a two-letter code and throws RuntimeException for
     * any other package, so a new build variant must be added here.
     */
    public static String getPlatformCode(Context c) {
        switch (c.getApplicationInfo().packageName) {
            case "com.brabevex.quizking":
                return "QK";
            case "com.brabevex.wiki":
                return "WW";
            case "com.brabevex.wikiflip":
                return "WF";
            default:
                throw new RuntimeException("Missing platform!");

        }
    }

    public static void launchApp(Context context, String scheme) {
        String packageName = getPackageForPlatform(scheme);
        launchPackage(context, packageName, null);
    }

    /**
     * Resolves the device's country code through getCountryIso, then matches it against the
     * bundled list; the result may be null.
     */
    public static Country getCurrentCountry(Context context) {
        String abv = getCountryIso(context);
        return getCountryByAbbreviation(context, abv);
    }

    /**
     * Compares names without regard to case, using the default locale for lowercasing, and returns
     * the first match in sorted order or null.
     */
    public static Country getCountryByName(Context context, String name) {
        Logger.debug("Facebook Country: %s", name);

        if (name == null) {
            return null;
        }

        List<Country> countries = loadSortedCountries(context, JsonUtils.getParameterizedType(List.class, Country.class));
        for (Country country : countries) {
            if (country.getName().toLowerCase().equals(name.toLowerCase())) {
                return country;
            }
        }
        return null;
    }

    /**
     * Compares abbreviations without regard to case, so "us" from telephony matches "US" in the
     * list.
     */
    private static Country getCountryByAbbreviation(Context context, String abv) {
        Logger.debug("Locale Country :%s", abv);

        if (abv == null) {
            return null;
        }
        List<Country> countries = loadSortedCountries(context, JsonUtils.getParameterizedType(List.class, Country.class));
        for (Country country : countries) {
            if (country.getAbbreviation().toLowerCase().equals(abv.toLowerCase())) {
                return country;
            }
        }
        return null;
    }

    /**
     * Synchronized so that two callers cannot delete the same old directory at once. The old
     * location depends on storage state: a folder named after the package under the cache dir when
     * external storage is not mounted, otherwise a "WOK" folder on external storage. Failures are
     * only logged; the app's internal files dir is always returned.
     */
    public static synchronized File prepareFilesDir(Context context) {
        try {
            File oldFileDir;
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                oldFileDir = new File(context.getCacheDir(), context.getPackageName());
            } else {
                oldFileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WOK");
            }
            if (oldFileDir.exists()) {
                deleteRecursively(oldFileDir);
            }
        } catch (Exception e) {
            Logger.error("Delete Old images File: %s", e.getMessage());
        }

        return context.getFilesDir();
    }

    /**
     * Only builds the path; the directory is not created here.
     */
    public static File getWikiCacheDir(Context context) {
        return new File(context.getCacheDir(), "wiki");
    }

    /**
     * Children are deleted before their directory, because a non-empty directory cannot be
     * deleted. The logged value is the boolean result of each delete.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        Logger.error("Old images Files Deleted!!! : %s", file.delete());
    }

    /**
     * A network that is still connecting counts as available. A missing ConnectivityManager or no
     * active network gives false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Uses the web store URL directly, without the market: attempt made in launchPackage.
     */
    public static void openPlayStorePage(Context c) {
        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.
                parse("https://play.google.com/store/apps/details?id=" + c.getPackageName())));
    }

    /**
     * Looks the name up in this app's own package; the platform returns 0 when no such resource
     * exists.
     */
    public static int getResourceId(Context context, String defType, String name) {
        return context.getResources().getIdentifier(name, defType,
                context.getPackageName());
    }

    @SuppressWarnings("SameParameterValue")
    public static int getArchivedInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                "archived_shared_pref", Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    @SuppressWarnings("SameParameterValue")
    public static long getArchivedLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                "archived_shared_pref", Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    // Prefers the SIM country, then the network country (not on CDMA), then the locale
    private static String getCountryIso(Context context) {
        // Telephony errors, including a missing TelephonyManager, are logged and fall through to
        // the locale.
        String countryIso = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = telephonyManager.getSimCountryIso();
            // Only a two-letter value is accepted; it is lowercased with Locale.US.
            if (countryIso != null && countryIso.length() == 2)
                return countryIso.toLowerCase(Locale.US);

            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryIso = telephonyManager.getNetworkCountryIso();
                if (countryIso != null && countryIso.length() == 2)
                    return countryIso.toLowerCase(Locale.US);
            }

        } catch (Exception ex) {
            Logger.error(ex);
        }

        // From API 24 the first configured locale is used; older versions read the single
        // deprecated locale field. This fallback is returned without lowercasing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryIso = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryIso = context.getResources().getConfiguration().locale.getCountry();
        }

        return countryIso;
    }

    /**
     * URL-encodes text as UTF-8 for a path parameter.
     */
    public static String encode(String text) {
        // Uses form encoding, so "a b/c" becomes "a+b%2Fc". UTF-8 is a charset every Java platform
        // must support, so the wrapped exception is not expected in practice.
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null is rejected before matching, and the whole text must match the platform's email
     * pattern, not just a part of it.
     */
    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

}
