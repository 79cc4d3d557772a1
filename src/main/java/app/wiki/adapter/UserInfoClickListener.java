/*
 * Click listener for a FriendsInviteAdapter row that hands the clicked view, the holder and the
 * user captured at construction to owner.bindInviteRow.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.connectionlayer.realm.UserBase;

class UserInfoClickListener implements View.OnClickListener {
	final FriendsInviteAdapter owner;
	final FriendsInviteAdapter.FBViewHolder holder;
	final UserBase user;

	UserInfoClickListener(FriendsInviteAdapter friendsInviteAdapter, FriendsInviteAdapter.FBViewHolder viewHolder, UserBase userBase) {
		owner = friendsInviteAdapter;
		holder = viewHolder;
		user = userBase;
	}

	@Override
	public void onClick(View view) {
		owner.bindInviteRow(view, holder, user);
	}
}
