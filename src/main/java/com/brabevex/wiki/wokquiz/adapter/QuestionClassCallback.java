/*
 * Applies the class a user picks in the question-class dialog. The picked index selects a class
 * letter from choices, and picking the current class does nothing. Users for whom isSuperWOKer is
 * false are limited: A is refused, C is replaced by D, and B, D and E go ahead with a toast or a
 * delayed task. X is refused for every user. Any other class is sent as an update request, and
 * UpdateClassCallback receives the result together with the final class.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.model.QuestionEdit;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.AccountUtils;
import thumb.url.AppUtils;

class QuestionClassCallback implements Callback<Integer> {
    QuestionClassCallback(QuizExtraAdapter adapter, String[] choices, EditQuestionHolder.EditQuestion question, TextView v) {
        this.adapter = adapter;
        this.choices = choices;
        this.question = question;
        this.v = v;
    }

    final QuizExtraAdapter adapter;
    final TextView v;
    final String[] choices;
    final EditQuestionHolder.EditQuestion question;

    @Override
    public void onSuccess(Integer val) {
        // val is the index picked in the dialog and must lie within choices, or the array access
        // throws.
        String qClass = choices[val];
        if (question.getMclass().equals(qClass)) return;
        if (!AccountUtils.getLoggedInUser().isSuperWOKer()) {
            switch (qClass) {
                case "A":
                    AppUtils.makeStyledToast(adapter.activity, R.string.eq_woker_not_permission_to_update_class_a, Toast.LENGTH_SHORT);
                    return;
                case "B":
                    // Schedules QuestionClassDelayTask on the adapter's handler to run 3000 ms
                    // later. Unlike A, B still falls through to the update request below.
                    adapter.handler.postDelayed(new QuestionClassDelayTask(this), 3000);
                    break;
                case "C":
                    AppUtils.makeStyledToast(adapter.activity, R.string.eq_woker_cant_alert_your_question, Toast.LENGTH_SHORT);
                    // change to class 'D' instead
                    qClass = "D";
                    break;
                case "D":
                    AppUtils.makeStyledToast(adapter.activity, R.string.eq_woker_draft_mode, Toast.LENGTH_SHORT);
                    break;
                case "E":
                    AppUtils.makeStyledToast(adapter.activity, R.string.eq_woker_exclude_mode, Toast.LENGTH_SHORT);
                    break;
            }
        }
        // This check also runs for users for whom isSuperWOKer is true, so class X is never sent
        // from here.
        if (qClass.equals("X")) {
            AppUtils.makeStyledToast(adapter.activity, R.string.eq_woker_class_reserved_for_server, Toast.LENGTH_SHORT);
            return;
        }
        try {
            if (adapter.activity instanceof NavBaseActivity)
                ((NavBaseActivity) adapter.activity).setLoading(true);
            APIManager q = APIManager.build(ApiEndpoint.UPDATE_QUESTION);
            QuestionEdit params = new QuestionEdit();
            params.setId(question.getQid());
            params.setqClass(qClass);
            q.setBodyJson(JsonUtils.toJson(params));
            q.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));

            // qClass is passed on so the callback sees the class actually sent, which is D when C
            // was picked.
            adapter.activity.executeRequest(q, new UpdateClassCallback(this, qClass));
        } catch (Exception e) {
            // request errors are ignored
        }
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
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
