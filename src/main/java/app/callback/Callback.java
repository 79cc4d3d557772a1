package app.callback;

/**
 * T is the type of the payload delivered through onSuccess.
 */
public interface Callback<T> {
    void onStart();

    void onSuccess(T s);

    void onMessage(String message);

    void onError(String error);

    void onFinish();
}
