/*
 * Switches and stores the app's UI language through Android resource configurations. The chosen
 * language code is kept in default SharedPreferences under one key. The wrap methods read it,
 * falling back to the current default locale's language or to a caller default, then save it again
 * and build a context for it, picking a path by API level. Separate helpers return a localized
 * string or Resources object for a given language without touching the stored preference.
 */
package com.brabevex.connectionlayer.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleHelper {

    /**
     * With nothing saved and a default locale whose language is "en", this returns an "en" context
     * and also stores "en", because updateLocale always saves.
     */
    public static Context wrapContextWithSavedLanguage(Context context) {
        String language = Locale.getDefault().getLanguage();
        language = loadSavedLanguage(context, language);
        return updateLocale(context, language);
    }

    public static void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    /**
     * Unlike wrapContextWithSavedLanguage, the fallback is the caller's defaultLanguage rather
     * than the current default locale.
     */
    public static Context wrapContextWithLanguage(Context context, String defaultLanguage) {
        String language = loadSavedLanguage(context, defaultLanguage);
        return updateLocale(context, language);
    }

    private static Context updateLocale(Context context, String language) {

        // Because saving happens here, even a fallback language is stored, and later loads return
        // it instead of the default.
        saveLanguage(context, language);

        if (Build.VERSION.SDK_INT >= 24) {
            return updateResourcesApi24(context, language);
        } else {
            return updateResourcesLegacy(context, language);
        }
    }



    @TargetApi(24)
    private static Context updateResourcesApi24(Context context, String language) {

        Locale locale = new Locale(language);
        // Changing the JVM default locale affects every later Locale.getDefault call, including
        // the fallback in getSavedLanguage.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        configuration.setLayoutDirection(locale);

        //get new context with the configuration
        return context.createConfigurationContext(configuration);
    }

    private static String getLocalizedStringLegacy(Context context, int messageId, String language)
    {
        Resources resources = context.getResources();

        AssetManager assets = resources.getAssets();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = new Configuration(resources.getConfiguration());

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Only the copied configuration gets the locale, and a separate Resources object built
        // from it looks up the string.
        config.locale = locale;

        Resources tmpResources = new Resources(assets, metrics, config);
        String localizedText = tmpResources.getString(messageId);

        // Restore the original configuration
        tmpResources = new Resources(assets, metrics, resources.getConfiguration());

        return localizedText;
    }

    @TargetApi(17)
    private static String getLocalizedStringApi17(Activity context, int messageId, String language)  {
        // Works on a copy of the configuration and, unlike the legacy path, leaves the default
        // locale unchanged.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(new Locale(language));
        Context localizedContext = context.createConfigurationContext(conf);
        return  localizedContext.getResources().getString(messageId);
    }

    public static String getLocalizedString(Activity context, int messageId, String language) {
        // createConfigurationContext exists from API 17; older devices build a separate Resources
        // object instead.
        if (Build.VERSION.SDK_INT >= 17) {
            return getLocalizedStringApi17(context, messageId, language);
        }
        return getLocalizedStringLegacy((Context) context, messageId, language);
    }

    private static Resources createResourcesLegacy(Context context, String language)
    {
        Resources resources = context.getResources();

        AssetManager assets = resources.getAssets();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = new Configuration(resources.getConfiguration());

        // Sets the JVM default locale as a side effect before building Resources from the copied
        // configuration.
        Locale.setDefault(new Locale(language));
        config.locale = new Locale(language);

        Resources localizedResources = new Resources(assets, metrics, config);

        // Restore the original configuration
        new Resources(assets, metrics, resources.getConfiguration());

        return localizedResources;
    }

    @TargetApi(17)
    private static Resources createResourcesApi17(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        // The returned Resources belong to a new configuration context, so the caller's context
        // keeps its own locale.
        return context.createConfigurationContext(configuration).getResources();
    }

    public static Resources createLocalizedResources(Context context, String language) {
        if (Build.VERSION.SDK_INT >= 17) {
            return createResourcesApi17(context, language);
        }

        return createResourcesLegacy(context, language);
    }

    /**
     * Returns the stored code, or the current default locale's language if none is stored; nothing
     * is written here.
     */
    public static String getSavedLanguage(Context context) {
        String language = Locale.getDefault().getLanguage();
        language = loadSavedLanguage(context, language);
        return language;
    }

    public static Resources getSavedLanguageResources(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return createResourcesApi17(context, getSavedLanguage(context));
        }

        return createResourcesLegacy(context, getSavedLanguage(context));
    }

    private static String loadSavedLanguage(Context context, String defaultLanguage) {
        // Uses the same key as saveLanguage, so both must change together.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("Locale.Helper.Selected.Language", defaultLanguage);
    }


    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        // Below API 24 the context's own configuration is changed and pushed back with
        // updateConfiguration, so the same context is returned rather than a new one.
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // setLayoutDirection exists only from API 17, so older devices skip it even on this path.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLayoutDirection(locale);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
