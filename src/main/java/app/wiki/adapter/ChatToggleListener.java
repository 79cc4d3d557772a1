/*
 * On click, hides the clicked view, shows the row's chat toolbar, and records this row as the
 * adapter's expanded holder.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;

class ChatToggleListener implements View.OnClickListener {

    final QuestionAdapter.EQViewHolder holder;
    final QuestionAdapter adapter;

    ChatToggleListener(QuestionAdapter.EQViewHolder holder, QuestionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.chat_toolbar).setVisibility(View.VISIBLE);
        // showChatToolbar runs only when a different row was expanded before; a first click, or a
        // click on the same row again, skips it.
        if (holder.adapter.expandedHolder != null && holder.adapter.expandedHolder.getAdapterPosition() != holder.getAdapterPosition()) {
            holder.adapter.showChatToolbar();
        }
        holder.adapter.expandedHolder = holder;
    }
}
