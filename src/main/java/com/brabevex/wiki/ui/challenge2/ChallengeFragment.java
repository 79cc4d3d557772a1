/*
 * Runs a five-tab bar of radio buttons that decides which list the hosting activity shows,
 * together with the search field and a floating button that is visible only on the group tab.
 * onCreateView wires every button to this fragment's onClick. onClick either switches tabs through
 * selectTab or, when the tapped id equals the value the activity's setupFooterGrid returns,
 * reloads the map fragment in the container instead. selectTab always calls resetTabs first, so a
 * tab's look depends only on the last selection. Captured bitmaps from the media-capture base
 * class are handed to a runnable posted on the avatar view.
 */
package com.brabevex.wiki.ui.challenge2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.MediaCaptureFragment;

import app.callback.NamedItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

import me.grantland.widget.AutofitHelper;

public class ChallengeFragment extends MediaCaptureFragment implements View.OnClickListener {

	private RadioButton masterButton, wokersButton, fbButton;
	RadioButton randomButton;
	private RadioButton groupButton;

	private View searchView;

	private FloatingActionButton fab;

	CircleImageView avatar;

	/**
	 * Has an effect only when a fragment manager exists and the container holds a BaseMapFragment.
	 * Any other fragment, or none, makes this call a no-op.
	 */
	private void refreshCurrentFragment() {
		if (getFragmentManager() != null
				&& getFragmentManager().findFragmentById(
						R.id.ci_fragment_container) instanceof BaseMapFragment)
			((BaseMapFragment) getFragmentManager().findFragmentById(
					R.id.ci_fragment_container)).reload();
	}

	/**
	 * Returns every tab to blue text on a transparent background (color 0), and shows the FAB only
	 * for the group tab. Callers must highlight the chosen tab afterwards; calling this alone
	 * leaves no tab highlighted.
	 */
	final void resetTabs(int tabId) {
		fab.setVisibility(tabId == R.id.group_btn ? View.VISIBLE : View.GONE);
		masterButton.setTextColor(getResources().getColor(R.color.Blue));
		masterButton.setBackgroundColor(0);
		wokersButton.setTextColor(getResources().getColor(R.color.Blue));
		wokersButton.setBackgroundColor(0);
		fbButton.setTextColor(getResources().getColor(R.color.Blue));
		fbButton.setBackgroundColor(0);
		randomButton.setTextColor(getResources().getColor(R.color.Blue));
		randomButton.setBackgroundColor(0);
		groupButton.setTextColor(getResources().getColor(R.color.Blue));
		groupButton.setBackgroundColor(0);
	}

	public void setSearchVisibility(int visibility) {
		// searchView is assigned in onCreateView, so calls made before then are ignored instead of
		// throwing.
		if (searchView != null)
			searchView.setVisibility(visibility);
	}

	/**
	 * Nearby mode shows the search field, which the nearby map filters its markers with.
	 */
	final void setNearbyMode(boolean nearby) {
		setSearchVisibility(nearby ? View.VISIBLE : View.GONE);
	}

	/**
	 * Each case highlights its own button, sets the search visibility and, if the activity is a
	 * CIActivity, tells it what to show. The outer tabs use rounded left and right backgrounds;
	 * the inner tabs use a square one. An id that is not listed still runs resetTabs, which leaves
	 * every tab unselected.
	 */
	public void selectTab(int id) {
		resetTabs(id);
		switch (id) {
		case R.id.master_btn:
			masterButton
					.setTextColor(getResources().getColor(R.color.white));
			masterButton
					.setBackgroundResource(R.drawable.round_left_blue_selected);
			setSearchVisibility(View.VISIBLE);

			if (activity instanceof CIActivity) {
				((CIActivity) activity).showMasters();
			}
			break;
		case R.id.wokers_btn:
			wokersButton
					.setTextColor(getResources().getColor(R.color.white));
			wokersButton
					.setBackgroundResource(R.drawable.bg_blue_no_round);
			setSearchVisibility(View.VISIBLE);

			if (activity instanceof CIActivity) {
				((CIActivity) activity).showFriends();
			}
			break;
		// Unlike the other tabs, this one only asks the activity to update its pending count and
		// requests no list.
		case R.id.fb_btn:
			fbButton.setTextColor(getResources()
					.getColor(R.color.white));
			fbButton.setBackgroundResource(R.drawable.bg_blue_no_round);
			setSearchVisibility(View.VISIBLE);

			if (activity instanceof CIActivity) {
				((CIActivity) activity).updatePendingCount();
			}
			break;

		case R.id.random_btn:
			randomButton.setTextColor(getResources().getColor(
					R.color.white));
			randomButton.setBackgroundResource(R.drawable.bg_blue_no_round);
			// Random is the only tab that hides the search field.
			setSearchVisibility(View.GONE);

			if (activity instanceof CIActivity) {
				((CIActivity) activity).showRandom();
			}
			break;
		case R.id.group_btn:

			groupButton.setTextColor(getResources()
					.getColor(R.color.white));
			groupButton
					.setBackgroundResource(R.drawable.round_right_blue_selected);
			setSearchVisibility(View.VISIBLE);

			if (activity instanceof CIActivity) {
				((CIActivity) activity).showGroups();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.master_btn:
		case R.id.wokers_btn:
		case R.id.fb_btn:
		case R.id.random_btn:
		case R.id.group_btn:
			// The activity is cast here without an instanceof check, so it must be a CIActivity.
			// Tapping the tab whose id matches setupFooterGrid reloads the current map instead of
			// reselecting that tab.
			if (v.getId() != ((CIActivity) activity).setupFooterGrid())
				selectTab(v.getId());
			else {
				refreshCurrentFragment();
			}
			// The random tab's text is reset after every tab click, whichever tab was tapped.
			randomButton.setText(R.string.random);
			break;
		}
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		super.onBitmapReady(bitmap);
		// avatar is package-visible and is not set in this class, so the bitmap is dropped while
		// it is null. post queues the runnable on the view's UI thread.
		if (avatar != null) {
			avatar.post(new SetBitmapRunnable(this, bitmap));
		}
	}

	@Override
	public void onUriFailed(Uri uri) {
		// On failure the uri is kept as the avatar's tag rather than shown.
		if (avatar != null)
			avatar.setTag(uri);
	}

	@Override
	public Context getContext() {
		// Returns the activity field instead of the framework's context.
		return activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ci, container, false);
		masterButton = (RadioButton) v.findViewById(R.id.master_btn);
		wokersButton = (RadioButton) v.findViewById(R.id.wokers_btn);
		fbButton = (RadioButton) v.findViewById(R.id.fb_btn);
		randomButton = (RadioButton) v.findViewById(R.id.random_btn);
		groupButton = (RadioButton) v.findViewById(R.id.group_btn);

		masterButton.setOnClickListener(this);
		wokersButton.setOnClickListener(this);
		fbButton.setOnClickListener(this);
		randomButton.setOnClickListener(this);
		// Only the random tab has a long-click listener as well as a click listener.
		randomButton.setOnLongClickListener(new TabLongClickListener(this));
		groupButton.setOnClickListener(this);

		AutofitHelper.create(masterButton);
		AutofitHelper.create(wokersButton);
		AutofitHelper.create(fbButton);
		AutofitHelper.create(randomButton);
		AutofitHelper.create(groupButton);
		searchView = v.findViewById(R.id.search_view);
		fab = (FloatingActionButton) v.findViewById(R.id.fab);
		fab.setOnClickListener(new CreateGroupClickListener(this));
		// This must come after fab and searchView are found, because resetTabs and
		// setSearchVisibility use them. As a result, the view starts on the random tab with search
		// hidden and the activity asked to showRandom.
		selectTab(R.id.random_btn);

		return v;
	}

	/**
	 * Extends Serializable, so an implementation can be stored in a Bundle or an Intent extra.
	 */
	public interface ChallengeCallback extends Serializable {
		void onChallengeSelected(NamedItem item);
	}

}
