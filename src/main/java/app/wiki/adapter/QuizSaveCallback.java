/*
 * After a quiz is saved, copies the returned name and category onto the quiz object held by the
 * list and refreshes its row. Errors are ignored; messages, start and finish go to CallbackHelper.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;

import com.brabevex.wiki.model.ManualQuiz;

import app.callback.CallbackHelper;
import app.callback.Callback;

class QuizSaveCallback implements Callback<ManualQuiz> {
    final MyQuizzesAdapter owner;
    final ManualQuiz quiz;
    /**
     * Row index captured when the save began; if the list shifts before the response arrives, the
     * refresh goes to whatever row is at this index then.
     */
    final int position;

    QuizSaveCallback(@NonNull MyQuizzesAdapter owner, @NonNull ManualQuiz quiz, int position) {
        this.owner = owner;
        this.quiz = quiz;
        this.position = position;
    }

    @Override
    public void onSuccess(ManualQuiz data) {
        quiz.setName(data.getName());
        quiz.setCategoryID(data.getCategoryID());
        owner.notifyItemChanged(this.position);
    }

    @Override
    public void onError(String error) {
        /* ignore */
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
