/*
 * Callback's default onStart2, onMessage, onError and onFinish delegate here, so those events do
 * nothing unless an implementation overrides them.
 */
package app.callback;

// Default no-op behaviour shared by Callback implementations
public final class CallbackHelper {
    public static void startCallback(Callback callback) {
    }

    public static void startCallbackWith(Callback callback, String messageId) {
    }

    public static void finishCallback(Callback callback) {
    }

    public static void finishCallbackWith(Callback callback, String errorMessage) {
    }
}
