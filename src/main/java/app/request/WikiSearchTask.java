/*
 * Runs a Wikipedia prefix search off the main thread and turns the JSON reply into
 * WikipediaSearchItem objects with a title and, when present, a thumbnail URL.
 * WikiSearchTaskHandler builds the search URL, starts the task in its constructor and relays
 * results or failures to a Callback. doInBackground returns null on any failure, and onPostExecute
 * uses that null to choose between onResults and onSearchFailed.
 */
package app.request;

import android.os.AsyncTask;

import app.callback.Callback;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.WikipediaSearchItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class WikiSearchTask extends AsyncTask<String, Void, List<WikipediaSearchItem>> {

    private Call call;
    private final String suggestionKey = "SearchSuggestion";
    private final String sectionKey = "Section";
    private final String itemKey = "Item";
    private final String textKey = "Text";
    private final String imageKey = "Image";

    /**
     * Private, so only the nested handler class can extend it.
     */
    private WikiSearchTask() {
    }

    /**
     * Each entry under query.pages becomes one item, in the order org.json's key iterator gives. A
     * reply lacking query or pages yields an empty list, which still counts as success. For
     * example, pages {"7":{"title":"Java"}} gives one item named Java with no icon.
     */
    private List<WikipediaSearchItem> parseResults(String result) throws JSONException {
        List<WikipediaSearchItem> items = new ArrayList<>();
        JSONObject page = new JSONObject(result);
        if (!page.isNull("query") && !page.getJSONObject("query").isNull("pages")) {
            JSONObject pages = page.getJSONObject("query").getJSONObject("pages");
            Iterator<String> keys = pages.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                page = pages.getJSONObject(key);
                WikipediaSearchItem s = new WikipediaSearchItem();
                s.setName(page.getString("title"));
                if (!page.isNull("thumbnail")) {
                    // A thumbnail without a source leaves the icon null.
                    s.setIcon(page.getJSONObject("thumbnail").optString("source", null));
                }
                items.add(s);
            }
        }
        return items;
    }

    @Override
    protected List<WikipediaSearchItem> doInBackground(String... params) {
        String strUrl = params[0];
        Timber.d(strUrl);
        try {
            call = WOKHttpConnection.makeHttpRequest(strUrl);
            Response response = call.execute();
            if (response.isSuccessful()) {
                return parseResults(response.body().string());
            } else {
                response.close();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<WikipediaSearchItem> result) {
        if (result != null)
            onResults(result);
        else
            onSearchFailed("Search Wiki failed:");
    }

    /**
     * A cancelled search reports failure here, but the handler subclass drops it because
     * isCancelled is then true.
     */
    @Override
    protected void onCancelled(List<WikipediaSearchItem> wikipediaSearchItems) {
        onSearchFailed("Search Wiki failed:");
    }

    /**
     * Cancels the OkHttp call so a blocking execute ends, then the task so onCancelled runs
     * instead of onPostExecute; the log records whether a call existed yet.
     */
    public void cancelSearch() {
        if (call != null) {
            call.cancel();
        }
        this.cancel(true);
        Timber.d("On Cancel call: %s", String.valueOf(call != null));
    }

    public abstract void onResults(List<WikipediaSearchItem> result);

    public abstract void onSearchFailed(String message);


    public static class WikiSearchTaskHandler extends WikiSearchTask {
        private final Callback<List<WikipediaSearchItem>> callback;

        public WikiSearchTaskHandler(Callback<List<WikipediaSearchItem>> cb, String lang, String text, int pageNumber) {
            callback = cb;
            this.execute(buildUrl(lang, text, pageNumber));
        }

        /**
         * Pages hold 10 results, so the offset is pageNumber times 10; e.g. pageNumber 2 gives
         * gpsoffset=20.
         */
        private String buildUrl(String lang, String text, int pageNumber) {
            String s = URLUtil.local(String.format(
                    "https://%s.wikipedia.org/w/api.php?action=query&generator=prefixsearch&gpssearch=%s&gpslimit=10&prop=pageimages&redirects=&gpsoffset=%s&format=json",
                    lang, text, pageNumber * 10));
            return s;
        }

        @Override
        public void onResults(List<WikipediaSearchItem> result) {
            callback.onSuccess(result);
        }

        @Override
        public void onSearchFailed(String error) {
            if (!isCancelled()) {
                callback.onError(error);
            }
        }
    }
}
