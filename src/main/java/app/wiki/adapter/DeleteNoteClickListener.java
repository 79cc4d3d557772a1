/*
 * Asks for confirmation before deleting a note. A click builds an alert dialog on the callback's
 * base activity, where Cancel does nothing and OK hands off to DeleteNoteConfirmListener.
 */
package app.wiki.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;

class DeleteNoteClickListener implements View.OnClickListener {
    final NotesAdapter.SimpleViewHolder holder;
    final NotesAdapter adapter;

    DeleteNoteClickListener(NotesAdapter.SimpleViewHolder holder, NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) holder.adapter.callback.getBaseActivity());
        builder.setTitle(R.string.confirmation);
        builder.setMessage(R.string.are_you_delete_note);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.cancel_btn, null);
        builder.setPositiveButton(R.string.ok_btn, new DeleteNoteConfirmListener(this));
        builder.show();
    }
}
