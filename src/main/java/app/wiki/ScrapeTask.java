/*
 * Fetches a page with jsoup off the main thread, with a 30-second timeout and a fixed desktop user
 * agent, and returns the text of the element at index 7 among those matching a fixed CSS selector.
 * Any failure, including fewer than eight matches, is logged and yields null, which onPostExecute
 * still passes to onSuccess.
 */
package app.wiki;

import android.os.AsyncTask;

import app.callback.Callback;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import timber.log.Timber;

public class ScrapeTask extends AsyncTask<String, Void, String> {
    private final Callback<String> callback;

    public ScrapeTask(Callback<String> callback) {
        this.callback = callback;
    }

    private String scrapeText(String url, String select, int index) throws Exception {
        Connection connect = Jsoup.connect(url);
        connect.timeout(30000);
        connect.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
        return connect.get().select(select).get(index).text();
    }

    @Override
    protected String doInBackground(String[] params) {
        try {
            return scrapeText(params[0], ".hAyfc .htlgb", 7);
        } catch (Exception e) {
            Timber.d("Exception %s", e.getMessage());
        }
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        callback.onSuccess(result);
    }

}
