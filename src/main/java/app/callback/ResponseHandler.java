package app.callback;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

/**
 * Boolean methods return true to mark an event handled, which skips RequestTask's default
 * handling.
 */
public interface ResponseHandler<D, M> {
    void onResponse(BaseHttpResponse<D, M> response);

    void onHead(BaseHttpResponse.Head head);

    void onError(String error);

    boolean handleSuccess(String body);

    boolean handleFailure(String message);

    boolean handleCancel();
}
