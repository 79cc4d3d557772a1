/*
 * Keeps a ManualQuiz's expanded flag and the row's action icon in step with its ExpandableLayout.
 * Only the end values change state: 1.0 means expanded and 0.0 means collapsed. Fractions in
 * between, such as 0.5 during the animation, are ignored.
 */
package app.wiki.adapter;

import com.brabevex.wiki.model.ManualQuiz;

import net.cachapa.expandablelayout.ExpandableLayout;

class QuizExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {
    final MyQuizzesAdapter adapter;
    final ManualQuiz quiz;
    final MyQuizzesAdapter.MyQuizzesViewHolder holder;

    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {
        if (expansionFraction == 1.0f) {
            this.quiz.setExpanded(true);
            this.adapter.updateActionIcon(this.holder, true);
        } else if (expansionFraction == 0.0f) {
            this.quiz.setExpanded(false);
            this.adapter.updateActionIcon(this.holder, false);
        }
    }

    QuizExpansionListener(MyQuizzesAdapter adapter, ManualQuiz quiz, MyQuizzesAdapter.MyQuizzesViewHolder holder) {
        this.adapter = adapter;
        this.quiz = quiz;
        this.holder = holder;
    }
}
