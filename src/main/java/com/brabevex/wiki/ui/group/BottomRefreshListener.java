/*
 * Loads the next page of group members when the user swipes at the bottom, passing false to
 * loadWokers, since the swipe shows its own spinner.
 */
package com.brabevex.wiki.ui.group;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class BottomRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

	final
	GroupUsersFragment fragment;

	BottomRefreshListener(GroupUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection mode) {
		if (mode == SwipyRefreshLayoutDirection.BOTTOM) {
			fragment.loadWokers(false);
		}
	}
}
