/*
 * One page of a three-page question editor, chosen by the "pos" argument: page 0 edits the
 * question text, page 1 the first two answers, page 2 the third and fourth. All pages share one
 * CreateQuestionParams from QuestionManager for the activity; onPause writes the page's fields
 * into it and onResume reads them back, so text survives swiping between pages. Answers sit at
 * list indexes 0 to 3. Hints follow the question's language when it differs from the app's saved
 * language.
 */
package com.brabevex.wiki.ui.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.Question;

import app.navigation.QuestionManager;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class QuizAnswerFragment extends BaseFragment {
    /**
     * Package-visible for ClearHintClickListener; set only on page 0.
     */
    EditText questionEdit;
    /**
     * Each answer field exists only on the page that inflates it (page 1 for answers 1 and 2, page
     * 2 for 3 and 4) and stays null elsewhere.
     */
    private EditText answer1Edit;
    private EditText answer2Edit;
    private EditText answer3Edit;
    private EditText answer4Edit;
    /**
     * Page index read from the "pos" argument in onCreate; values other than 0, 1 or 2 inflate no
     * view.
     */
    private int position;

    /**
     * Keeps the page index in the argument bundle, which Android restores when it recreates the
     * fragment.
     */
    public static QuizAnswerFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        QuizAnswerFragment fragment = new QuizAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Blanks only the fields this page owns: the question on page 0, its two answers on pages 1
     * and 2, nothing otherwise.
     */
    private void clearCurrentField() {
        switch (position) {
            default: return;
            case 1:
                answer1Edit.setText("");
                answer2Edit.setText("");
                break;
            case 2:
                answer3Edit.setText("");
                answer4Edit.setText("");
                break;
            case 0:
                questionEdit.setText("");
                break;
        }
    }

    /**
     * Refills this page from the shared params. A null or empty answer list clears the answer
     * pages, while page 0 still shows params.getText().
     */
    private void loadFieldsFromParams() {
        CreateQuestionParams params = QuestionManager.getInstance().getOrCreateParams(activity);
        // The size checks below rely on this guard, which leaves a non-null, non-empty list for
        // pages 1 and 2.
        if (position != 0 && (params.getAnswerList() == null || params.getAnswerList().isEmpty())) {
            clearCurrentField();
            return;
        }
        switch (position) {
            default: return;
            case 1:
                // Example: with two stored answers, page 1 fills both fields, while page 2 fails
                // both size checks (above 2, above 3) and blanks its fields.
                if (params.getAnswerList().size() > 0) {
                    answer1Edit.setText(params.getAnswerList().get(0).getText());
                    // Only the first answer field also gets the QuizAnswer object as its tag.
                    answer1Edit.setTag(params.getAnswerList().get(0));
                } else {
                    answer1Edit.setText("");
                    answer1Edit.setTag(null);
                }
                if (params.getAnswerList().size() > 1) {
                    answer2Edit.setText(params.getAnswerList().get(1).getText());
                    return;
                }
                answer2Edit.setText("");
                return;
            case 2:
                if (params.getAnswerList().size() > 2) {
                    answer3Edit.setText(params.getAnswerList().get(2).getText());
                } else {
                    answer3Edit.setText("");
                }
                if (params.getAnswerList().size() > 3) {
                    answer4Edit.setText(params.getAnswerList().get(3).getText());
                    return;
                }
                answer4Edit.setText("");
                return;
            case 0:
                questionEdit.setText(params.getText());
                return;
        }
    }

    /**
     * Reads the language id from the shared params, maps it to a SupportedLanguage, and rewrites
     * hints only when its code differs from the app's saved language; otherwise the resource hints
     * from onCreateView stay. Called from onCreateView and on pager page changes.
     */
    void updateHintsForLanguage() {
        SupportedLanguage language = SupportedLanguage.fromId(Integer.valueOf(QuestionManager.getInstance().getOrCreateParams(activity).getLanguageId().get()));
        if (!language.getLanguageCode().equals(LocaleHelper.getSavedLanguage(activity))) {
            setHintForLanguage(language.getLanguageCode());
        }
    }

    /**
     * Loads each hint in the given language through LocaleHelper, for this page's fields only;
     * other positions change nothing.
     */
    void setHintForLanguage(String languageCode) {
        switch (position) {
            default: return;
            case 1:
                answer1Edit.setHint(LocaleHelper.getLocalizedString(activity, R.string.CQ_correct_ans, languageCode));
                answer2Edit.setHint(LocaleHelper.getLocalizedString(activity, R.string.CQ_incorrect_ans_2, languageCode));
                break;
            case 2:
                answer3Edit.setHint(LocaleHelper.getLocalizedString(activity, R.string.CQ_incorrect_ans_3, languageCode));
                answer4Edit.setHint(LocaleHelper.getLocalizedString(activity, R.string.CQ_incorrect_ans_4, languageCode));
                break;
            case 0:
                questionEdit.setHint(LocaleHelper.getLocalizedString(activity, R.string.CQ_question_hint, languageCode));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes construction through newInstance; without arguments getArguments() returns null
        // and this throws.
        position = getArguments().getInt("pos");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        switch (position) {
            default:
                break;
            case 0:
                // Inflated with a null parent, so the layout root's XML layout params are not
                // applied against the container.
                view = inflater.inflate(R.layout.cqw_question, null);
                questionEdit = ((EditText) view.findViewById(R.id.etQuestion));
                questionEdit.setOnClickListener(new ClearHintClickListener(this));
                AutofitHelper.create(questionEdit);
                break;
            case 1:
                view = inflater.inflate(R.layout.cqw_answer, null);
                answer1Edit = ((EditText) view.findViewById(R.id.answer1_ET));
                answer1Edit.setHint(R.string.CQ_correct_ans);
                // The correct answer shows green text and hint; the other answers use blue text
                // with light grey hints.
                answer1Edit.setTextColor(getResources().getColor(R.color.Green));
                answer1Edit.setHintTextColor(getResources().getColor(R.color.Green));
                answer2Edit = ((EditText) view.findViewById(R.id.answer2_ET));
                answer2Edit.setHint(R.string.CQ_incorrect_ans_2);
                answer2Edit.setTextColor(getResources().getColor(R.color.Blue));
                answer2Edit.setHintTextColor(getResources().getColor(R.color.LightGrey));
                AutofitHelper.create(answer1Edit);
                AutofitHelper.create(answer2Edit);
                break;
            case 2:
                view = inflater.inflate(R.layout.cqw_answer, null);
                // Page 2 reuses the answer layout, so answers 3 and 4 live in the views with the
                // answer1 and answer2 ids.
                answer3Edit = ((EditText)view.findViewById(R.id.answer1_ET));
                answer3Edit.setHint(R.string.CQ_incorrect_ans_3);
                answer3Edit.setTextColor(getResources().getColor(R.color.Blue));
                answer3Edit.setHintTextColor(getResources().getColor(R.color.LightGrey));
                answer4Edit = ((EditText)view.findViewById(R.id.answer2_ET));
                answer4Edit.setHint(R.string.CQ_incorrect_ans_4);
                answer4Edit.setTextColor(getResources().getColor(R.color.Blue));
                answer4Edit.setHintTextColor(getResources().getColor(R.color.LightGrey));
                AutofitHelper.create(answer3Edit);
                AutofitHelper.create(answer4Edit);
                break;
        }
        // Must run after the fields are bound, since setHintForLanguage writes to them.
        updateHintsForLanguage();
        return view;
    }

    @Override
    public void onPause() {
        // Saving on every pause, with onResume reloading, keeps edits while the page's views are
        // torn down and rebuilt.
        saveFieldsToParams();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFieldsFromParams();
    }

    /**
     * Copies this page's trimmed field texts into the shared params, creating the answer list on
     * first save. Each answer has a fixed index; index 0 is created or reset with 1 as second
     * argument, the others with 0, and an existing entry whose text changed is marked updated
     * before resetAnswer overwrites it.
     */
    void saveFieldsToParams() {
        CreateQuestionParams params = QuestionManager.getInstance().getOrCreateParams(activity);
        List<Question.QuizAnswer> answerList = params.getAnswerList();
        // The new list is stored in params at once, so the appends below land in the shared list.
        if (answerList == null) {
            answerList = new ArrayList<>();
            params.setAnswerList(answerList);
        }
        switch (position) {
            default: return;
            case 1:
                if (answer1Edit != null) {
                    if (answerList.size() > 0) {
                        // Compares the stored text with the trimmed field text; only a real change
                        // sets the updated flag.
                        if ((answerList.get(0) != null) && (!answerList.get(0).getText().equals(answer1Edit.getText().toString().trim()))) {
                            answerList.get(0).setUpdated(true);
                        }
                        answerList.get(0).resetAnswer(answer1Edit.getText().toString().trim(), 1);
                    } else {
                        // On an empty list, appending puts answer 1 at index 0.
                        answerList.add(new Question.QuizAnswer(answer1Edit.getText().toString().trim(), 1));
                    }
                }
                if (answer2Edit != null) {
                    if (answerList.size() > 1) {
                        if ((answerList.get(1) != null) && (!answerList.get(1).getText().equals(answer2Edit.getText().toString().trim()))) {
                            answerList.get(1).setUpdated(true);
                        }
                        answerList.get(1).resetAnswer(answer2Edit.getText().toString().trim(), 0);
                    }
                    // After a reset the size is above 1 and this returns; otherwise, for example
                    // with a list of size 1, answer 2 is appended at index 1.
                    if (answerList.size() > 1) {
                        return;
                    }
                    answerList.add(new Question.QuizAnswer(answer2Edit.getText().toString().trim(), 0));
                    return;
                }
                break;
            case 2:
                if (answer3Edit != null) {
                    if (answerList.size() > 2) {
                        if ((answerList.get(2) != null) && (!answerList.get(2).getText().equals(answer3Edit.getText().toString().trim()))) {
                            answerList.get(2).setUpdated(true);
                        }
                        answerList.get(2).resetAnswer(answer3Edit.getText().toString().trim(), 0);
                    } else {
                        // Appending uses the next free index, which is 2 only when page 1 has
                        // already saved its two answers.
                        answerList.add(new Question.QuizAnswer(answer3Edit.getText().toString().trim(), 0));
                    }
                }
                if (answer4Edit != null) {
                    if (answerList.size() > 3) {
                        if ((answerList.get(3) != null) && (!answerList.get(3).getText().equals(answer4Edit.getText().toString().trim()))) {
                            answerList.get(3).setUpdated(true);
                        }
                        answerList.get(3).resetAnswer(answer4Edit.getText().toString().trim(), 0);
                    }
                    if (answerList.size() > 3) {
                        return;
                    }
                    answerList.add(new Question.QuizAnswer(answer4Edit.getText().toString().trim(), 0));
                    return;
                }
                break;
            case 0:
                if (questionEdit != null) {
                    // The question is flagged changed only if earlier text existed and differs, so
                    // a first save never sets the flag.
                    if ((params.getText() != null) && (!params.getText().equals(questionEdit.getText().toString().trim()))) {
                        params.setqTextUpdated(true);
                    }
                    // Stored trimmed, so the next save compares trimmed text on both sides.
                    params.setText(questionEdit.getText().toString().trim());
                    return;
                }
                break;
        }
    }
}
