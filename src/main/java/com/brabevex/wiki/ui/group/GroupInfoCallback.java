/*
 * Receives the edited Group from the dialog that GroupUsersFragment.onClick builds with
 * GroupHelper, and writes its name into the fragment's label. The other callbacks are passed to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui.group;

import android.net.Uri;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.Group;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.graph.ImageLoader;

class GroupInfoCallback implements Callback<Group> {

	final GroupUsersFragment fragment;

	GroupInfoCallback(GroupUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Group data) {
		fragment.nameView.setText(data.getName());
		// onUriFailed stores a Uri in the dialog icon's tag; only when such a Uri is present is it
		// loaded here, with the app logo as placeholder.
		if (fragment.groupIcon.getTag() instanceof Uri) {
			ImageLoader.showUrlResized(fragment.activity, fragment.groupIcon.getTag().toString(), fragment.groupIcon, R.mipmap.wikimaster_logo);
		}
	}
	
	@Override
	public void onError(String error) {
		CallbackHelper.startCallbackWith(this, error);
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
