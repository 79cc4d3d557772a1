/*
 * Remove control for a worker search row. A tap passes the bound UserBase to editUser on the
 * adapter's callback, along with a new ToggleResultCallback that wraps this listener to receive
 * the outcome.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.connectionlayer.realm.UserBase;

class WorkerRemoveClickListener implements View.OnClickListener {
    final WorkerSearchAdapter presenter;
    final UserBase user;

    @Override
    public void onClick(View v) {
        // Passes the user and a result callback to the presenter's callback. The row goes away
        // only if that reports true.
        this.presenter.callback.editUser(this.user, new ToggleResultCallback(this));
    }

    WorkerRemoveClickListener(WorkerSearchAdapter presenter, UserBase userBase) {
        this.presenter = presenter;
        this.user = userBase;
    }
}
