/*
 * Executes an APIManager request on the calling thread and blocks until the reply, so it belongs
 * off Android's main thread. A 2xx body goes to onSuccess; otherwise the response is closed and
 * its toString goes to onError, as does any exception's message.
 */
package app.wiki;

import app.callback.Callback;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.WOKHttpConnection;

import okhttp3.Response;

import timber.log.Timber;

public class SyncFetcher {
    public static void fetch(APIManager requestAPI, Callback<String> callback) {
        Response response;
        try {
            response = WOKHttpConnection.makeHttpRequest(requestAPI).execute();
            if (response.isSuccessful()) {
                callback.onSuccess(response.body().string());
            } else {
                response.close();
                callback.onError(response.toString());
            }
        } catch (Exception e) {
            callback.onError(e.getMessage());
            Timber.e("Exception : %s", e.getMessage());
        }
    }
}
