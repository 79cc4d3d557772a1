/*
 * Shows a preview of the question being created, with its text, its optional image and its answers
 * in random order, and marks the correct answer green. It also offers five buttons for picking the
 * question's class. A tap goes through onClick to updateClass. If the class is unchanged,
 * updateClass returns straight to the create-question entry; otherwise it sends an update request,
 * and ClassUpdateCallback handles the reply. The params are read once in onCreate from
 * QuestionManager, so onCreateView depends on onCreate having run first.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.QuestionEdit;
import com.brabevex.wiki.util.ApiEndpoint;

import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen for choosing the class of a question.
 * Shows the question with its shuffled answers and one button per class (A to E).
 */
public class QuestionClassFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared create-question params, set in onCreate. When they are null, onCreateView closes the
     * activity instead of filling the views.
     */
    private CreateQuestionParams params;

    /**
     * Update current question' category.
     *
     * @param category new category
     */
    private void updateClass(final String category) {
        /* Don't update the category with the same one */
        if(params != null && params.getMclass() != null && params.getMclass().equals(category)){
            // The stored class already matches, so no request is sent. For example, with "B"
            // stored, tapping B goes straight back. A null stored class always falls through to
            // the request.
            QuestionManager.showCreateQuestionEntry(activity);
            return;
        }

        /* Show progress */
        final ProgressDialog progressDialog = DialogHelper.showProgressDialog(activity);

        // The request body holds only the question id and the new class, packed into the
        // QuestionEdit below.
        final APIManager service = APIManager.build(ApiEndpoint.UPDATE_QUESTION);

        final QuestionEdit questionEdit = new QuestionEdit();
        // The id is read through QuestionManager again instead of from the params field, which the
        // check above allows to be null.
        questionEdit.setId(QuestionManager.getInstance().getOrCreateParams(activity).getQid());
        questionEdit.setqClass(category);

        service.setBodyJson(JsonUtils.toJson(questionEdit));
        // The reply carries no payload, so both type arguments are Void; the callback reacts only
        // to the response event.
        service.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        // The dialog and the chosen class travel with the callback. It dismisses the dialog and
        // stores the class when the reply arrives.
        activity.startTask(service, new ClassUpdateCallback(this, progressDialog, category));
    }

    /**
     * Maps each class button to its letter and passes it to updateClass. For example, a tap on
     * R.id.C_btn sends "C".
     */
    @Override
    public void onClick(View v) {
        String category;
        switch (v.getId()) {
            case R.id.A_btn:
                category = "A";
                break;
            case R.id.B_btn:
                category = "B";
                break;
            case R.id.C_btn:
                category = "C";
                break;
            case R.id.D_btn:
                category = "D";
                break;
            case R.id.E_btn:
                category = "E";
                break;
            // Any other view id is ignored, so no request starts.
            default:
                return;
        }

        updateClass(category);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads only this field.
        params = QuestionManager.getInstance().getOrCreateParams(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_cq2, container, false);
        // The class buttons sit in ClassLayout, so it has to be visible for them to be tapped.
        layout.findViewById(R.id.ClassLayout).setVisibility(View.VISIBLE);

        final TextView questionET = layout.findViewById(R.id.question_ET);
        final TextView ans1Au = layout.findViewById(R.id.answer_one);
        final TextView ans2Au = layout.findViewById(R.id.answer_two);
        final TextView ans3Au = layout.findViewById(R.id.answer_three);
        final TextView ans4Au = layout.findViewById(R.id.answer_four);
        final ImageView imageView = layout.findViewById(R.id.question_Image);

        // All five buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        layout.findViewById(R.id.A_btn).setOnClickListener(this);
        layout.findViewById(R.id.B_btn).setOnClickListener(this);
        layout.findViewById(R.id.C_btn).setOnClickListener(this);
        layout.findViewById(R.id.D_btn).setOnClickListener(this);
        layout.findViewById(R.id.E_btn).setOnClickListener(this);

        // These counters are shown below only for texts longer than their length limit.
        final TextView qCounterTV = layout.findViewById(R.id.qCounterTV);
        final TextView ans1_counterTV = layout.findViewById(R.id.ans1_counterTV);
        final TextView ans2_counterTV = layout.findViewById(R.id.ans2_counterTV);
        final TextView ans3_counterTV = layout.findViewById(R.id.ans3_counterTV);
        final TextView ans4_counterTV = layout.findViewById(R.id.ans4_counterTV);

        if (params != null) {
            // The image is optional. Without image info, the image view keeps its layout
            // visibility.
            if (params.getImageInfo() != null) {
                imageView.setVisibility(View.VISIBLE);
                WikiLauncher.loadImage(activity, params.getImageInfo().getThumburl(), imageView);
            }

            /* Set question */
            questionET.setText(params.getText());
            // Uses the length of the text as set on the view. The count appears only past 105
            // characters: a 120-character question shows "120", while a 105-character one shows
            // nothing.
            final int questionMax =  questionET.getText().length();
            if (questionMax > 105){
                qCounterTV.setText(String.valueOf(questionMax));
                qCounterTV.setVisibility(View.VISIBLE);
            }

            if (params.getAnswerList() != null) {
                // Shuffles a copy, so the order of the list held in params stays unchanged.
                final List<AnswerBase> answers = new ArrayList<>(params.getAnswerList());
                Collections.shuffle(answers);

                // Slot number for the shuffled answers. The first four fill the four views in
                // order. A fifth or later answer matches no case and is skipped, and with fewer
                // than four answers the unused views keep their layout text.
                int i = 1;
                for (AnswerBase answerBase : answers) {
                    switch (i) {
                        case 1:
                            ans1Au.setText(answerBase.getAnswerText());
                            ans1Au.setTag(answerBase);

                            // Only the correct answer gets the green background. The tag above
                            // keeps the whole AnswerBase on the view.
                            if (answerBase.isCorrect()) {
                                ans1Au.setBackgroundResource(R.drawable.bg_green);
                            }
                            // Answers use a 50-character limit. For example, a 51-character answer
                            // shows "51", while one of exactly 50 shows nothing.
                            final int ans1Max = ans1Au.getText().length();
                            if (ans1Max > 50){
                                ans1_counterTV.setText(String.valueOf(ans1Max));
                                ans1_counterTV.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            ans2Au.setText(answerBase.getAnswerText());
                            ans2Au.setTag(answerBase);

                            if (answerBase.isCorrect()) {
                                ans2Au.setBackgroundResource(R.drawable.bg_green);
                            }
                            final int ans2Max = ans2Au.getText().length();
                            if (ans2Max > 50){
                                ans2_counterTV.setText(String.valueOf(ans2Max));
                                ans2_counterTV.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 3:
                            ans3Au.setText(answerBase.getAnswerText());
                            ans3Au.setTag(answerBase);

                            if (answerBase.isCorrect()) {
                                ans3Au.setBackgroundResource(R.drawable.bg_green);
                            }
                            final int ans3Max = ans3Au.getText().length();
                            if (ans3Max > 50){
                                ans3_counterTV.setText(String.valueOf(ans3Max));
                                ans3_counterTV.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            ans4Au.setText(answerBase.getAnswerText());
                            ans4Au.setTag(answerBase);

                            if (answerBase.isCorrect()) {
                                ans4Au.setBackgroundResource(R.drawable.bg_green);
                            }
                            final int ans4Max = ans4Au.getText().length();
                            if (ans4Max > 50){
                                ans4_counterTV.setText(String.valueOf(ans4Max));
                                ans4_counterTV.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    i++;
                }
            }
        } else {
            // With no params there is nothing to preview, so the host activity is closed. The
            // layout is still inflated and returned.
            finishActivity();
        }

        // Posted in both branches: DismissDialogTask runs with this fragment 300 ms later on the
        // layout's message queue.
        layout.postDelayed(new DismissDialogTask(this), 300);
        return layout;
    }
}
