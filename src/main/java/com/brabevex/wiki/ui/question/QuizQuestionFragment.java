/*
 * Shows a question with its answers shuffled onto four buttons and submits the question once the
 * answer with status 1 is picked. Parameters come from the shared QuestionManager in onCreate, and
 * onCreateView fills the views from them. onClick sends a question without a qid to
 * submitNewQuestion and an existing one to submitEdit, while any other pick sets a cancelled
 * result and finishes the activity. Replies go to CreateQuestionCallback, EditQuestionCallback and
 * UpdateQuestionCallback. When an edit changes neither text nor answers, the CQ3 screen opens for
 * a result, and this screen finishes with whatever that screen returns.
 */
package com.brabevex.wiki.ui.question;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.model.QuestionUpdateModel;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.QuestionCreate;
import com.brabevex.wiki.model.QuestionEdit;
import com.brabevex.wiki.util.ApiEndpoint;

import app.navigation.AccountUtils;
import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.core.Logger;

public class QuizQuestionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared question parameters read in onCreate and used by onCreateView, onClick and both
     * submit paths; collectUpdatedAnswers clears answer update flags on this same object.
     */
    CreateQuestionParams params;

    /**
     * Listens for click events on the answer options.
     * Submits a question to the back-end
     * Takes user back to the create question step if incorrect answer is given
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_one:
            case R.id.answer_two:
            case R.id.answer_three:
            case R.id.answer_four:
                // Tags are set only in onCreateView, so a button without a tag (fewer than four
                // answers, or no params) ignores clicks.
                if (v.getTag() == null || !(v.getTag() instanceof Question.QuizAnswer)) {
                    return;
                }
                // Only an answer with status 1 leads to submission; any other status cancels.
                if (((Question.QuizAnswer) v.getTag()).getStatus() == 1) {
                    try {
                        // A non-zero qid means the question already exists, so it is edited rather
                        // than created.
                        if (params.getQid() != 0L) {
                            submitEdit();
                        } else {
                            submitNewQuestion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                    finishActivity();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the CQ3 screen's result unchanged to this activity's caller and finishes;
        // requestCode is not checked, so any result ends this screen.
        activity.setResult(resultCode, data);
        finishActivity();
    }

    /**
     * Builds a QuestionCreate from params and posts it to CREATE_QUESTION on API 2.7, expecting a
     * BaseHttpResponse carrying a Question. The progress dialog shown here is handed to
     * CreateQuestionCallback. Without network, a dialog offers cancel or try again, and try again
     * runs this method again through TryAgainClickListener.
     */
    final void submitNewQuestion() {
        if (!ConnectionUtils.isNetworkAvailable(activity)) {
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
            builder.setMessage(ConnectionUtils.getRandomInternetDownMessage(activity));
            builder.setNegativeButton(R.string.cancel_btn, null);
            builder.setPositiveButton(R.string.try_again_btn, new TryAgainClickListener(this));
            builder.show();
            return;
        }

        QuestionCreate request = new QuestionCreate();
        request.setText(params.getText());
        request.setAns(params.getAns());
        request.setCategory_id(params.getCategoryId());
        request.setLanguage_id(params.getLanguageId().get());
        // Image fields are sent only when image info exists; the description is the name of the
        // QuestionManager's current tag, or an empty string when there is none.
        if (params.getImageInfo() != null) {
            request.setImg_url(params.getImageInfo().getThumburl());
            request.setImg_desc(QuestionManager.getInstance().getTag() != null ? QuestionManager.getInstance().getTag().getName() : "");
        }

        APIManager api = APIManager.build(CommonAPI.CREATE_QUESTION, APIVersion.API_2_7);
        String requestJson = JsonUtils.toJson(request);
        Logger.log(requestJson);

        api.setBodyJson(requestJson);

        final ProgressDialog dialog = DialogHelper.showProgressDialog(activity);
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, Question.class, Void.class);
        api.setGsonType(type);
        activity.executeRequest(api, new CreateQuestionCallback(this, dialog));
    }

    /**
     * Opens BaseHeaderActivity on the CQ3 fragment with request code 10; its result returns
     * through onActivityResult.
     */
    final void openCreateFragment() {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ3);
        startActivityForResult(intent, 10);
    }

    /**
     * Sends only what changed on an existing question. Language and image changes go in a
     * QuestionUpdateModel through updateQuestion, sent before the edit request is built. Text and
     * answer changes go together in one QuestionEdit to EDIT_QUESTION. Without network, the
     * activity's onTimeout is called instead.
     */
    private void submitEdit() throws Exception {
        if (ConnectionUtils.isNetworkAvailable(activity)) {
            QuestionEdit request = new QuestionEdit();
            request.setId(params.getQid());
            if (params.isqTextUpdated()) {
                request.setText(params.getText());
            }
            collectUpdatedAnswers(request);
            // The update model carries the logged-in user's id and only the changed fields; for
            // example, a changed image with an unchanged language sets imageUrl and leaves
            // languageId unset.
            if (params.isUpdateLangId() || (params.getImageInfo() != null && params.getImageInfo().isUpdated())) {
                QuestionUpdateModel updateModel = new QuestionUpdateModel();
                updateModel.setQid(params.getQid());
                updateModel.setUid(AccountUtils.getLoggedInUser().getId());
                if (params.getImageInfo() != null && params.getImageInfo().isUpdated())
                    updateModel.setImageUrl(params.getImageInfo().getThumburl());
                if (params.isUpdateLangId()) {
                    updateModel.setLanguageId(params.getLanguageId().get());
                }
                updateQuestion(updateModel);
            }
            // Text is set only when it is marked updated, and answers only when at least one
            // answer changed, so this test decides whether an edit request is needed at all.
            if (request.getText() != null || request.getAnswers() != null) { //if no answers and question are not edited dont call the API

                QuestionManager.getInstance().getOrCreateParams(activity).setMclass("B");
                APIManager api = APIManager.build(ApiEndpoint.EDIT_QUESTION);
                String requestJson = JsonUtils.toJson(request);
                Logger.log(requestJson);

                api.setBodyJson(requestJson);

                final ProgressDialog dialog = DialogHelper.showProgressDialog(activity);
                Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, Question.class, Void.class);
                api.setGsonType(type);
                activity.executeRequest(api, new EditQuestionCallback(this, dialog));

            } else {
                openCreateFragment();
            }

        } else {
            activity.onTimeout();
        }
    }

    /**
     * Posts the update model to UPDATE_QUESTION through createAsyncTask, with no progress dialog
     * and a response type with no body; the reply goes to UpdateQuestionCallback and is separate
     * from any edit request.
     */
    private void updateQuestion(QuestionUpdateModel updateModel) {
        APIManager api = APIManager.build(ApiEndpoint.UPDATE_QUESTION);
        String requestJson = JsonUtils.toJson(updateModel);
        api.setBodyJson(requestJson);
        api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.createAsyncTask(api, new UpdateQuestionCallback(this));
    }

    /**
     * Copies the id and text of each answer flagged as updated into an AnswerEdit and clears the
     * flag with setUpdated(null), so a later call sends only newer changes. For example, with four
     * answers where only the second changed, the request gets a one-element list; with none
     * changed, setAnswers is never called.
     */
    private void collectUpdatedAnswers(QuestionEdit request) {
        List<QuestionEdit.AnswerEdit> answerEditList = new ArrayList<>();

        for (Question.QuizAnswer answer : params.getAnswerList()) {
            if (answer.isUpdated()) {
                QuestionEdit.AnswerEdit answerEdit = new QuestionEdit.AnswerEdit();
                answerEdit.setId(answer.getAnswerId());
                answerEdit.setText(answer.getAnswerText());
                answerEditList.add(answerEdit);
                answer.setUpdated(null);
            }
        }

        if (!answerEditList.isEmpty()) {
            request.setAnswers(answerEditList);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Params come from the shared QuestionManager before onCreateView reads them.
        params = QuestionManager.getInstance().getOrCreateParams(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cq2,
                container, false);

        TextView question = (TextView) view
                .findViewById(R.id.question_ET);

        TextView answerOne = (TextView) view.findViewById(R.id.answer_one);
        TextView answerTwo = (TextView) view.findViewById(R.id.answer_two);
        TextView answerThree = (TextView) view.findViewById(R.id.answer_three);
        TextView answerFour = (TextView) view.findViewById(R.id.answer_four);
        ImageView imageView = (ImageView) view.findViewById(R.id.question_Image);

        answerOne.setOnClickListener(this);
        answerTwo.setOnClickListener(this);
        answerThree.setOnClickListener(this);
        answerFour.setOnClickListener(this);

        // Without params or an answer list, the activity shows its error state and the view is
        // returned with no tags set on the buttons.
        if (params == null || params.getAnswerList() == null) {
            activity.showError();
            return view;
        }
        if (params.getImageInfo() != null) {
            imageView.setVisibility(View.VISIBLE);
            WikiLauncher.loadImage(activity, params.getImageInfo().getThumburl(), imageView);
        }

        question.setText(params.getText());

        // The list is copied before shuffling so the order stored in params stays unchanged; the
        // shuffled order decides which button gets which answer.
        List<Question.QuizAnswer> answers = new ArrayList<>(params.getAnswerList());
        Collections.shuffle(answers);

        // count maps the nth shuffled answer to the nth button; answers beyond the fourth are
        // skipped, and buttons past the list size get no tag.
        int count = 1;
        for (Question.QuizAnswer answer : answers) {
            switch (count) {
                case 1:
                    answerOne.setText(answer.getText());
                    answerOne.setTag(answer);
                    break;
                case 2:
                    answerTwo.setText(answer.getText());
                    answerTwo.setTag(answer);
                    break;
                case 3:
                    answerThree.setText(answer.getText());
                    answerThree.setTag(answer);
                    break;
                case 4:
                    answerFour.setText(answer.getText());
                    answerFour.setTag(answer);
                    break;
            }
            count++;
        }


        return view;
    }

}
