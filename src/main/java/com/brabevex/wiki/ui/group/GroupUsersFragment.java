/*
 * Lists the members of one Group page by page and lets the user edit the group, remove members and
 * add new ones. pageCounter is shared with WokerListCallback: loadWokers requests the current
 * page, and the callback advances the counter, replacing the adapter's list for page 1 and
 * appending later pages. Removal runs through WokerActionCallback, the confirm dialog and
 * RemoveWokerClickListener; adding opens a search screen whose return resets paging and reloads. A
 * new group picture arrives through the MediaCaptureFragment hooks and is drawn into the edit
 * dialog's icon.
 */
package com.brabevex.wiki.ui.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.MediaCaptureFragment;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;
import app.graph.ImageLoader;
import app.wiki.adapter.WorkerSearchAdapter;
import app.navigation.GroupHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GroupUsersFragment extends MediaCaptureFragment implements android.view.View.OnClickListener{
	
	Group group;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    WorkerSearchAdapter adapter;
	SwipyRefreshLayout refreshLayout;
	/**
	 * Page to request next. It starts at 1, is reset to 1 when the search screen returns, and only
	 * WokerListCallback advances it; after pages 1 and 2 have loaded it holds 3.
	 */
	AtomicInteger pageCounter;
	private ImageView groupPic;

	TextView nameView;

	/**
	 * Points at the icon in the most recently opened edit dialog; it is null until then, so bitmap
	 * and Uri updates that arrive earlier are dropped.
	 */
	CircleImageView groupIcon;
	private FloatingActionButton fab;

	final void openGroupSearch() {
		Intent intent = new Intent(activity, BaseHeaderActivity.class);
		intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.GROUP_SEARCH);
		intent.putExtra("group_object", group);
		// The adapter's user list is cast to Serializable, so it must be a serializable list;
		// request code 107 is matched in onActivityResult.
		intent.putExtra("tag_object", (Serializable) adapter.getUsers());
		startActivityForResult(intent, 107);
	}

	final void loadWokers(boolean showProgress) {
		// The header flag set here is cleared by WokerListCallback when the reply arrives.
		setHeaderVisible(showProgress);

		APIManager manager = APIManager.build(ApiEndpoint.GROUP_LIST_WOKERS);
		URLUtil.setUrlParam( manager, "me", group.getId(), pageCounter.get());

		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType( List.class, UserBase.class),
				Void.class));

		activity.createAsyncTask(manager, new WokerListCallback(this));
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		super.onBitmapReady(bitmap);
		
		if(groupIcon != null){
			// post runs the update on the view's UI thread, whatever thread delivered the bitmap.
			groupIcon.post(new SetBitmapRunnable(this, bitmap));
		}
	}

	public void showRemoveDialog(UserBase worker, Callback<Boolean> callback) {
		AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
		builder.setMessage(String.format(getString(R.string.remove_woker_from_group), worker.getFirstName(), group.getName()));
		builder.setNegativeButton(R.string.cancel_btn, null);
		// Confirming sends the delete request through the listener; cancel only closes the dialog.
		builder.setPositiveButton(R.string.ok_btn, new RemoveWokerClickListener(this, callback, worker));
		builder.show();
	}
	
	@Override
	public void onUriFailed(Uri uri) {
		if(groupIcon != null){
			groupIcon.setTag(uri);
		}
	}
	
	@Override
	public Context getContext() {
		return activity;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Media picker results are handled by the superclass and must not reach the switch below.
		if(isMediaRequestCode(requestCode)){
			return;
		}
		switch (requestCode) {
			case 107:
				// Back from the search screen: members may have changed, so paging restarts at 1
				// and the next reply replaces the whole list.
				pageCounter.set(1);
				loadWokers(true);
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.group_pic:
			case R.id.pen_btn:
				
				View dialogView = GroupHelper.createGroupDialog(activity, group, new GroupInfoCallback(this));
				dialogView.findViewById(R.id.group_pic).setOnClickListener(new GroupPicClickListener(this));
				dialogView.findViewById(R.id.camera_IV).setOnClickListener(new CameraClickListener(this));
				// Kept so later picture results update this dialog's icon, not the screen's own
				// group picture.
				groupIcon = (CircleImageView) dialogView.findViewById(R.id.group_pic);
				
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = (Group) getArguments().getSerializable("group_object");

		// Created here, before onCreateView calls loadWokers, which reads it.
		pageCounter = new AtomicInteger(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_group_users, container, false);

		rootView.findViewById(R.id.pen_btn).setOnClickListener(this);
		nameView = (TextView) rootView.findViewById(R.id.name_TV);
		nameView.setText(group.getName());
        groupPic = (ImageView) rootView.findViewById(R.id.group_pic);
		groupPic.setOnClickListener(this);
        if (group.getIcon()!=null)
            ImageLoader.showUrlResized(activity, group.getIcon(), groupPic, R.mipmap.wikimaster_logo);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new WorkerSearchAdapter( activity, new WokerActionCallback(this));
        recyclerView.setAdapter(adapter);
		
		refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
		// Only bottom swipes are taken, which matches the direction check in
		// BottomRefreshListener.
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
		refreshLayout.setOnRefreshListener(new BottomRefreshListener(this));
		
		fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
		fab.setOnClickListener(new SearchClickListener(this));

		refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
		refreshLayout.setRefreshing(false);
		// The layout starts disabled; WokerListCallback enables the swipe once a page has data.
		refreshLayout.setEnabled(false);

		loadWokers(true);
		
		return rootView;
	}
	
    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching the adapter and animator drops the RecyclerView's hold on them once the
            // view is gone.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroyView();
    }
}
