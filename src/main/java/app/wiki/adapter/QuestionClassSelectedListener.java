/*
 * Reacts to a question class being picked from a list by checking account permissions and then
 * sending a class update for that question to the server. A non-super account may be refused,
 * shown a toast, or have its choice rewritten before the request. "X" is refused for every
 * account. The shared activity's loading state is switched on before the request and switched off
 * by QuestionClassUpdateCallback, which also updates the model and label on success. The other
 * lifecycle hooks forward to CallbackHelper.
 */
package app.wiki.adapter;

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

import thumb.url.AppUtils;
import app.callback.CallbackHelper;
import app.callback.Callback;
import app.navigation.AccountUtils;

class QuestionClassSelectedListener implements Callback<Integer> {

    final QuizListController controller;
    final String[] classes;
    final EditQuestionHolder.EditQuestion question;
    final TextView view;

    QuestionClassSelectedListener(
            QuizListController controller,
            String[] classes,
            EditQuestionHolder.EditQuestion question,
            TextView view) {
        this.controller = controller;
        this.classes = classes;
        this.question = question;
        this.view = view;
    }

    @Override
    public void onSuccess(Integer which) {
        // The chosen index must be within classes; picking the question's current class sends
        // nothing.
        String s = classes[which];
        if (question.getMclass().equals(s))
            return;

        boolean shouldContinue = true;
        // The switch applies only to accounts that are not super; classes other than A to E pass
        // through with no toast.
        if (!AccountUtils.getLoggedInUser().isSuperWOKer()) {
            switch (s) {
                case "A":
                    // Class A is refused for these accounts and no request is made.
                    shouldContinue = false;
                    AppUtils.makeStyledToast(controller.activity,
                            R.string.eq_woker_not_permission_to_update_class_a,
                            Toast.LENGTH_SHORT);
                    break;
                case "B":
                    // Class B goes ahead at once, and its toast appears 3000 ms later through the
                    // controller's handler.
                    controller.handler.postDelayed(new WokerQuestionToast(this), 3000L);
                    break;
                case "C":
                    AppUtils.makeStyledToast(controller.activity,
                            R.string.eq_woker_cant_alert_your_question,
                            Toast.LENGTH_SHORT);
                    // C is rewritten to D, so picking C sends D and later shows D on the label.
                    s = "D";
                    break;
                case "D":
                    AppUtils.makeStyledToast(controller.activity,
                            R.string.eq_woker_draft_mode,
                            Toast.LENGTH_SHORT);
                    break;
                case "E":
                    AppUtils.makeStyledToast(controller.activity,
                            R.string.eq_woker_exclude_mode,
                            Toast.LENGTH_SHORT);
                    break;
            }
        }
        if (!shouldContinue)
            return;

        // Checked after the rewrite and for every account, so "X" is never sent.
        shouldContinue = !s.equals("X");
        if (!shouldContinue) {
            AppUtils.makeStyledToast(controller.activity,
                    R.string.eq_woker_class_reserved_for_server,
                    Toast.LENGTH_SHORT);
            return;
        }
        try {
            // Loading is switched on only for a NavBaseActivity host, before the request, and
            // QuestionClassUpdateCallback switches it off when the reply arrives.
            if (controller.activity instanceof NavBaseActivity) {
                ((NavBaseActivity) controller.activity).setLoading(true);
            }

            APIManager manager = APIManager.build(ApiEndpoint.UPDATE_QUESTION);

            // The body carries only the question id and the new class.
            QuestionEdit questionEdit = new QuestionEdit();
            questionEdit.setId(question.getQid());
            questionEdit.setqClass(s);
            manager.setBodyJson(JsonUtils.toJson(questionEdit));
            manager.setGsonType(JsonUtils.getParameterizedType(
                    BaseHttpResponse.class, Void.class, Void.class));
            // Passes the final class, which may be the rewritten D, so the reply handler stores
            // what was actually sent.
            controller.activity.createAsyncTask(manager, new QuestionClassUpdateCallback(this, s));
        } catch (Exception ignore) {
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
