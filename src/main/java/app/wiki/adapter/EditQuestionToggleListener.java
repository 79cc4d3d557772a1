/*
 * Click handler that asks the question adapter to toggle expansion of the row shown by the given
 * holder.
 */
package app.wiki.adapter;

import android.view.View;

class EditQuestionToggleListener implements View.OnClickListener {
    final QuestionAdapter.EQViewHolder holder;
    final QuestionAdapter adapter;

    EditQuestionToggleListener(QuestionAdapter a, QuestionAdapter.EQViewHolder vh) {
        adapter = a;
        holder = vh;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleExpansion(holder);
    }
}
