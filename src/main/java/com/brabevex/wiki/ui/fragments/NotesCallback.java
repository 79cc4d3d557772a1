/*
 * Reacts to the result of a Notes list request made for a TagArticleFragment. On success it asks
 * the fragment to open the notes screen without using the returned list. On error it shows a popup
 * and does not use the error text. The other callbacks pass straight to CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.realm.Notes;

import app.callback.CallbackHelper;
import app.callback.Callback;

import java.util.List;

/**
 * Notes Callback
 */
class NotesCallback implements Callback<List<Notes>> {

	final TagArticleFragment owner;

	NotesCallback(TagArticleFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(String error) {
		AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) owner.activity);
		builder.setView(R.layout.layout_create_note_popup);
		// Back presses and outside touches cannot close the dialog, so the button wired below is
		// the only way out.
		builder.setCancelable(false);
		AlertDialog dialog = builder.show();
		// findViewById only finds the button after show() has built the dialog's content, which is
		// why the listener is attached here.
		dialog.findViewById(R.id.oky_btn).setOnClickListener(v -> dialog.dismiss());
	}

	@Override
	public void onSuccess(List<Notes> data) {
		// Load note frag
		owner.openFragment(FragmentFactory.WOKFragment.NOTES);
	}

	@Override
	public void onMessage(String message) {
		CallbackHelper.finishCallbackWith(this, message);
	}

	@Override
	public void onStart2() {
		CallbackHelper.finishCallback(this);
	}

	@Override
	public void onFinish() {
		CallbackHelper.startCallback(this);
	}
}
