/*
 * Shows Facebook friends in a grid for inviting, fed from CIActivity's friends cache in pages of
 * 20. On creation it appends from the cache when that has entries; otherwise it asks
 * CIActivity.fetchFriends, whose results come back through refreshFriendsFragment into
 * appendFriends. Selections live in the adapter. The invite button opens a Facebook share whose
 * result FbInviteCallback handles, and pressing back with friends selected asks whether to send,
 * where cancelling clears the selection.
 */
package com.brabevex.wiki.ui.challenge2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;

import app.categories.FacebookManager;
import app.wiki.adapter.FriendsInviteAdapter;

import logging.core.Logger;

import java.util.List;

public class FBFriendsFragment extends BaseMapFragment implements View.OnClickListener {

    ImageButton clearButton;

    EditText searchEditText;

    /**
     * The views and adapter are package-private so that the listener and callback classes in this
     * package can reach them.
     */
    FriendsInviteAdapter adapter;

    SwipyRefreshLayout refreshLayout;


    public interface FBFriendsCallback {
    }

    /**
     * Largest number of friends appendFriends adds in one call.
     */
    private final int pageSize = 20;

    /**
     * Runs on the invite button: gathers the adapter's selected ids and starts the invite.
     */
    private void loadFriends() {
        List<String> ids = adapter.getSelectedIds();
        inviteFriends(ids);
    }
    public static FBFriendsFragment newInstance() {
        FBFriendsFragment fragment = new FBFriendsFragment();
        return fragment;
    }

    /**
     * The share uses the localized invite title and message; FbInviteCallback handles success and
     * error.
     */
    void inviteFriends(List<String> ids) {
        FacebookManager.getInstance().share(activity, activity.getString(R.string.invite_friend_wokwiki), activity.getString(R.string.fb_invitation_msg), new FbInviteCallback(this));
    }

    /**
     * With any friend selected, back is consumed and a dialog asks to send the invites; with none
     * selected, the base class decides.
     */
    @Override
    public boolean shouldHandleBack() {
        if (!adapter.isNoneSelected()) {
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
            builder.setMessage(R.string.send_invite_to_marked_friends);
            builder.setNegativeButton(R.string.cancel_btn, new CancelClickListener(this));
            builder.setPositiveButton(R.string.ok_btn, new ConfirmClickListener(this));
            builder.show();

            return true;
        } else {
            return super.shouldHandleBack();
        }
    }

    /**
     * Only a CIActivity host can supply friends; under any other host nothing is requested.
     */
    public void requestFriends() {
       if(activity instanceof CIActivity) {
           ((CIActivity)activity).fetchFriends(new RefreshCallback(this));
       }
    }

    /**
     * Adds the next slice of users after those already in the adapter, so users must keep the
     * adapter's entries as its prefix. Example: the adapter holds 40 and users has 55, so
     * remainder is 15 and subList(40, 55) is added; with 100 users only 40 to 60 is added. When
     * users holds no more than the adapter, the bottom refresh stops and is disabled, and nothing
     * here re-enables it.
     */
    public void appendFriends(List<UserBase> users) {
        int startIndex = adapter.getItemCount();
        int endIndex = users.size();
        if (endIndex > startIndex) {
            int remainder = endIndex - startIndex;
            endIndex = remainder > pageSize ? startIndex + pageSize : startIndex + remainder;
            adapter.addUsers(users.subList(startIndex, endIndex));
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        Logger.log("RequestCode:" + requestCode + "ResponseCode:" + responseCode);
        if (data != null && data.getExtras() != null) {
            Logger.log("Extras:%s", data.getExtras().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_invite_btn:
                loadFriends();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frmView = inflater.inflate(R.layout.fragment_fb_ci, container, false);

        // The search box and clear button come from the activity's layout, not this fragment's, so
        // they are shared with whatever fragment fills the container; this fragment attaches its
        // own listeners to them.
        searchEditText = (EditText) activity.findViewById(R.id.searchET);
        searchEditText.setHint(com.brabevex.wiki.R.string.search_wokers_challenge);

        clearButton = (ImageButton) activity.findViewById(com.brabevex.wiki.R.id.search_stop_btn);

        clearButton.setOnClickListener(new ClearSearchListener(this));

        searchEditText.addTextChangedListener(new FriendFilterTextWatcher(this));

        RecyclerView recyclerView = (RecyclerView) frmView.findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.getResources().getInteger(R.integer.tag_user_colNum)));

        adapter = new FriendsInviteAdapter(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipyRefreshLayout) frmView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setOnRefreshListener(new BottomRefreshListener(this));
        frmView.findViewById(R.id.fb_invite_btn).setOnClickListener(this);
        // A non-empty cache shows its first page directly and hides the header; an empty cache
        // triggers a Facebook request.
        if(activity instanceof CIActivity && ((CIActivity)activity).loadFooterData() != null && !((CIActivity)activity).loadFooterData().isEmpty()) {
            setHeaderVisible(false);
        appendFriends(((CIActivity)activity).loadFooterData());
        } else {
        requestFriends();
        }
        return frmView;
    }
}
