/*
 * Shows a tag's name, icon and language flag above a list of groups supplied by GroupListAdapter,
 * with a button labelled for sending a group invite. onCreate reads the tag from arguments and
 * must run before onCreateView uses it. Button clicks go to BaseFragment.onClick, and swipes on
 * the refresh layout ask the adapter for more groups.
 */
package com.brabevex.wiki.ui.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.realm.WikiTag;

import thumb.url.AppUtils;
import app.wiki.adapter.GroupListAdapter;
import app.navigation.WikiLauncher;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupInviteFragment extends BaseFragment implements View.OnClickListener, GroupListAdapter.GroupInviteCallback{
	private WikiTag tag;
	private SwipyRefreshLayout refreshLayout;
	
	@Override
	public void restoreFromArguments() {
		super.restoreFromArguments();
		
		// These controls belong to the host activity, not this fragment's view, so they are looked
		// up there.
		activity.findViewById(R.id.heart_IV).setVisibility(View.GONE);
		activity.findViewById(R.id.favorite_btn).setVisibility(View.GONE);
		
	}
	
	@Override
	public void showEmptyState() {
		super.showEmptyState();
		// An empty list stops any swipe in progress so the spinner does not keep running.
		refreshLayout.setRefreshing(false);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Arguments must hold a WikiTag under "tag_object"; onCreateView reads its fields without
		// a check.
		tag = (WikiTag) getArguments().getSerializable("tag_object");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_invite, container,
				false);

		Button finishButton = (Button) view.findViewById(R.id.finish_btn);
		ImageButton langButton = (ImageButton) view.findViewById(R.id.lang_btn);
		TextView tagNameView = (TextView) view.findViewById(R.id.tag_name_TV);
		CircleImageView tagIconView = (CircleImageView) view.findViewById(R.id.tag_icon);
		
		tagNameView.setText(tag.getName());
		WikiLauncher.loadImage(activity, tag.getIcon(), tagIconView);
		// getLanguageId returns a boxed number, so intValue unwraps it to pick the flag drawable.
		langButton.setImageResource(AppUtils.getFlagResource(tag.getLanguageId().intValue()));
		finishButton.setText(R.string.send_group_invite);
		finishButton.setOnClickListener(this);
		
		view.findViewById(R.id.lang_Btn).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.search_logo).setVisibility(View.INVISIBLE);
		
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// The adapter reports back through this fragment as its GroupInviteCallback.
		GroupListAdapter adapter = new GroupListAdapter(this);
		recyclerView.setAdapter(adapter);
		
		refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
		refreshLayout.setOnRefreshListener(new InviteRefreshListener(this, adapter));
		
		
		return view;
	}
	
}
