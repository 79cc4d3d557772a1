/*
 * Click handler that opens the profile of the question's user, looking up the user id at click
 * time and using the question adapter's activity as context.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionHolder;

import app.navigation.AccountUtils;

class UserProfileClickListener implements View.OnClickListener {
    final EditQuestionHolder.EditQuestion question;
    final QuestionAdapter adapter;

    UserProfileClickListener(QuestionAdapter adapter_, EditQuestionHolder.EditQuestion question_) {
        adapter = adapter_;
        question = question_;
    }
    @Override
    public void onClick(View view) {
        AccountUtils.openProfileByUid(adapter.activity, question.getUser().getId());
    }
}
