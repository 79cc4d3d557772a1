/*
 * Asks the group list adapter for its next batch on every swipe; the direction passed in is
 * ignored, so a swipe at either end loads more.
 */
package com.brabevex.wiki.ui.group;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import app.wiki.adapter.GroupListAdapter;

class InviteRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
	
	final GroupInviteFragment fragment;
	final GroupListAdapter adapter;

	InviteRefreshListener(GroupInviteFragment fragment, GroupListAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection mode) {
		adapter.loadMore();
	}

}
