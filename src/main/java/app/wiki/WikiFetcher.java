/*
 * Wraps two Wikipedia lookups as RxJava Observables that fetch nothing until subscribed, on
 * whatever scheduler the subscriber picks. fetchMobilePage returns the full HTML of the mobile
 * article page via jsoup.
 */
package app.wiki;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import timber.log.Timber;

public class WikiFetcher {
    public static Observable<String> fetchMobilePage(String lang, String pTitle) {
        return Observable.fromCallable(() -> {
            String location = URLUtil.local(String.format("https://%s.m.wikipedia.org/wiki/%s", lang, pTitle));
            Connection connect = Jsoup.connect(location);
            return connect.get().html();
        });
    }

    public static Observable<String> fetchExtract(String lang, String pTitle) {
        // Returns null on a non-2xx reply; RxJava's fromCallable turns a null result into an
        // error, so the map below is skipped and subscribers get onError.
        Observable<String> html = Observable.fromCallable(() -> {
            String location = URLUtil.local(String.format("https://%s.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro&explaintext&redirects=1&titles=%s", lang, pTitle));
            Timber.d(location);
            Response response = WOKHttpConnection.makeHttpRequest(location).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                response.close();
                return null;
            }
        });
        return html.map((Function<String, String>) json -> {
            // Takes the first page object under query.pages, whatever its key, and returns its
            // plain-text intro extract; a missing extract throws JSONException, which reaches
            // subscribers as onError.
            JSONObject pages = new JSONObject(json).getJSONObject("query").getJSONObject("pages");
            JSONObject page = pages.getJSONObject(pages.names().getString(0));
            return page.getString("extract");
        });
    }
}
