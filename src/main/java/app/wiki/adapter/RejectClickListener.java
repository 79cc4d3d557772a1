/*
 * Rejects the clicked row's pending item, passing PendingAdapter.reject the holder's adapter
 * position read at click time.
 */
package app.wiki.adapter;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final PendingAdapter adapter;
    final PendingAdapter.SimpleViewHolder holder;

    RejectClickListener(PendingAdapter adapter, PendingAdapter.SimpleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.reject(holder.getAdapterPosition());
    }
}
