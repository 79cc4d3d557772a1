/*
 * Passes the member adapter's edit request to GroupUsersFragment's remove dialog, together with
 * the adapter's callback, which hears when the user confirms.
 */
package com.brabevex.wiki.ui.group;

import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.Callback;
import app.wiki.adapter.WorkerSearchAdapter;

class WokerActionCallback implements WorkerSearchAdapter.GroupEditCallback {

	final GroupUsersFragment fragment;

	WokerActionCallback(GroupUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void editUser(UserBase worker, Callback<Boolean> callback) {
		fragment.showRemoveDialog(worker, callback);
	}

}
