/*
 * Loads the language list and single languages, preferring the archived server response, then the
 * network, then the built-in SupportedLanguage values. Network loads are shared: each caller is
 * queued in pendingCallbacks, a new request task is created only when none is unfinished, and
 * LanguageFetchHandler drains the queue when the request completes. The state is static, so every
 * screen shares the queue and the task, and cancel clears both.
 */
package app.graph;

import android.os.AsyncTask;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.request.RequestTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

public class LanguageManager {
    /**
     * The current request task; null before the first fetch and after cancel.
     */
    private static RequestTask.WOKAsyncTaskHandler<Void, Void> loadTask;
    /**
     * Callbacks waiting for the shared request; filled by addPending and drained by
     * LanguageFetchHandler.
     */
    static final Queue<Callback<List<Language>>> pendingCallbacks;

    static {
        pendingCallbacks = new ArrayDeque<Callback<List<Language>>>();
    }

    /**
     * Linear search of the enum by id; a null or unmatched id yields English, so the result is
     * never null.
     */
    public static Language findLanguage(final Integer n) {
        if (n != null) {
            for (final SupportedLanguage language2 : SupportedLanguage.values()) {
                if (language2.getId() == n.intValue()) {
                    return new Language(language2);
                }
            }
        }
        return new Language(SupportedLanguage.EN);
    }

    /**
     * Any exception, such as from parsing the archived JSON, yields null, which callers treat as a
     * cache miss.
     */
    private static List<Language> loadCachedLanguages(final ActivityCallback activityCallback) {
        try {
            return (List) ((BaseHttpResponse)JsonUtils.fromJson(ConnectionUtils.getArchivedString(activityCallback.getContext(), "wok_languages"), JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Language.class), More.class))).getData();
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Splits the list into active languages (getActive() == 1) and all others, and sorts each
     * group by Language's natural order. With the flag true, only the active group is returned;
     * otherwise the result is active, then new Language(true), then the rest. Example: 3 active
     * and 2 inactive with the flag false gives 6 items, with the extra entry at index 3.
     */
    private static List<Language> arrangeLanguages(final List<Language> list, final boolean b) {
        final ArrayList<Language> list2 = new ArrayList<Language>();
        final ArrayList<Language> list3 = new ArrayList<Language>();
        final ArrayList<Language> list4 = new ArrayList<Language>();
        for (final Language language : list) {
            if (language.getActive() == 1) {
                list2.add(language);
            }
            else {
                list3.add(language);
            }
        }
        Collections.sort(list2);
        Collections.sort(list3);
        if (b) {
            return list2;
        }
        list4.addAll(list2);
        list4.add(new Language(true));
        list4.addAll(list3);
        return list4;
    }

    /**
     * Built from the SupportedLanguage enum, with no network.
     */
    public static List<Language> getLanguages(final boolean b) {
        final List<Language> list = new ArrayList<Language>();
        for (final SupportedLanguage e : SupportedLanguage.values()) {
            list.add(new Language(e));
        }
        return arrangeLanguages(list, b);
    }

    public static void requestLanguage(final ActivityCallback activityCallback, final int n, final Callback<Language> callback) {
        // A cache hit answers synchronously; only a miss starts a fetch.
        if (!matchLanguageById(n, callback, loadCachedLanguages(activityCallback))) {
            fetchLanguages(activityCallback, new LanguageLoadCallback(n, (Callback) callback, activityCallback));
        }
    }

    public static void fetchLanguages(final ActivityCallback activityCallback, final Callback<List<Language>> callback) {
        final WOKerInterface wOKerInterface = activityCallback.getWokerInterface();
        // Without a token or a privilege, no request is made and the caller gets onError at once
        // without being queued.
        if (wOKerInterface == null || wOKerInterface.getToken() == null || wOKerInterface.getPrivilege() == UserPrivilege.NONE) {
            if (callback != null) {
                callback.onError("Token not valid");
            }
            return;
        }
        if (callback != null) {
            // Queued before the task check, so a caller joining an unfinished request is still
            // answered by that request.
            addPending(callback);
        }
        // A new task is built only when none exists or the last one finished; otherwise the queued
        // callback waits on the running request.
        if (LanguageManager.loadTask == null || LanguageManager.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            final APIManager build = APIManager.build(CommonAPI.LANGUAGE, APIVersion.API_2_7);
            build.setToken(activityCallback.getToken());
            LanguageManager.loadTask = new RequestTask.WOKAsyncTaskHandler<Void, Void>(activityCallback, build, new LanguageFetchHandler(activityCallback));
        }
    }

    public static void loadLanguages(final ActivityCallback activityCallback, final boolean b, final Callback<List<Language>> callback) {
        // Tries the cache first; on a miss, LocalOnlyCallback falls back to the built-in list if
        // the fetch fails.
        if (!deliverLanguages(b, callback, loadCachedLanguages(activityCallback))) {
            fetchLanguages(activityCallback, new LocalOnlyCallback(b, (Callback) callback));
        }
    }

    private static void addPending(final Callback<List<Language>> callback) {
        LanguageManager.pendingCallbacks.add(callback);
    }

    public static void cancel() {
        if (LanguageManager.loadTask != null) {
            if (LanguageManager.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                // Only an unfinished task needs stopping; the reference is dropped either way.
                LanguageManager.loadTask.cancelRequest();
            }
            LanguageManager.loadTask = null;
        }
        // Queued callbacks are discarded without being notified.
        LanguageManager.pendingCallbacks.clear();
    }

    /**
     * Delivers the first language with the given id and reports whether one was found; a null list
     * counts as not found.
     */
    static boolean matchLanguageById(final int n, final Callback<Language> callback, final List<Language> list) {
        if (list != null) {
            for (final Language language : list) {
                if (language.getId() == n) {
                    callback.onSuccess(language);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Arranges and delivers a non-null list; a false result lets the caller choose a fallback.
     */
    static boolean deliverLanguages(final boolean b, final Callback<List<Language>> callback, final List<Language> list) {
        if (list != null) {
            callback.onSuccess(arrangeLanguages(list, b));
            return true;
        }
        return false;
    }
}
