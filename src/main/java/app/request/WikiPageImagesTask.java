/*
 * Loads one batch of images used on a wiki page and hands them to a Callback, together with a
 * token for the next batch. WikiPageImagesTaskHandler builds the request URL, with or without a
 * gimcontinue value, and starts the task at once. doInBackground runs the HTTP call, and
 * parsePageImages turns the response into Image objects. It drops small files and logos and stores
 * any token in pendingContinue. onPostExecute passes the token to showError, then the list to
 * deliverImages; to page, a caller creates a new handler with the token it received.
 */
package app.request;

import android.os.AsyncTask;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.Image;
import com.brabevex.connectionlayer.model.ImageInfo;

import okhttp3.Response;
import okhttp3.Call;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WikiPageImagesTask extends AsyncTask<String, Void, List<Image>> {
    private Call httpCall;
    /**
     * Set only when the response carries continue.gimcontinue; null means no further batch was
     * announced.
     */
    private String pendingContinue;

    private WikiPageImagesTask() {
    }

    /**
     * Throws JSONException when query or pages is missing, which doInBackground turns into a null
     * list. Filter example: width 150 is dropped, width 640 with size 1500 is dropped, and width
     * 640 with size 50000 is kept; a missing width or size counts as 0 and is dropped.
     */
    private List<Image> parsePageImages(String content) throws JSONException {
        final int minImageWidth = 200;
        final int minImageFileSize = 2000;
        final List<Image> images = new ArrayList<>();
        final JSONObject jsonObject = new JSONObject(content);
        final JSONObject query = jsonObject.getJSONObject("query");
        final JSONObject pages = query.getJSONObject("pages");
        final Iterator<String> iterator = pages.keys();
        while (iterator.hasNext()) {
            final JSONObject currentPage = pages.getJSONObject(iterator.next());
            final String title = currentPage.optString("title", null);

            // A page with no imageinfo is skipped. In the skip test below, &&
            // binds first, so a title needs both "File:Wiki" and "logo" to count as a logo.
            final JSONArray imageInfoArray = currentPage.optJSONArray("imageinfo");
            if (imageInfoArray == null || imageInfoArray.length() == 0)
                continue;
            final JSONObject currentPagImageArray = imageInfoArray.getJSONObject(0);

            // Skip wiki logos and images that are too narrow or too small
            if (title.contains("File:Wiki") && title.contains("logo") ||
                    currentPagImageArray.optInt("width", 0) < minImageWidth ||
                    currentPagImageArray.optInt("size", 0) < minImageFileSize)
                continue;

            final Image image = new Image();
            image.setTitle(title);
            // Only the url is copied into the new ImageInfo, and it is null when the entry has
            // none.
            image.setImageinfo(new ImageInfo(currentPagImageArray.optString("url", null)));
            images.add(image);
        }

        // Hand on the continuation token for the next batch of images
        if (!jsonObject.isNull("continue")) {
            // The continuation token goes out through showError to Callback.onError. That happens
            // on the main thread in onPostExecute, before the list is delivered.
            final JSONObject cont = jsonObject.getJSONObject("continue");
            final String gimContinue = cont.optString("gimcontinue", null);
            if (gimContinue != null)
                pendingContinue = gimContinue;
        }


        return images;
    }

    /**
     * @param params 1. url
     */
    @Override
    protected List<Image> doInBackground(String... params) {

        // Expects one fully built request URL, as produced by the handler's builders.
        final String requestUrl = params[0];
        Timber.d(requestUrl);
        try {
            httpCall = WOKHttpConnection.makeHttpRequest(requestUrl);
            Response response = httpCall.execute();

            if (response.isSuccessful()) {
                // Parsing runs inside the try, so JSON errors also end in a null list.
                return parsePageImages(response.body().string());
            } else {
                response.close();
            }
        } catch (Exception ignored) {
        }
        // A failed status, a network error or a parse error all reach this line, so deliverImages
        // can receive null.
        return null;
    }

    /**
     * cancel(true) comes before notifyFailure, so the handler's isCancelled() check already sees
     * true. With no onCancelled override, a cancelled task skips onPostExecute and delivers no
     * list.
     */
    public void cancelRequest() {
        if (httpCall != null) {
            httpCall.cancel();
        }
        cancel(true);
        notifyFailure("Cancelled");
    }

    /**
     * Receives the continuation token, not an error text, whatever the name says.
     */
    protected abstract void showError(String nextContinue);

    public abstract void deliverImages(List<Image> resultModels);

    public abstract void notifyFailure(String error);

    @Override
    protected void onPostExecute(List<Image> resultModels) {
        if (pendingContinue != null)
            showError(pendingContinue);
        deliverImages(resultModels);
    }

    /**
     * onError carries the continuation token, while onCancelled is the only signal that
     * notifyFailure sends.
     */
    public interface Callback {
        void onImages(List<Image> models);

        void onError(String nextContinue);

        void onCancelled();
    }

    public static class WikiPageImagesTaskHandler extends WikiPageImagesTask {

        private final Callback callback;

        /**
         * A null nextContinue asks for the first batch; a token passed on through Callback.onError
         * asks for the next one.
         */
        public WikiPageImagesTaskHandler(Callback callback, String site, String title,
                                         String nextContinue) {
            this.callback = callback;

            String requestUrl;
            if (nextContinue == null) {
                requestUrl = buildUrl(site, title);
            } else {
                requestUrl = buildUrlWithContinue(site, title, nextContinue);
            }
            execute(requestUrl);
        }

        private String buildUrl(String site, String title) {
            return URLUtil.local(String.format("https://%s.wikipedia.org/w/api.php" +
                    "?action=query" +
                    "&prop=imageinfo" +
                    "&iiprop=url|size" +
                    "&generator=images" +
                    "&titles=%s" +
                    "&format=json" +
                    "&redirects", site, title));
        }

        /**
         * The same query as buildUrl, with gimcontinue=<token> added just before &redirects.
         */
        private String buildUrlWithContinue(String site, String title, String nextContinue) {
            return URLUtil.local(String.format("https://%s.wikipedia.org/w/api.php" +
                    "?action=query" +
                    "&prop=imageinfo" +
                    "&iiprop=url|size" +
                    "&generator=images" +
                    "&titles=%s" +
                    "&format=json" +
                    "&gimcontinue=%s" +
                    "&redirects", site, title, nextContinue));
        }

        @Override
        protected void showError(String nextContinue) {
            callback.onError(nextContinue);
        }

        @Override
        public void deliverImages(List<Image> resultModels) {
            callback.onImages(resultModels);
        }

        @Override
        public void notifyFailure(String error) {
            // Ignores the error text and sends nothing once the task is cancelled.
            if (!isCancelled())
                callback.onCancelled();
        }
    }
}
