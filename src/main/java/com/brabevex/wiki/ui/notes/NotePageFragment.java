/*
 * Shows one pager page holding a single note's text with copy, create, edit and delete buttons.
 * newInstance stores the note id in the arguments and sets the callback. onCreateView loads the
 * note, takes the starting edit state from the callback, and posts a refresh that fills the text
 * and applies that state. The edit button toggles editing and saves changed text when editing
 * ends; create goes out through the callback, and delete does too, but only after a confirmation
 * dialog.
 */
package com.brabevex.wiki.ui.notes;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.realm.Notes;

import app.navigation.NoteRepository;
import thumb.url.AppUtils;
import thumb.url.ViewCapture;

public class NotePageFragment extends BaseFragment implements View.OnClickListener {


    private EditText noteText;
    private View copyButton, createButton, editButton, deleteButton;
    interface NotePageCallback {
        void onNoteDeleted(Notes note1);

        void onNoteAddRequested(Notes note);

        void onNoteUpdated(Notes note);
        boolean isEditMode();
    }

    NotePageCallback callback;
    Notes note;
    /**
     * Per-page edit state, seeded from the callback in onCreateView and flipped by the edit
     * button.
     */
    private boolean editing;

    final void refreshText() {
        noteText.setText(note.getNoteText());
        setEditMode(editing);
    }

    public static BaseFragment newInstance(NotePageCallback callback, String noteId) {
        NotePageFragment f = new NotePageFragment();
        Bundle b = new Bundle();
        // The id is the only state kept in the arguments, so the note is looked up again each time
        // the view is created.
        b.putString("note.id", noteId);
        f.setArguments(b);
        f.callback = callback;
        return f;
    }

    private void setEditMode(boolean enable) {
        noteText.setFocusableInTouchMode(enable);
        if (enable) {
            noteText.requestFocus();
            // Entering edit mode reloads the stored note text, replacing whatever the field held.
            noteText.getText().clear();
            noteText.getText().append(note.getNoteText());
            AppUtils.showKeyboard((Context) activity);
        } else {
            noteText.clearFocus();
          AppUtils.hideKeyboard(activity);
        }
        noteText.setTextColor(activity.getResources().getColor(enable ? R.color.LightGrey : R.color.Black));
        // A resource of 0 removes the background, so the text shows without a border outside edit
        // mode.
        noteText.setBackgroundResource(enable ? R.drawable.border_grey : 0);
        // While editing, copy, create and delete are disabled and dimmed to a quarter opacity; the
        // edit button stays active because it ends editing.
        copyButton.setEnabled(!enable);
        copyButton.setAlpha(enable ? .25f : 1f);
        createButton.setEnabled(!enable);
        createButton.setAlpha(enable ? .25f : 1f);
        deleteButton.setEnabled(!enable);
        deleteButton.setAlpha(enable ? .25f : 1f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_btn:
               ViewCapture.copyToClipboard(activity,"Wikipedia article note",note.getNoteText());
                break;

            case R.id.create_btn:
                callback.onNoteAddRequested(note);
                break;

            case R.id.edit_btn:
                if (editing) {
                    // Saves only when leaving edit mode and the text changed. For example, stored
                    // "abc" with field "abcd" writes "abcd" and refreshes the header date, while
                    // an unchanged field skips the write.
                    if (!note.getNoteText().contentEquals(noteText.getText())) {
                        NoteRepository.updateNote(activity, note, noteText.getText().toString());
                        callback.onNoteUpdated(note);
                    }
                }
                editing = !editing;
                setEditMode(editing);
                break;

            case R.id.delete_btn:
                AlertDialog.Builder dialogBuilder = DialogHelper.createAlertBuilder((Context) activity);
                dialogBuilder.setTitle(R.string.confirmation);
                dialogBuilder.setMessage(R.string.are_you_delete_note);
                // A null listener lets Cancel just dismiss the dialog.
                dialogBuilder.setNegativeButton(R.string.cancel_btn, null);
                dialogBuilder.setPositiveButton(R.string.ok_btn,new DeleteConfirmListener(this));
                dialogBuilder.show();
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_note_detail_page, container, false);
        noteText = ((EditText) rootView.findViewById(R.id.note_text_ET));
        copyButton = rootView.findViewById(R.id.copy_btn);
        createButton = rootView.findViewById(R.id.create_btn);
        editButton = rootView.findViewById(R.id.edit_btn);
        deleteButton = rootView.findViewById(R.id.delete_btn);
        copyButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // After a framework re-creation the callback is taken from the hosting NoteDetailsFragment.
        if (callback == null) {
            callback = (NotePageCallback) getParentFragment();
        }
        note = NoteRepository.findById(getArguments().getString("note.id"));
        editing = callback.isEditMode();

        // Posted so refreshText runs after onCreateView returns, once the note above has been
        // loaded and the views are bound.
        rootView.post(new PageTextRefreshRunnable(this));
        return rootView;
    }
}
