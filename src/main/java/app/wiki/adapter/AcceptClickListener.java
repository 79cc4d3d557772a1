package app.wiki.adapter;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final PendingAdapter adapter;
    final PendingAdapter.SimpleViewHolder holder;

    AcceptClickListener(PendingAdapter adapter, PendingAdapter.SimpleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // holder.getAdapterPosition() is read at click time, not captured when the listener is built.
        adapter.accept(holder.getAdapterPosition());
    }
}
