/*
 * Handles the choice of a new class for one edited question and sends the change to the server.
 * The chosen index is looked up in classes, and choosing the question's current class does
 * nothing. Users who are not super users get a message per class, "A" is refused for them and "C"
 * is turned into "D". "X" is refused for everyone. Any other choice goes out as an update request,
 * and MclassCallback receives the result.
 */
package app.wiki.adapter;

import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.QuestionEdit;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;
import app.callback.CallbackHelper;
import thumb.url.AppUtils;
import app.navigation.AccountUtils;

class ClassSelectListener implements Callback<Integer> {
    final QuestionAdapter adapter;
    /**
     * Labels in the same order as the offered choices, so the index passed to onSuccess points
     * into this array.
     */
    final String[] classes;
    final EditQuestionHolder.EditQuestion question;
    final TextView view;

    ClassSelectListener(QuestionAdapter questionAdapter, String[] strArr, EditQuestionHolder.EditQuestion editQuestion, TextView textView) {
        this.adapter = questionAdapter;
        this.classes = strArr;
        this.question = editQuestion;
        this.view = textView;
    }

    @Override
    public void onSuccess(Integer num) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        String qClass = this.classes[num.intValue()];
        if (!this.question.getMclass().equals(qClass)) {
            // Super users skip the whole switch, so none of its messages or changes apply to them.
            if (!AccountUtils.getLoggedInUser().isSuperWOKer()) {
                switch (qClass) {
                    case "B":
                        QuestionAdapter questionAdapter = this.adapter;
                        // For "B" no message is shown. The list is redrawn 3000 ms later, but only
                        // if the activity still exists and is not finishing, since the screen may
                        // be gone by then.
                        questionAdapter.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ClassSelectListener.this.adapter.activity != null && !ClassSelectListener.this.adapter.activity.isFinishing()) {
                                    ClassSelectListener.this.adapter.notifyDataSetChanged();
                                }
                            }
                        }, 3000);
                        break;
                    case "C":
                        AppUtils.makeStyledToast(this.adapter.activity, R.string.eq_woker_cant_alert_your_question, 0);
                        // Example: a non-super user who picks "C" sees the message, and the
                        // request is then sent with "D".
                        qClass = "D";
                        break;
                    case "D":
                        AppUtils.makeStyledToast(this.adapter.activity, R.string.eq_woker_draft_mode, 0);
                        break;
                    case "E":
                        AppUtils.makeStyledToast(this.adapter.activity, R.string.eq_woker_exclude_mode, 0);
                        break;
                    case "A":
                        AppUtils.makeStyledToast(this.adapter.activity, R.string.eq_woker_not_permission_to_update_class_a, 0);
                        // Returning here skips the request, so class "A" is never sent for these
                        // users.
                        return;
                    default:
                        break;
                }
            }
            // class "X" can only be set by the server
            if (qClass.equals("X")) {
                AppUtils.makeStyledToast(this.adapter.activity, R.string.eq_woker_class_reserved_for_server, 0);
            } else {
                try {
                    // Loading is switched on before the request. Turning it off is left to
                    // MclassCallback, or to the catch below when the request cannot be sent.
                    this.adapter.activity.setLoading(true);
                    APIManager build = APIManager.build(ApiEndpoint.UPDATE_QUESTION);
                    // The body holds only the question id and the new class. Data and more are
                    // both Void, so a success response carries no payload.
                    QuestionEdit questionEdit = new QuestionEdit();
                    questionEdit.setId(this.question.getQid());
                    questionEdit.setqClass(qClass);
                    build.setBodyJson(JsonUtils.toJson(questionEdit));
                    build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
                    this.adapter.activity.executeRequest(build, new MclassCallback(this, qClass));
                } catch (Exception e) {
                    // Any exception while building or sending the request turns loading off again
                    // and shows a generic message.
                    this.adapter.activity.setLoading(false);
                    AppUtils.makeStyledToast(this.adapter.activity, R.string.something_goes_wrong, 0);
                }
            }
        }
    }

    @Override
    public void onError(String str) {
        CallbackHelper.startCallbackWith(this, str);
    }

    @Override
    public void onMessage(String str) {
        CallbackHelper.finishCallbackWith(this, str);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
