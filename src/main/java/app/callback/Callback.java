package app.callback;

/**
 * T is the type of the payload delivered through onSuccess. Only onSuccess must be written; the
 * other events default to the shared CallbackHelper bodies.
 */
public interface Callback<T> {
    default void onStart2() {
        CallbackHelper.startCallback(this);
    }

    void onSuccess(T s);

    default void onMessage(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    default void onError(String error) {
        CallbackHelper.finishCallbackWith(this, error);
    }

    default void onFinish() {
        CallbackHelper.finishCallback(this);
    }
}
