/*
 * Fetches metadata for one image title in the background and hands it to a callback on the main
 * thread. doInBackground builds the query URL and runs the HTTP call kept in httpCall. It passes
 * the body to parseImageInfo, which fills an ImageInfo and leaves a message in pendingError unless
 * parsing got to the end. onPostExecute, which onCancelled also reaches, reports that message
 * through showError before passing the result to deliverResult. WikiCommonInfoTaskHandler starts
 * the task from its constructor and maps both hooks onto a Callback.
 */
package app.request;

import android.os.AsyncTask;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.ImageInfo;

import app.callback.Callback;

import okhttp3.Response;
import okhttp3.Call;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WikiImageInfoTask extends AsyncTask<String, Void, ImageInfo> {

    /**
     * Assigned on the worker thread once the request is built, and null before that, so
     * cancelRequest only aborts a call that already exists.
     */
    private Call httpCall;

    /**
     * Written by parseImageInfo on the worker thread and read in onPostExecute; null means parsing
     * finished without an exception.
     */
    private String pendingError;

    /**
     * Being private, the constructor lets only nested classes such as WikiCommonInfoTaskHandler
     * extend this task.
     */
    private WikiImageInfoTask() {
    }

    /**
     * Never returns null: on failure the ImageInfo is empty or keeps the fields set before the
     * exception. error starts as the parse-failure text and is cleared only after every step
     * succeeds.
     */
    private ImageInfo parseImageInfo(String content) {
        String error = "Json parsing failure!";
        ImageInfo imageInfo = new ImageInfo();

        if (content != null) {
            Timber.d(content);

            try {
                final JSONObject query = new JSONObject(content).getJSONObject("query");
                // Only the page under key "-1" is read; any other key, or a missing query, pages
                // or imageinfo entry, throws JSONException and keeps the failure message.
                final JSONObject page = query.getJSONObject("pages").getJSONObject("-1");
                final JSONObject imageArray = page.getJSONArray("imageinfo").getJSONObject(0);


                // isNull is true both for an absent key and for JSON null, so width and height
                // keep their defaults when either is missing.
                if (!imageArray.isNull("width")) {
                    imageInfo.setWidth(imageArray.getInt("width"));
                }

                if (!imageArray.isNull("height")) {
                    imageInfo.setHeight(imageArray.getInt("height"));
                }

                if (!imageArray.isNull("extmetadata")) {

                    final JSONObject extmetadata = imageArray.getJSONObject("extmetadata");

                    // Each entry is copied only when both the entry and its inner value exist;
                    // e.g. {"Artist":{"value":"X"}} sets the source to "X", while a missing Credit
                    // leaves the credit unset.
                    if (!extmetadata.isNull("Artist") && !extmetadata.getJSONObject("Artist").isNull("value"))
                        imageInfo.setSource(extmetadata.getJSONObject("Artist").getString("value"));


                    if (!extmetadata.isNull("Credit") && !extmetadata.getJSONObject("Credit").isNull("value"))
                        imageInfo.setCredit(extmetadata.getJSONObject("Credit").getString("value"));

                    if (!extmetadata.isNull("UsageTerms") && !extmetadata.getJSONObject("UsageTerms").isNull("value"))
                        imageInfo.setLicense(extmetadata.getJSONObject("UsageTerms").getString("value"));

                    if (!extmetadata.isNull("LicenseUrl") && !extmetadata.getJSONObject("LicenseUrl").isNull("value"))
                        imageInfo.setLicenseUrl(extmetadata.getJSONObject("LicenseUrl").getString("value"));

                    if (!extmetadata.isNull("ObjectName") && !extmetadata.getJSONObject("ObjectName").isNull("value"))
                        imageInfo.setName(extmetadata.getJSONObject("ObjectName").getString("value"));

                    if (!extmetadata.isNull("DateTime") && !extmetadata.getJSONObject("DateTime").isNull("value"))
                        imageInfo.setUploadDate(extmetadata.getJSONObject("DateTime").getString("value"));
                }


                error = null;
            } catch (JSONException ignored) {
            }
        } else {
            error = "Date is Null!";
        }
        pendingError = error;
        return imageInfo;
    }

    /**
     * @param params 1. site, 2. imageTitle
     */
    @Override
    protected ImageInfo doInBackground(String... params) {

        // Needs two arguments; with fewer, params[1] throws ArrayIndexOutOfBoundsException on the
        // worker thread.
        String site = params[0];
        String imageTitle = params[1];
        Timber.d(imageTitle);
        // The title is inserted as given, so a title of Foo.jpg yields titles=File:Foo.jpg in the
        // query.
        String requestUrl = URLUtil.local(String.format("https://www.mediawiki.org/w/api.php?action=query&titles=File:%s&prop=imageinfo&format=json&iiprop=extmetadata|size", imageTitle));
        Timber.d(requestUrl);
        String content = null;

        try {
            httpCall = WOKHttpConnection.makeHttpRequest(requestUrl);
            Response response = httpCall.execute();

            // When isSuccessful() is false the response is closed and content stays null.
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and closes it.
                content = response.body().string();
            } else {
                response.close();
            }
        } catch (Exception e) {

        }

        // Any exception above leaves content null, so parsing reports the null-data message and
        // returns an empty ImageInfo.
        return parseImageInfo(content);
    }

    /**
     * The HTTP call is cancelled first so a blocked execute() can return. cancel(true) then marks
     * the task, so the following showError already sees isCancelled() as true.
     */
    public void cancelRequest() {
        if (httpCall != null) {
            httpCall.cancel();
        }
        cancel(true);
        showError("Cancelled");
        Timber.d("On Cancel call: %s", String.valueOf(httpCall != null));
    }


    /**
     * Sends cancelled tasks through onPostExecute, so pendingError and the result are still
     * delivered after cancelRequest.
     */
    @Override
    protected void onCancelled(ImageInfo imageInfo) {
        onPostExecute(imageInfo);
    }

    public abstract void showError(String error);

    protected abstract void deliverResult(ImageInfo result);

    /**
     * The error comes before the result, and the result is delivered even after a failure, so a
     * callback can get onError and then onSuccess with an empty ImageInfo.
     */
    @Override
    protected void onPostExecute(ImageInfo result) {
        if (pendingError != null) {
            showError(pendingError);
        }
        deliverResult(result);
    }

    public static class WikiCommonInfoTaskHandler extends WikiImageInfoTask {

        private final Callback<ImageInfo> callback;

        public WikiCommonInfoTaskHandler(String site, String imageKey,
                                         Callback<ImageInfo> callback) {
            this.callback = callback;
            // Starting from the constructor means each instance makes exactly one request and must
            // be created on the main thread, as AsyncTask.execute requires.
            execute(site, imageKey);

        }

        @Override
        public void showError(String error) {
            // Drops every error once the task is cancelled, including the "Cancelled" text from
            // cancelRequest.
            if (!isCancelled())
                callback.onError(error);
        }

        @Override
        public void deliverResult(ImageInfo result) {
            // Also runs for cancelled tasks and failed parses, so onSuccess may receive an empty
            // ImageInfo.
            callback.onSuccess(result);
        }
    }

}
