/*
 * Activity whose header holds a title, back and menu buttons and a logo, inflated into the header
 * stub in onCreate before any header view is looked up. showFragmentFromIntent creates screens
 * with FragmentFactory, hands them the intent extras as arguments and clears the notification
 * named in those extras. Keyboard and drawer callbacks swap the soft-key icon with the left header
 * buttons. A long press on the header opens the top-bar context menu or takes a snapshot directly.
 */
package com.brabevex.wiki.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import thumb.url.AppUtils;
import app.navigation.Navigator;

import com.brabevex.wiki.R;

import logging.core.Logger;

/**
 * Activity with the header_sub header (title, back and menu buttons). It shows the fragment named
 * by the "wok_fragment_type" extra on first create and on every new intent.
 */
public class BaseHeaderActivity extends NavBaseActivity 
{
	/**
	 * Header views found in onCreate; the back and menu buttons are null-checked before use, and
	 * setTitle(CharSequence) looks the title up again when it is missing.
	 */
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton menuButton;

	/**
	 * Cancels the notification whose id is stored as "notification_num", so opening a screen from
	 * a notification removes it.
	 */
	private void cancelNotification(Bundle extras) {
		if (extras != null && extras.containsKey("notification_num")) {
			NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nManager.cancel(extras.getInt("notification_num"));
		}
	}

	@Override
	public void onKeyboardClosed() {
		super.onKeyboardClosed();
		findViewById(R.id.softKey_icon).setVisibility(View.GONE);
		findViewById(R.id.sHeader_left_btns).setVisibility(View.VISIBLE);
		onOptionToggled(true);

	}

	/**
	 * Mirror of onKeyboardClosed: while typing, the soft-key icon, which hides the keyboard on
	 * click, takes the place of the left header buttons.
	 */
	@Override
	public void onKeyboardOpened() {
		super.onKeyboardOpened();
		onOptionToggled(false);
		findViewById(R.id.softKey_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.sHeader_left_btns).setVisibility(View.GONE);

	}

	/**
	 * An intent without a screen type changes nothing. Passing all extras as arguments lets
	 * BaseFragment.restoreFromArguments bind the toolbar and title to the same type.
	 */
	protected void showFragmentFromIntent(Intent intent) {
		FragmentFactory.WOKFragment type = (FragmentFactory.WOKFragment) intent.getSerializableExtra("wok_fragment_type");
		if (type != null) {
			BaseFragment fragment = FragmentFactory.createFragment(type);
			fragment.setArguments(intent.getExtras());
			replaceFragment(fragment, true, false);
			cancelNotification(intent.getExtras());
		}
	}


	/**
	 * With a screen type in the bundle, starts a fresh BaseHeaderActivity carrying it plus
	 * "flag_back_home"; otherwise opens the home screen.
	 */
	@Override
	protected void onRestoreFallback(Bundle bundle) {
		if (bundle != null && bundle.containsKey("wok_fragment_type")) {
			Intent intent = new Intent(BaseHeaderActivity.this, BaseHeaderActivity.class);
			intent.putExtra("flag_back_home", true);
			intent.putExtras(bundle);
			startActivity(intent);

		} else {
			Navigator.openHome(BaseHeaderActivity.this, true);

		}
	}

	/**
	 * The logo shows only for back-button screens that are not full screen.
	 */
	@Override
	public void setToolbarMode(FragmentFactory.WOKFragment mode) {
		super.setToolbarMode(mode);
		if(mode.isBackButton() && !mode.isFullScreen()){
			findViewById(R.id.wok_logo).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.wok_logo).setVisibility(View.GONE);
		}

	}

	/**
	 * Fed with isDrawer() from BaseFragment.bindFragment; INVISIBLE keeps the menu button's space
	 * so the header layout does not shift.
	 */
	@Override
	public void onNotificationToggled(boolean notificationVisible) {
		if (menuButton != null) {
			menuButton.setVisibility(notificationVisible ? View.INVISIBLE : View.VISIBLE);
		}

	}

	/**
	 * Any visibility is applied to the back button, but only VISIBLE touches the logo, hiding it;
	 * other values leave the logo as setToolbarMode set it.
	 */
	@Override
	public void setFullscreenFlag(int visibility) {
		if(backButton != null){
			backButton.setVisibility(visibility);
		}
		if(visibility == View.VISIBLE){
			findViewById(R.id.wok_logo).setVisibility(View.GONE);
		}
	}

	/**
	 * Opening hides the keyboard and restores the left buttons; closing reopens the keyboard and
	 * shows the soft-key icon instead.
	 */
	@Override
	public void onDrawerAnimating(boolean isOpening) {
		onOptionToggled(isOpening);
		if (isOpening) {
			AppUtils.hideKeyboard(this);
			findViewById(R.id.softKey_icon).setVisibility(View.GONE);
			findViewById(R.id.sHeader_left_btns).setVisibility(View.VISIBLE);
		} else {
			AppUtils.showKeyboard((Context) this);
			findViewById(R.id.softKey_icon).setVisibility(View.VISIBLE);
			findViewById(R.id.sHeader_left_btns).setVisibility(View.GONE);

		}
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.sHeader_backBtn:
			onBackPressed();
			break;
		case R.id.searchET:
			AppUtils.showKeyboard((Context) this);
			break;
		case R.id.softKey_icon:
			AppUtils.hideKeyboard(this);
			break;
		case R.id.wok_logo:
			openWikiInfo();
			break;
		case R.id.sHeader_menuBtn:
			openRightDrawer();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Cancel and snapshot both report the item as handled; any other item goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.cancel_btn:
			break;
		case R.id.snap_action:
			takeSnapshot();
			break;

		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);

	}
	/**
	 * The header must be inflated before the findViewById calls. The fragment is created only on a
	 * fresh start, because after recreation the fragment manager restores the existing one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		getHeaderStub().setLayoutResource(R.layout.header_sub);
		View view  = getHeaderStub().inflate();
		titleView = (TextView) findViewById(R.id.sHeader_title);
		backButton = (ImageButton) findViewById(R.id.sHeader_backBtn);
		 menuButton = (ImageButton) findViewById(R.id.sHeader_menuBtn);
		registerForContextMenu(view);
		if (savedInstanceState == null) {
			showFragmentFromIntent(getIntent());
		}
	}

	/**
	 * When the active fragment is not a BaseFragment offering a context menu, a snapshot is taken
	 * immediately and no menu items are added.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		switch (view.getId()) {
		case R.id.header_layout:
			Fragment fragment=getActiveFragment();
			if(fragment instanceof BaseFragment &&((BaseFragment)fragment).hasContextMenu()) {
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.topbar_context_menu, menu);
			}else {
				takeSnapshot();
			}
			break;

		
		default:
			break;
		}

	}

	/**
	 * A new intent delivered to this instance replaces the shown fragment the same way as the
	 * first create.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showFragmentFromIntent(intent);
		Logger.log("OnNewIntent Called:");
	}
	
	/**
	 * Returns the header stub height, or 0 without a stub; BaseFragment.onCreate stores it as
	 * headerHeight.
	 */
	public int createFragmentIntent() {
		if(getHeaderStub() == null)
			return 0;
		else{
			return getHeaderStub().getHeight();
		}
			
	}
	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		titleView.setText(titleId);
	}
	/**
	 * Unlike the int overload, this one tolerates a missing title view: it looks the view up
	 * lazily and skips the update if the view is still absent.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if(titleView == null)
			titleView = (TextView) findViewById(R.id.sHeader_title);
		if(titleView != null)
			titleView.setText(title);
	}
	@Override
	public CharSequence getTitleText(){
		return titleView.getText();
	}
}
