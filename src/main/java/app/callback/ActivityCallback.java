/*
 * Declares what an activity-side host supplies to request tasks: token storage, user state, a
 * context, UI messages and failure hooks. RequestTask holds it only through a WeakReference. It
 * calls getToken before sending, saveToken when a reply carries a token and onTimeout on
 * connection failure. It calls onNotRegistered or showErrorMessage when a token cannot be
 * refreshed.
 */
package app.callback;

import android.content.Context;

import app.request.RequestTask;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.WOKerBase;
import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;

public interface ActivityCallback {
    WOKerBase getWokerBase();

    WOKerInterface getWokerInterface();

    void setLoading(boolean isLoading);

    boolean isFinishing();

    void onMoreData(String more);

    void onRequestError(APIManager manager, String message);

    <D, M> RequestTask startTask(APIManager requestAPI, ResponseHandler<D, M> listener);

    String getToken();

    Context getContext();

    void showMessage(String message);

    void runRequest(ApiRequest apiRequest);

    void saveToken(String token);

    void showErrorMessage(String message);

    void onTimeout();

    void onNotRegistered();

    void onConnectionError(String message);

    void registerCallback(WOKerCallback wokerCallback);

    void logEvent(String tag, String label, int value);

    void saveHead(APIManager manager, BaseHttpResponse.Head head);

    void notifyRequestFailed(APIManager manager, String error);
}
