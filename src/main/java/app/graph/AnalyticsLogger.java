/*
 * Sends API-call and share events to Firebase Analytics, each tagged with the saved app language.
 * logApiCall starts an empty Bundle and hands it to logApiEvent. logApiEvent adds request details
 * from the APIManager and fields from the response head, then logs the event under a name built
 * from the API name.
 */
package app.graph;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.LocaleHelper;

import thumb.url.AppUtils;

public class AnalyticsLogger {


    public static void logApiCall(Context context, APIManager apiManager, BaseHttpResponse.Head head) {
        logApiEvent(context, new Bundle(), apiManager, head);
    }

    /**
     * The caller's bundle is filled in place, so any of its own entries under these key names are
     * overwritten.
     */
    public static void logApiEvent(Context context, Bundle bundle, APIManager apiManager, BaseHttpResponse.Head head) {
        bundle.putString("app_language", LocaleHelper.getSavedLanguage(context));
        bundle.putString("api_version", apiManager.getApiVersion().toString());
        bundle.putString("api_method", apiManager.getMethod().toString());
        if (apiManager.getUrlParam() != null) {
            bundle.putString("url_path_param", apiManager.getUrlParam());
        }
        if (apiManager.getBodyJson() != null) {
            bundle.putString("body_json", apiManager.getBodyJson());
        }
        // Bundle.putAll replaces existing keys, so a pair whose key matches one already set, such
        // as app_language, wins over the earlier value.
        if (apiManager.getNameValuePairs() != null) {
            bundle.putAll(AppUtils.toBundle(apiManager.getNameValuePairs()));
        }
        if (apiManager.getNextPageUrl() != null) {
            bundle.putString("url_next_page", apiManager.getNextPageUrl());
        }

        bundle.putString("head_msg", head.getMessage());
        bundle.putBoolean("head_msg_print", head.isPrint());
        bundle.putBoolean("head_cached", head.isCached());
        bundle.putInt("head_status", head.getStatus());

        // Every slash in the API name becomes an underscore, so a name like "user/profile" is
        // logged as event "user_profile".
        FirebaseAnalytics.getInstance(context).logEvent(apiManager.getApiURL().getApiName().replaceAll("/", "_"), bundle);
    }

    public static void logShare(Context context, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("app_language", LocaleHelper.getSavedLanguage(context));
        bundle.putString("item_category", category);
        FirebaseAnalytics.getInstance(context).logEvent("share", bundle);
    }
}
