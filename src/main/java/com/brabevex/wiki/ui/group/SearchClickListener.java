/*
 * Opens the member search screen from the floating action button of GroupUsersFragment.
 */
package com.brabevex.wiki.ui.group;

import android.view.View;

class SearchClickListener implements android.view.View.OnClickListener{

	final
	GroupUsersFragment fragment;

	SearchClickListener(GroupUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openGroupSearch();
	}

}
