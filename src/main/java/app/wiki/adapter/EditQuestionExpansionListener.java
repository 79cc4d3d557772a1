/*
 * Watches the expansion progress of a question row. Once the animation settles fully open or fully
 * closed, it stores that state on the question and passes it to the adapter's scheduleExpansion.
 */
package app.wiki.adapter;

import com.brabevex.wiki.model.EditQuestionHolder;

import net.cachapa.expandablelayout.ExpandableLayout;

class EditQuestionExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {
    final QuestionAdapter adapter;
    final QuestionAdapter.EQViewHolder holder;
    final EditQuestionHolder.EditQuestion question;

    EditQuestionExpansionListener(QuestionAdapter adapter, QuestionAdapter.EQViewHolder holder, EditQuestionHolder.EditQuestion question) {
        this.adapter = adapter;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onExpansionUpdate(float v, int i) {
        // v is the expansion fraction: 1 means fully open and 0 fully closed. Any value in
        // between, such as 0.5 mid-animation, returns early, so the state changes only at the two
        // ends.
        boolean expanded = false;
        if (v == 1) {
            expanded = true;
            // Rebinds before recording the state, using the value holder.getAdapterPosition() returns at this
            // moment.
            adapter.bindQuestion(this.holder, this.holder.getAdapterPosition());
        } else if (v != 0) {
            return;
        }
        question.setExpanded(expanded);
        adapter.scheduleExpansion(question, this.holder, expanded);
    }
}
