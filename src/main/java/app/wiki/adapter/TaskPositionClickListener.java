/*
 * Forwards a click to the task adapter's callback with the position captured at bind time, which
 * is already one-based.
 */
package app.wiki.adapter;

import android.view.View;

class TaskPositionClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    final int position;

    TaskPositionClickListener(TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onTaskClick(position);
    }
}
