/*
 * ResponseHandler's default methods delegate here. Each boolean dispatcher returns false, meaning
 * not handled. In WOKAsyncTaskHandler's listener-or-base chains, a listener that keeps these
 * defaults therefore lets RequestTask's own handling run.
 */
package app.callback;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

// Default no-op behaviour shared by ResponseHandler implementations
public final class ResponseHandlers {

    public static void dispatchResponse(ResponseHandler handler, BaseHttpResponse response) {

    }

    public static void dispatchHead(ResponseHandler handler, BaseHttpResponse.Head head) {

    }

    public static void dispatchError(ResponseHandler handler, String error) {

    }

    public static boolean dispatchFailure(ResponseHandler handler, String error) {
        return false;
    }

    public static boolean dispatchSuccess(ResponseHandler handler, String result) {
        return false;
    }

    public static boolean dispatchCancel(ResponseHandler handler) {
        return false;
    }
}
