package app.callback;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

/**
 * Boolean methods return true to mark an event handled, which skips RequestTask's default
 * handling. Only onResponse must be written; the other events default to the shared
 * ResponseHandlers bodies.
 */
public interface ResponseHandler<D, M> {
    void onResponse(BaseHttpResponse<D, M> response);

    default void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    default void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    default boolean handleSuccess(String body) {
        return ResponseHandlers.dispatchSuccess(this, body);
    }

    default boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    default boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }
}
