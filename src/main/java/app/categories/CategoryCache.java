/*
 * Serves category lists keyed by language. It reads the JSON saved in SharedPreferences first and
 * asks the server only when that is missing or parses to no items. Concurrent requests share one
 * task: each caller's String callback waits in pendingCallbacks, and only the first call starts
 * currentTask. CategoryFetchCallback then saves the JSON, drains the queue and clears currentTask.
 * LanguageLoadCallback parses the string for its caller and, on a first attempt, can retry once
 * with English.
 */
package app.categories;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.ScreenDensity;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.NamedItem;
import logging.core.Logger;
import app.request.RequestTask;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

public class CategoryCache {

    /**
     * Task for the request in flight. While it is non-null and its status is not FINISHED, later
     * requests only queue their callback. CategoryFetchCallback sets it back to null.
     */
    static RequestTask currentTask = null;

    /**
     * Callbacks waiting on the in-flight request, shared by every call. CategoryFetchCallback
     * polls them in order and gives each one the JSON or the error.
     */
    static Queue<Callback<String>> pendingCallbacks = new ArrayDeque<Callback<String>>();

    private static String loadSavedValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Categories_Lang_data_shared_pref", 0);
        return sharedPreferences.getString(key, null);
    }

    /**
     * Returns the data list sorted by name, or null when parsing throws, when the response or its
     * data is null, or when the list is empty. Callers treat null as a cache miss.
     */
    static <T extends NamedItem> List<T> parseCategories(String response, Type type) {
        try {

            BaseHttpResponse<List<T>, Void> baseHttpResponse = null;

            baseHttpResponse = JsonUtils.fromJson(response, type);
            if (baseHttpResponse != null && baseHttpResponse.getData() != null && !baseHttpResponse.getData().isEmpty()) {
                Collections.sort(baseHttpResponse.getData(), (lhs, rhs) -> {
                    // A null name on either side compares as equal instead of throwing from
                    // compareTo.
                    if (lhs.getName() == null || rhs.getName() == null)
                        return 0;
                    return lhs.getName().compareTo(rhs.getName());
                });

                return baseHttpResponse.getData();
            }

        } catch (Exception ex) {
            Logger.error("Parse category error :%s", ex.getMessage());
        }
        return null;
    }

    /**
     * The id passed here is the language, so each language has its own saved JSON. Any exception
     * is logged and returned as null, just like a miss.
     */
    private static <T extends NamedItem> List<T> loadCachedCategories(ActivityCallback activityCallback, int id, Type type) {
        try {
            String key = buildSharedKey(id);
            return parseCategories(loadSavedValue(activityCallback.getContext(), key), type);
        } catch (Exception e) {
            Logger.error("Get shared category error :%s", e.getMessage());

            return null;
        }


    }

    public static <T extends NamedItem> void fetchCategories(ActivityCallback activityCallback, int language, Callback<List<T>> callback) {
        // The default type is BaseHttpResponse<List<Category>, Void>, so elements parse as
        // Category whatever T the caller names.
        fetchCategories(activityCallback, language, callback, JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Category.class), Void.class));
    }

    public static <T extends NamedItem> void fetchCategories(ActivityCallback activityCallback, int language, Callback<List<T>> callback, Type type) {
        loadCategories(true, activityCallback, language, callback, type);
    }

    public static <T extends NamedItem> void fetchCategoryById(ActivityCallback activityCallback, long id, Callback<T> callback) {
        // Searches the English list. IdFilterCallback forwards only the first item with a matching
        // id and reports nothing when none matches.
        fetchCategories(activityCallback, SupportedLanguage.EN.getId(), new IdFilterCallback(id, callback));
    }

    static <T extends NamedItem> void loadCategories(boolean fetchIfMissing, ActivityCallback activityCallback, int language, Callback<List<T>> callback, Type type) {
        // A null or empty cache result counts as a miss: onStart2 fires and then the network path
        // runs. On a hit only onSuccess is called, with no onStart2.
        List<T> cachedList = loadCachedCategories(activityCallback, language, type);
        if (cachedList == null || cachedList.isEmpty()) {
            callback.onStart2();
            requestCategories(activityCallback, language, new LanguageLoadCallback(type, callback, fetchIfMissing, activityCallback));
        } else callback.onSuccess(cachedList);
    }

    /**
     * Example: 3 becomes "Shared_key_3". Locale.ENGLISH keeps the digits ASCII whatever the device
     * locale.
     */
    static String buildSharedKey(int categoryId) {
        return String.format(Locale.ENGLISH, "Shared_key_%1$d", categoryId);
    }

    static void saveValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Categories_Lang_data_shared_pref", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory value at once and writes to disk without waiting.
        editor.apply();
    }

    private static void requestCategories(ActivityCallback activityCallback, int language, Callback<String> callback) {
        // The callback is queued before the busy check, so a caller arriving while a task runs is
        // still answered when that task ends.
        if (callback != null)
            pendingCallbacks.add(callback);

        if (currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            Logger.log("Category synchronized call");
            return;
        }

        APIManager api = APIManager.build(CommonAPI.CATEGORIES);
        // A language of 0 is sent as English, along with the screen dpi.
        URLUtil.setUrlParam(api, language != 0 ? language : SupportedLanguage.EN.getId(), ScreenDensity.getDpi(activityCallback.getContext()));

        // Every queued caller receives this request's JSON, which is for the language of the call
        // that started the task.
        currentTask = new RequestTask.WOKAsyncTaskHandler<>(activityCallback, api, new CategoryFetchCallback(language, activityCallback));
    }


}
