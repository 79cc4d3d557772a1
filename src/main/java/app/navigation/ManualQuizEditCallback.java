/*
 * Handles the response to a manual quiz request, whose body is empty. On success it logs the
 * server message, reports the stored quiz to the optional callback, and may show a styled toast on
 * the given activity. Head, cancel, failure and success signals go to the shared ResponseHandlers
 * helpers with this handler as argument, while errors go straight to the callback. The callback
 * may be null for success but not for errors, so a caller that passes null must be sure onError is
 * never reached.
 */
package app.navigation;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import timber.log.Timber;

import thumb.url.AppUtils;

/**
 * Handles a manual quiz request. It reports the quiz it was built with, because the response body
 * is Void.
 */
final class ManualQuizEditCallback implements ResponseHandler<Void, Void> {
    final Callback callback;
    final ManualQuiz quiz;
    /**
     * Toast host. It is used only when the response head asks for the message to be printed.
     */
    final WokBaseActivity activity;

    ManualQuizEditCallback(Callback callback, ManualQuiz quiz, WokBaseActivity activity) {
        this.callback = callback;
        this.quiz = quiz;
        this.activity = activity;
    }


    /**
     * Head, cancel, failure and success are delegated to ResponseHandlers.
     */
    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }


    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {

        // A non-success response triggers nothing here. The toast shows only when the head marks
        // the message as printable.
        if (response.isSuccess()) {
            // The message is logged on every success, whether or not it is also shown.
            Timber.d(response.getHead().getMessage());

            // The quiz reported is the one given at construction, since the response carries no
            // data. Success is reported before the toast decision, so the callback runs even when
            // no toast appears.
            if (callback != null) callback.onSuccess(quiz);

            if (response.getHead().isPrint()) {
                AppUtils.makeStyledToast(activity, response.getHead().getMessage(), Toast.LENGTH_SHORT);
            }

        }

    }

    /**
     * Error delivery needs a non-null callback.
     */
    @Override
    public void onError(String message) {
        callback.onError(message);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }


    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }
    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
