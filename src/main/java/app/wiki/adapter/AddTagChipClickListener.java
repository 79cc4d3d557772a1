/*
 * Handles a click on a question row's add-tag chip by asking the adapter to open its update editor
 * for that row's view holder.
 */
package app.wiki.adapter;

import android.view.View;

class AddTagChipClickListener implements View.OnClickListener {
    final QuestionAdapter.EQViewHolder holder;
    final QuestionAdapter adapter;

    AddTagChipClickListener(QuestionAdapter a, QuestionAdapter.EQViewHolder vh) {
        adapter = a;
        holder = vh;
    }

    /**
     * Hands the holder itself to the adapter, not a position.
     */
    @Override
    public void onClick(View v) {
        adapter.openUpdateEditor(holder);
    }
}
