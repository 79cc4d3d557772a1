/*
 * Long-press handler for a quiz row's category icon. It looks up the quiz at the holder's current
 * position and, only when the quiz has an icon, shows the icon's current drawable in an info
 * panel. Otherwise it returns false, leaving the long press unconsumed.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

import app.graph.WikiCommonInfoPanel;

class QuizLongClickListener
        implements View.OnLongClickListener {
    final MyQuizzesAdapter.MyQuizzesViewHolder holder;
    final MyQuizzesAdapter adapter;

    QuizLongClickListener(MyQuizzesAdapter.MyQuizzesViewHolder holder, MyQuizzesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        MyQuizzesAdapter.MyQuizzesViewHolder holder = this.holder;
        ManualQuiz quiz = adapter.getQuiz(holder.getAdapterPosition());
        if (quiz != null && quiz.getIcon() != null) {
            WikiCommonInfoPanel.create(adapter.activity).showImage(holder.categoryIcon.getDrawable(), quiz);
            return true;
        }
        return false;
    }
}
