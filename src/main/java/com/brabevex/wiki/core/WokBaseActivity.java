/*
 * Base activity that the app's screens extend. It ties together request tasks, runtime permission
 * prompts, screenshot capture and sharing, keyboard detection and screen tracking. Requests go
 * through startTask, which keeps the latest task so that launching another activity or destroying
 * this one cancels it. Work that must run later or off a broadcast is posted as Message codes to
 * BaseActivityHandler, which calls back into this activity's hooks. Permission denials store an
 * ignore count of 10 per permission name, and consumeIgnoredPermission checks it before any prompt
 * is shown. Most hook methods here are empty or return null, and subclasses fill them in.
 */
package com.brabevex.wiki.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.model.WOKerBase;
import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.model.WikipediaSearchItem;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ChatMessage;
import com.brabevex.wiki.model.LevelInfoMore;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.ui.OnBoardingActivity;
import com.brabevex.wiki.ui.fragments.HomeFragment;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.WOKWikiApp;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.AnalyticsLogger;
import app.graph.LanguageManager;
import app.base.common.listener.ContextProvider;
import thumb.url.AppUtils;
import thumb.url.ImageUtil;
import thumb.url.ViewCapture;
import app.callback.ActivityCallback;
import app.callback.ApiRequest;
import app.callback.Callback;
import app.callback.ResponseHandler;
import app.request.RequestTask;
import app.request.WikiSearchTask;
import app.wiki.ui.controller.BackPressHandler;
import app.navigation.AccountUtils;
import app.navigation.Navigator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import logging.core.Logger;

public abstract class WokBaseActivity extends AppCompatActivity implements ActivityCallback, ContextProvider {

    /**
     * Fragment type for this activity. setCurrentFragment and onStart copy it into WOKWikiApp, and
     * onStop clears that copy, so the app-wide value follows whichever activity is currently
     * started.
     */
    private FragmentFactory.WOKFragment currentFragment;

    /**
     * Callback that debounceClick runs only when enough time has passed since the previous tap on
     * the same view.
     */
    public interface DebouncedClick {
        void onClick(View v);
    }
    /**
     * Holds only the most recent task from startTask. A newer task replaces the reference without
     * cancelling the older one, so cancelPendingTask can reach only the last task started.
     */
    private RequestTask currentTask;
    /**
     * Created at the top of onCreate, before super.onCreate, so the back-stack listener and the
     * snapshot and share methods can post to it. Those methods fail if called before onCreate.
     */
    BaseActivityHandler handler;
    /**
     * Read once in onCreate from ConnectionUtils.isNetworkAvailable; nothing in this class
     * refreshes it.
     */
    boolean isOnline;
    /**
     * Last keyboard state seen by the global layout listener. The open and close hooks fire only
     * when this value flips, not on every layout pass.
     */
    boolean keyboardOpen = false;
    /**
     * Location-settings resolution waiting for the window to gain focus while HomeFragment is
     * active. It is cleared when the user cancels the prompt, or after startResolutionForResult
     * returns without throwing.
     */
    private ResolvableApiException pendingResolution;
    /**
     * A single receiver instance registered for every action filter in onCreate and unregistered
     * once in onDestroy.
     */
    final BroadcastReceiver notificationReceiver = new EventReceiver(this);


    /**
     * Clears the loading state before showing the generic short error toast.
     */
    public void showError() {
        setLoading(false);
        AppUtils.makeStyledToast(this,
                R.string.something_goes_wrong,
                Toast.LENGTH_SHORT);
    }

    protected void onPreLogout() {
    }

    public void onContentReady() {

    }

    protected void onDataReady() {

    }

    protected void onLoginComplete() {
    }

    protected void onAfterShare() {

    }

    public void takeSnapshot() {
        makeSnapshot(findViewById(android.R.id.content));
    }

    /**
     * The explanation dialog keeps appearing on each call until the user taps the positive button,
     * because only that button stores the flag. The capture itself is not blocked by the dialog.
     */
    public void makeSnapshot(View view) {
        if (!ConnectionUtils.getWokBoolean(this, "snapshot_taken_alert_shown")) {
            AlertDialog.Builder builder =
                    DialogHelper.createAlertBuilder(this);
            builder.setTitle(R.string.take_snap_shot);
            builder.setMessage(R.string.snapshot_and_paste_on_chat);
            builder.setPositiveButton(R.string.got_it, (dialog, which) ->
                    ConnectionUtils.setWokBoolean(this, "snapshot_taken_alert_shown", true)
            );
            builder.show();
        }
        // Message 11 makes the handler capture the view later on the main looper, save the image,
        // store its path and play the shutter sound.
        Message message = handler.obtainMessage(11);
        // Paints the view white so the later capture has an opaque backdrop. The color is not
        // restored afterwards.
        view.setBackgroundColor(getResources().getColor(R.color.white));
        message.obj = view;
        handler.sendMessage(message);
    }

    protected void onTabSelected(int position) {
    }

    protected void onBadgeUpdated(int badge) {
    }

    protected void onSessionRefreshed() {

    }
    /**
     * The bundle must carry a serializable "wok_fragment_type". The whole bundle, including that
     * key, becomes the new fragment's arguments, and the fragment goes into the nav drawer frame
     * container.
     */
    public void showFragmentFromBundle(Bundle bundle) {
        Fragment fragment = FragmentFactory.createFragment((FragmentFactory.WOKFragment) bundle.getSerializable("wok_fragment_type"));
        fragment.setArguments(bundle);
        WikiUiUtils.replaceFragment(this, R.id.nav_drawer_frame_container, fragment, true);
    }
    public void runExtraTransaction(int privilege) {
        WOKerDataRealmHelper.getInstance().executeExtraTransaction(new PendingChallengesCallback(this, privilege));
    }

    public void onRetry() {
    }

    /**
     * Adds the quiz language code (derived from the user's language id) and the user id only when
     * someone is logged in. Otherwise the analytics event is logged with an empty bundle.
     */
    @Override
    public void saveHead(APIManager api, BaseHttpResponse.Head head) {
        Bundle bundle = new Bundle();
        UserBase wokker = AccountUtils.getLoggedInUser();
        if (wokker != null) {
            bundle.putString("quiz_language",
                    SupportedLanguage.fromId(wokker.getLangId()).getLanguageCode());
            bundle.putLong("uid", wokker.getId());
        }
        AnalyticsLogger.logApiEvent(this, bundle, api, head);
    }

    /**
     * Opens onboarding only for a logged-in user who is not in NW mode; with no user or an NW-mode
     * user it does nothing.
     */
    void redirectToOnBoarding() {
        UserBase wokker = AccountUtils.getLoggedInUser();
        if (wokker != null && !wokker.isNWMode()) {   // redirect to onBoarding for WOKer only
            Intent onBoardingIntent = new Intent(this, OnBoardingActivity.class);
            startActivity(onBoardingIntent);
        }
    }

    @Override
    public void onTimeout() {
        setLoading(false);
        AppUtils.makeStyledToast(this,
                ConnectionUtils.getRandomInternetDownMessage(this),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onRequestError(APIManager apiRequest, String s) {
        WikiUiUtils.sendApiEvent(this, apiRequest, s);
    }

    /**
     * Parses the JSON into LevelInfoMore and saves the level info only when it is present, so a
     * payload without it leaves stored data untouched.
     */
    @Override
    public void onMoreData(String LevelInfomoreJson) {
        LevelInfoMore levelInfoMore = JsonUtils.fromJson(LevelInfomoreJson, LevelInfoMore.class);
        if (levelInfoMore.getLevelInfo() != null) {
            AccountUtils.saveLevelInfo(levelInfoMore.getLevelInfo());
            Logger.debug("UserBase Tasks updated!");
        }
    }

    @Override
    public void notifyRequestFailed(APIManager apiRequest, String s) {
        WikiUiUtils.logApiEvent(this, apiRequest, s);
    }


    public void setBottomPadding(int bottomPadding) {

    }

    public void onOptionToggled(boolean isPlayOnMapSelected) {

    }


    public void onKeyboardOpened() {
    }

    public void onKeyboardClosed() {
    }


    /**
     * Runs through handler message 110, which the back-stack listener in onCreate posts after
     * every back-stack change.
     */
    private void notifyActiveFragment() {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onResumeUi();
        }
    }

    @Override
    public void setLoading(boolean loading) {

    }

    protected void onCameraGranted() {

    }

    /**
     * Returns null here, so getScreenName, getScreenTitle, onPostResume and the location prompt
     * fall back to activity-level behaviour until a subclass overrides it.
     */
    public Fragment getActiveFragment() {
        return null;
    }

    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Cancels the latest request task before launching, so a response from this screen's last
     * request does not arrive after the user has moved on. openHeaderWithExtras and
     * redirectToOnBoarding also pass through here.
     */
    @Override
    public void startActivity(Intent intent) {
        cancelPendingTask();
        super.startActivity(intent);
    }

    /**
     * Same cancellation as startActivity. startFragmentForResult and the permission flow rely on
     * this overload.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        cancelPendingTask();
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Plays the shutter click only on API 16 or later and only in normal ringer mode, so silent
     * and vibrate modes stay quiet.
     */
    public void playShutterSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && audioManager != null
                && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    /**
     * Hands the request to WikiUiUtils.handleIntentActions, then calls the onAfterShare hook.
     */
    @Override
    public void runRequest(ApiRequest request) {
        WikiUiUtils.handleIntentActions(this, request);
        onAfterShare();
    }

    /**
     * Runs the request and returns true only for a logged-in user in NW mode. Otherwise it returns
     * false and the caller must handle the request itself.
     */
    public boolean handleNetworkResult(ApiRequest request) {
        UserBase loggedInUser = AccountUtils.getLoggedInUser();
        if (loggedInUser != null && loggedInUser.isNWMode()) {
            runRequest(request);
            return true;
        }
        return false;
    }

    public void setCurrentFragment(FragmentFactory.WOKFragment currentFragment) {
        this.currentFragment = currentFragment;
        WOKWikiApp.setCurrentFragment(currentFragment);
    }

    /**
     * Tries three sources in order: the BaseFragment's screen title, then that fragment's class
     * simple name, then this activity's class simple name. For example, a BaseFragment subclass
     * named ProfileFragment whose title is null yields "ProfileFragment". The result is never
     * null, because getSimpleName never returns null.
     */
    public String getScreenName() {
        Fragment fragment = getActiveFragment();
        String name = null;
        if (fragment instanceof BaseFragment) {
            name = ((BaseFragment) fragment).getScreenTitle();
            if (name == null)
                name = fragment.getClass().getSimpleName();
        }
        if (name == null)
            name = getClass().getSimpleName();
        return name;
    }
    public CharSequence getTitleText(){
        return "";
    }

    /**
     * Tries the toolbar title of the active BaseFragment, then the enum name of the
     * "wok_fragment_type" intent extra, then getScreenName. Because the last step never returns
     * null, neither does this method.
     */
    public String getScreenTitle() {
        Fragment fragment = getActiveFragment();
        String title = null;
        if (fragment instanceof BaseFragment) {
            title = ((BaseFragment) fragment).getToolbarTitle();
        }
        if (title == null && getIntent() != null) {
            FragmentFactory.WOKFragment wokFragment = (FragmentFactory.WOKFragment) getIntent().getSerializableExtra("wok_fragment_type");
            if (wokFragment != null) {
                title = wokFragment.name();
            }
        }
        if (title == null)
            title = getScreenName();
        return title;
    }

    public boolean isCustomToolbar() {
        return false;


    }

    @Override
    public void onNotRegistered() {
        Navigator.refreshFcmToken(this);
    }

    /**
     * Stores the created task as currentTask, so it is the one that cancelPendingTask,
     * startActivity and onDestroy will cancel.
     */
    @Override
    public <D, M> RequestTask startTask(APIManager apiRequest,
                                        final ResponseHandler<D, M> adapter) {
        currentTask = createAsyncTask(apiRequest,
                adapter);
        return currentTask;
    }

    /**
     * Public overload that simply delegates to startTask. A private overload taking Callback<Void>
     * exists further down.
     */
    public <D, M> RequestTask executeRequest(APIManager apiRequest,
                                             final ResponseHandler<D, M> adapter) {
        return startTask(apiRequest, adapter);
    }

    public <D, M> RequestTask createAsyncTask(APIManager apiRequest,
                                                         final ResponseHandler<D, M> adapter) {
        return new RequestTask.WOKAsyncTaskHandler<>(this, apiRequest, adapter);
    }

    public WikiSearchTask createWikiSearchTask(Callback<List<WikipediaSearchItem>> callback,
                                               String permission,
                                               String rationale,
                                               int requestCode) {
        return new WikiSearchTask.WikiSearchTaskHandler(callback, permission, rationale, requestCode);
    }

    /**
     * Reads the field into a local before the null check. The field is not cleared afterwards, so
     * later calls cancel the same task again.
     */
    public void cancelPendingTask() {
        RequestTask task = currentTask;
        if (task != null) {
            task.cancelRequest();
        }
    }

    /**
     * Code 4112 refreshes the FCM token only for users whose privilege is NONE, and it always
     * returns early. Code 1012 is the location-settings resolution started in
     * requestLocationResolution; on RESULT_OK the flow continues as if location permission were
     * granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("%s Before callback", data);
        if (requestCode == 4112) {
            UserBase user = AccountUtils.getLoggedInUser();
            if (user != null && user.getPrivilege() == UserPrivilege.NONE) {
                Navigator.refreshFcmToken(this);
            }
            return;
        }
        if (requestCode == 1012 && resultCode == RESULT_OK) {
            Navigator.continueAfterPermissions(this);
        }
    }

    /**
     * Switches loading on and then starts an avatar upload for the given Uri.
     */
    public void onUriFailed(Uri uri) {
        setLoading(true);
        Navigator.uploadAvatar(this, uri);
    }

    public void openHeaderWithExtras(Bundle bundle) {
        Intent intent = new Intent(this, BaseHeaderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Removes the stored timestamp, so the next debounceClick on this view fires regardless of the
     * interval.
     */
    public void clearDebounce(View view) {
        view.setTag(R.id.debounceClick_last_Timestamp, null);
    }

    /**
     * The timestamp is overwritten on every tap, including suppressed ones, so rapid tapping
     * extends the quiet period. With an interval of 500 and taps at 1000, 1300 and 1700, only the
     * first fires: 1300 is 300 after 1000, and 1700 is 400 after 1300, even though it is 700 after
     * the last tap that fired.
     */
    protected void debounceClick(View view, long interval, DebouncedClick click) {
        Long previousClickTimestamp = (Long) view.getTag(R.id.debounceClick_last_Timestamp);
        long now = SystemClock.uptimeMillis();
        view.setTag(R.id.debounceClick_last_Timestamp, now);
        Logger.verbose("previousClickTimestamp%d", previousClickTimestamp);
        // Fires only when more than the interval has passed since the previous click.
        if (previousClickTimestamp == null || Math.abs(now - previousClickTimestamp) > interval) {
            click.onClick(view);
            Logger.verbose("previousClick: onClick fired!!!");
        }
    }

    /**
     * All back handling goes to BackPressHandler; super.onBackPressed is not called here.
     */
    @Override
    public void onBackPressed() {
        BackPressHandler handler = new BackPressHandler(this);
        handler.handleBack();
    }

    protected void onUnitSelected(int position, WikiUnit wikiUnit) {

    }

    @Override
    public String getToken() {
        return UserRealmHelper.getInstance().getWOKerToken();
    }

    public void setDataAbsent() {

    }

    public void setReviewVisible(boolean isVisible) {

    }

    @Override
    public void saveToken(String token) {
        UserRealmHelper.getInstance().updateWOKerToken(token);
    }

    @Override
    public void onConnectionError(String message) {
        AppUtils.makeStyledToast(this, message,
                Toast.LENGTH_LONG);
    }

    @Override
    public void showMessage(String message) {
        AppUtils.makeStyledToast(this, message,
                Toast.LENGTH_SHORT);
    }

    @Override
    public WOKerInterface getWokerInterface() {
        return UserRealmHelper.getInstance().getLoggedInWOKer();
    }

    public void onContextConstructed() {

    }

    public void onHandleFailure() {
    }

    /**
     * Shows the message and then logs the user out, so this is for errors that end the session.
     */
    @Override
    public void showErrorMessage(String message) {
        AppUtils.makeStyledToast(this, message,
                Toast.LENGTH_SHORT);
        AccountUtils.logout2(this);
    }

    @Override
    public WOKerBase getWokerBase() {
        return UserRealmHelper.getInstance().getWOKerBaseCopy();
    }

    /**
     * Also returns true once the activity is destroyed on API 17 and later. Checks such as the one
     * in onWindowFocusChanged therefore skip destroyed activities as well.
     */
    @Override
    public boolean isFinishing() {
        return super.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && super.isDestroyed());
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Message 100 carries the root view plus the share name in its data bundle. The handler
     * captures the view and shares the image only if the capture is non-null.
     */
    public void shareScreenshot(String title_of_facet) {
        Message message = handler.obtainMessage(100);
        View rootView = findViewById(android.R.id.content);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        message.obj = rootView;

        Bundle b = new Bundle();
        b.putString("share_name", title_of_facet);
        message.setData(b);

        handler.sendMessage(message);

    }

    public void onLayoutChanged(boolean isVisible, boolean show_unit_menu) {

    }

    public void setFooterVisible(boolean visible, boolean animate) {
    }


    /**
     * The handler is built before anything else. The try block covers super.onCreate, the keyboard
     * listener and the transition. If it throws, onRestoreFallback opens home, but receiver
     * registration below still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handler = new BaseActivityHandler(this);
        try {
            super.onCreate(savedInstanceState);

            registerKeyboardListener();

            // The mere presence of the "push_right" key, whatever its value, selects the
            // right-side animations; otherwise the left-side ones are used.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("push_right"))
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            else
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            Logger.error("onCreate -->");
            onRestoreFallback(savedInstanceState);
            e.printStackTrace();
        }

        // Each action registers the same receiver. onDestroy unregisters it with a single call.
        registerReceiver(notificationReceiver, new IntentFilter("notification_received"));
        registerReceiver(notificationReceiver, new IntentFilter("token_updated"));
        registerReceiver(notificationReceiver, new IntentFilter("com.brabevex.wiki.avatar_upload_finished"));
        registerReceiver(notificationReceiver, new IntentFilter("com.brabevex.wiki.awards_download_finished"));
        registerReceiver(notificationReceiver, new IntentFilter("com.brabevex.wiki.image_cache_msg"));
        registerReceiver(notificationReceiver, new IntentFilter("com.brabevex.wiki.nw_registered"));
        registerReceiver(notificationReceiver, new IntentFilter("com.brabevex.wiki.snap_msg_sent"));
        registerReceiver(notificationReceiver, new IntentFilter("com.brabevex.wiki.onboarding_fetched"));
        isOnline = ConnectionUtils.isNetworkAvailable(this);
        // The Wi-Fi state and network state actions share one filter on the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(notificationReceiver, filter);
        // Posts message 110 instead of calling notifyActiveFragment directly, so the active
        // fragment is notified after the back-stack change has been processed.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            handler.sendEmptyMessage(110);
        });
    }

    /**
     * Cancels the last task before unregistering, so no response reaches a destroyed screen
     * through this activity.
     */
    @Override
    protected void onDestroy() {
        cancelPendingTask();
        unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    /**
     * Tracks the screen here only when the active fragment is not a BaseFragment; screens whose
     * active fragment is a BaseFragment are not tracked by this method.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!(getActiveFragment() instanceof BaseFragment)) {
            trackScreen();
        }
    }

    protected void onChatMessage(ChatMessage message) {

    }

    public void trackScreen(){
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, getScreenTitle(), getScreenName());
    }

    /**
     * The synthetic calls from consumeIgnoredPermission pass empty grant arrays, and each case
     * treats a missing grant as denied. For codes 1012, 16 and 19 that path stores the ignore
     * count of 10 again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {

            case 1012: {
                // If request is cancelled, the result arrays are empty.
                if (permissions.length > 0) {
                    handleLocationPermission(permissions[0],
                            grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED);
                }
                return;
            }

            // index keeps grantResults aligned with permissions. Only READ_EXTERNAL_STORAGE is
            // acted on; other permissions in the array are skipped but still advance the index.
            case 19: {
                int index = 0;
                for (String p : permissions) {
                    switch (p) {
                        case Manifest.permission.READ_EXTERNAL_STORAGE: {
                            handleStoragePermission(p, grantResults.length > index ? grantResults[index] : PackageManager.PERMISSION_DENIED);
                            break;
                        }
                    }
                    index++;
                }

                return;
            }

            case 16: {
                if (permissions.length > 0) {
                    handleStoragePermission(permissions[0],
                            grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED);
                }
                return;
            }

            // When a rationale should be shown, only the toast appears and no count is stored.
            // When the permission is denied and no rationale is due, the count is set to 10.
            case 17: {
                if (permissions.length == 0) {
                    return;
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    AppUtils.makeStyledToast(this, R.string.camera_permission_needed, Toast.LENGTH_LONG);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraGranted();
                } else {
                    ConnectionUtils.setArchivedInt(this, permissions[0], 10);
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    /**
     * Merges the saved state into the intent extras before super runs, pairing with
     * onSaveInstanceState. If restoring throws, the activity falls back to home.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null && getIntent() != null) {
                getIntent().putExtras(savedInstanceState);
            }
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Logger.error("onRestoreInstanceState -->");
            onRestoreFallback(savedInstanceState);
        }
    }

    /**
     * Copies every intent extra into the saved state so the extras survive recreation and are
     * merged back in onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
        super.onSaveInstanceState(outState);
    }

    protected void onRestoreFallback(Bundle savedInstanceState) {
        Navigator.openHome(this, true);
    }

    /**
     * While the permission's ignore count is positive, the count is decremented and a result with
     * no grants is delivered at once. Otherwise a rationale dialog is shown when needed: allow
     * requests through the fragment, deny stores a count of 10 and calls the listener.
     */
    public void requestPermissionWithRationale(Fragment fragment, String permission, String rationale, int requestCode, DialogInterface.OnClickListener listener) {
        if (consumeIgnoredPermission(permission)) {
            onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{});
            return;
        }
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            DialogHelper.showConfirmDialog(this, rationale,
                    R.string.allow,
                    R.string.deny,
                    (dialog, which) -> fragment.requestPermissions(new String[]{permission}, requestCode),
                    (dialog, which) -> {
                        ConnectionUtils.setArchivedInt(this, permission, 10);
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    });
            return;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * If the ignore count is consumed, the method returns without clearing pendingResolution, so
     * the next focus gain on HomeFragment tries again and consumes another count.
     */
    @TargetApi(16)
    private void requestLocationResolution(ResolvableApiException locationSettingsResult) {
        if (consumeIgnoredPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        DialogHelper.showConfirmDialogById(this,
                R.string.wikimaster_needs_your_location,
                R.string.ok_btn,
                R.string.cancel_btn,
                (dialog, which) -> {
                    try {
                        // Starts the resolution; the result comes back in onActivityResult().
                        locationSettingsResult.startResolutionForResult(this, 1012);
                        pendingResolution = null;
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                },
                (dialog, which) -> {
                    ConnectionUtils.setArchivedInt(this, Manifest.permission.ACCESS_COARSE_LOCATION, 10);
                    pendingResolution = null;
                });
    }

    /**
     * The count is stored per permission name and defaults to 0. For example, after a denial
     * stores 10, the next ten calls return true and leave 9 down to 0, and the eleventh returns
     * false.
     */
    public boolean consumeIgnoredPermission(String permission) {
        int code = ConnectionUtils.getArchivedInt(this, permission, 0);
        if (code > 0) {
            ConnectionUtils.setArchivedInt(this, permission, code - 1);
            Logger.debug("Request permission of %s ignore count= %d", permission, code);
            return true;
        }
        return false;
    }

    /**
     * Shows the storage rationale toast when one is due, then either calls onStorageGranted or
     * stores an ignore count of 10.
     */
    private void handleStoragePermission(String permission, int grantResult) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            AppUtils.makeStyledToast(this, R.string.permission_read_storage_for_cache, Toast.LENGTH_LONG);
        }
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            onStorageGranted();
        } else {
            ConnectionUtils.setArchivedInt(this, permission, 10);
        }
    }

    /**
     * Same pattern for location: continues the navigation flow when granted, otherwise stores an
     * ignore count of 10.
     */
    private void handleLocationPermission(String permission, int grantResult) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            AppUtils.makeStyledToast(this,
                    R.string.wikimaster_needs_your_location, Toast.LENGTH_LONG);
        }
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            Navigator.continueAfterPermissions(WokBaseActivity.this);
        } else {
            ConnectionUtils.setArchivedInt(this, permission, 10);
        }
    }

    protected void onStorageGranted() {

    }

    /**
     * Requests a single permission without the button flag and without the forced callback.
     */
    public void showDialog(String permission, String rationale, int requestCode, DialogInterface.OnClickListener onClickListener) {
        requestPermissions(new String[]{permission}, rationale, requestCode, false, onClickListener, false);
    }

    /**
     * Each ignored permission gets its own empty-grant callback and is dropped from the list. For
     * example, with ["A","B"] and A's count at 3, A is answered at once with its count now 2, and
     * only B is requested. If nothing remains, the only extra call is an empty one when
     * forceCallback is set.
     */
    public void requestPermissions(String[] permissions, String rationale, int requestCode, boolean isFromButton, DialogInterface.OnClickListener listener, boolean forceCallback) {
        List<String> permissionsToRequest = new ArrayList<>(Arrays.asList(permissions));

        Iterator<String> iterator = permissionsToRequest.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (consumeIgnoredPermission(permission)) {
                onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{});
                iterator.remove();
            }
        }
        String[] remaining = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
        if (permissionsToRequest.isEmpty()) {
            if (forceCallback) {
                onRequestPermissionsResult(requestCode, remaining, new int[]{});
            }
            return;
        }
        // A button press or a due rationale shows a dialog that cannot be cancelled. Deny stores a
        // count of 10 for every remaining permission before calling the listener.
        if (isFromButton || hasAnyPermission(remaining)) {
            AlertDialog.Builder builder =
                    DialogHelper.createAlertBuilder(this);
            builder.setMessage(rationale);
            builder.setPositiveButton(R.string.allow, (dialog, which) ->
                    ActivityCompat.requestPermissions(this, remaining, requestCode)
            );
            builder.setNegativeButton(R.string.deny, (dialog, which) -> {
                for (String permission : remaining) {
                    ConnectionUtils.setArchivedInt(this, permission, 10);
                }
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
            builder.setCancelable(false);
            builder.show();
            return;
        }
        ActivityCompat.requestPermissions(this, remaining, requestCode);
    }

    /**
     * Returns true as soon as any permission should show a rationale, and false for null or empty
     * input.
     */
    public boolean hasAnyPermission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Treats the gap between the root view height and the content height as the keyboard. For
     * example, a root of 2000 px and content of 1200 px give 800, which counts as open if
     * AppUtils.dpToPx turns 200 into 525 px.
     */
    private void registerKeyboardListener() {
        final View activityRootView = findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
            if (heightDiff > AppUtils.dpToPx(this, 200)) { // if more than 200 dp, it's probably a keyboard...
                if (!keyboardOpen) {
                    Logger.debug("Keyboard opened");
                    onKeyboardOpened();
                }
                keyboardOpen = true;
            } else {
                if (keyboardOpen) {
                    Logger.debug("Keyboard Closed");
                    keyboardOpen = false;
                    onKeyboardClosed();
                }
            }

        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        WOKWikiApp.setCurrentFragment(currentFragment);
    }

    @Override
    protected void onStop() {
        WOKWikiApp.setCurrentFragment(null);
        super.onStop();
    }

    /**
     * Every activity's resources come from a context wrapped with the saved language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContextWithSavedLanguage(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.wrapContextWithSavedLanguage(getBaseContext());
    }


    /**
     * Starts the single-permission request flow through showDialog, with no deny listener.
     */
    @Override
    public void logEvent(String permissionName, String rationale, int requestCode) {
        showDialog(permissionName, rationale, requestCode, null);
    }

    /**
     * Retries a deferred location resolution when focus returns, the activity is not finishing or
     * destroyed, and HomeFragment is active.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isFinishing() && pendingResolution != null && getActiveFragment() instanceof HomeFragment) {
            requestLocationResolution(pendingResolution);
        }
    }

    /**
     * A null value is ignored. When the window has focus and HomeFragment is active, the prompt
     * runs at once; otherwise the value replaces any earlier pending one.
     */
    public void setPendingResolution(ResolvableApiException locationSettingsResult) {
        if (locationSettingsResult != null) {
            if (hasWindowFocus() && getActiveFragment() instanceof HomeFragment) {
                requestLocationResolution(locationSettingsResult);
            } else {
                pendingResolution = locationSettingsResult;
            }
        }
    }

    /**
     * Passes the callback to UserRealmHelper.executeWOKerTransaction. The scoreboard and map
     * setters use this to update the stored user.
     */
    @Override
    public void registerCallback(WOKerCallback callback) {
        UserRealmHelper.getInstance().executeWOKerTransaction(callback);
    }

    /**
     * Mode 4 for fragments with a back button and 0 otherwise. setFullscreenFlag is empty here, so
     * subclasses decide what the mode does.
     */
    public void setToolbarMode(FragmentFactory.WOKFragment wokFragment) {
        int mode = wokFragment.isBackButton() ? 4 : 0;
        setFullscreenFlag(mode);
    }

    /**
     * Goes through the overridden startActivityForResult, so launching also cancels the pending
     * task.
     */
    public void startFragmentForResult(FragmentFactory.WOKFragment fragmentType, int requestCode) {
        Intent intent = new Intent(this, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", fragmentType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Data type of the pending-count response, set as BaseHttpResponse<Count, Void> in
     * fetchPendingCount and read through getValue.
     */
    static class Count {
        // Gson fills this field by its name.
        private int a;

        public int getValue() {
            return a;
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it alive. Once it has been
     * collected, messages are dropped; until then a destroyed activity still receives them.
     */
    static class BaseActivityHandler extends Handler {
        private final WeakReference<WokBaseActivity> context;

        BaseActivityHandler(WokBaseActivity context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            WokBaseActivity activity = context.get();
            if (activity == null) {
                return;
            }
            // Codes unknown to this switch are ignored.
            switch (msg.what) {
                case 10:
                    activity.onSessionRefreshed();
                    break;
                case 1000:
                    activity.onDataReady();

                    break;
                case 100: {
                    Bitmap mBitmap = ViewCapture.capture((View) msg.obj);
                    if (mBitmap != null) {
                        Bundle b = msg.getData();
                        String name = b.getString("share_name");
                        ImageUtil.shareImage(activity, mBitmap, name, activity.getString(R.string.review_wikimaster_challenge),
                                Html.fromHtml(activity.getString(R.string.h2h_share_text)).toString());
                    }
                }
                break;
                case 11: {
                    try {
                        // Any exception during capture or save is swallowed, so on failure no path
                        // is stored and no sound plays.
                        String path = ImageUtil.saveImage(activity, ViewCapture.capture((View) msg.obj), activity.getString(R.string.app_name));
                        ConnectionUtils.setWokString(activity, "com.brabevex.snapshot", path);
                        Logger.tag("SnapshotPath").debug(path);
                        activity.playShutterSound();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 101: {
                    activity.navigateByPrivilege((String)msg.obj);

                    break;
                }
                case 1001:
                    activity.handleLogin((UserBase) msg.obj);
                    break;
                // "type" must be a numeric string, or parseInt throws. 10 shows the upgrade
                // dialog, 11 refreshes languages, and any other value is a tab position that also
                // needs a numeric "badge". For example, type "2" with badge "5" calls
                // onTabSelected(2) and then onBadgeUpdated(5).
                case 1:
                    Bundle data = msg.getData();
                    int position = Integer.parseInt(data.getString("type"));
                    if (position == 10) {
                        AlertDialog.Builder builder =
                                DialogHelper.createAlertBuilder(activity);
                        builder.setMessage(R.string.new_version_of_Wikimaster);
                        builder.setPositiveButton(R.string.upgrade, (dialog, which) -> ConnectionUtils.openPlayStorePage(activity));
                        builder.setNegativeButton(R.string.later, null);
                        builder.show();
                    } else if(position == 11) {
                        LanguageManager.fetchLanguages(activity, null);
                    } else {
                        int badge = Integer.parseInt(data.getString("badge"));
                        activity.onTabSelected(position);
                        activity.onBadgeUpdated(badge);
                    }
                    break;
                case 110: {
                    activity.notifyActiveFragment();
                }
                break;
                case 111:
                    // A non-String object becomes null, which makes switchUser only clear loading
                    // and call onPreLogout.
                    activity.switchUser(msg.obj instanceof String ? (String) msg.obj : null);
                    break;
                case 1010:
                    activity.onChatMessage((ChatMessage) msg.obj);
                    break;
            }
        }
    }


    /**
     * Sets the response type so the body parses into Count. The task becomes currentTask and is
     * handled by PendingCountCallback.
     */
    public void fetchPendingCount() {
        APIManager request = APIManager.build(ApiEndpoint.PENDING_COUNT);
        URLUtil.setUrlParam(request, "me");

        request.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Count.class, Void.class));
        startTask(request, new PendingCountCallback(this));
    }

    /**
     * Wraps a plain Callback<Void> in SuccessOnlyResponseCallback so the two visibility setters
     * can pass lambdas.
     */
    private void executeRequest(APIManager request, final Callback<Void> callback) {
        startTask(request, new SuccessOnlyResponseCallback(this, callback));
    }

    /**
     * With no logged-in user nothing happens. Privilege NONE goes to NW registration; any other
     * privilege updates the FCM service with the same message.
     */
    private void navigateByPrivilege(String message) {
        UserBase loggedInUser = AccountUtils.getLoggedInUser();
        if (loggedInUser == null) {
            return;
        }
        if (loggedInUser.getPrivilege() == UserPrivilege.NONE) {
            Navigator.startNWRegister(WokBaseActivity.this, message);
        } else {
            Navigator.updateFcmService(this, message);
        }
    }

    /**
     * After the login is saved, the hooks run in this order: session refreshed, login complete,
     * then push-token refresh. A null user gets an alert whose button logs out.
     */
    private void handleLogin(UserBase userBase) {
        if (userBase != null) {
            UserRealmHelper.getInstance().saveWOKerLogin(userBase,
                    woKer -> {
                        onSessionRefreshed();
                        onLoginComplete();
                        Navigator.refreshPushToken(WokBaseActivity.this);
                    }
            );
        } else {
            DialogHelper.showAlertDialogById(this,
                    R.string.you_need_to_login_to_connect_with_WOK,
                    false,
                    (dialog, which) -> {
                        AccountUtils.logout2(this);
                    });
        }
    }

    /**
     * onPreLogout runs even for a null name; only a non-null name updates the avatar URL and calls
     * onContentReady.
     */
    private void switchUser(String userName) {
        setLoading(false);
        onPreLogout();
        if (userName == null) {
            return;
        }
        AccountUtils.updateAvatarUrl(userName);
        onContentReady();
    }

    /**
     * After the request completes, the stored scoreboard visibility is the inverse of the
     * argument. For example, passing true stores false, while showOnMap stores its flag unchanged.
     */
    public void setHideOnScoreboard(boolean isScoreboardVisible) {
        APIManager hideScoreboard = APIManager.build(ApiEndpoint.HIDE_ON_SCOREBOARD);
        URLUtil.setUrlParam(hideScoreboard, "me", isScoreboardVisible);
        executeRequest(hideScoreboard, (Void aVoid) -> applyScoreboardVisibility(WokBaseActivity.this, isScoreboardVisible, aVoid));
    }
    public void showOnMap(boolean onMap) {
        APIManager hideScoreboard = APIManager.build(ApiEndpoint.SHOW_ON_MAP);
        // The server receives "1" or "0" instead of a boolean.
        URLUtil.setUrlParam(hideScoreboard, "me", onMap ? "1" : "0");
        executeRequest(hideScoreboard, (Void aVoid) -> applyMapVisibility(WokBaseActivity.this, onMap, aVoid));
    }

    public static void applyScoreboardVisibility(WokBaseActivity activity,final boolean originalStatus, Void aVoid) {
        activity.registerCallback(woKer -> woKer.setScoreboardVisibility(!originalStatus));
    }

    public static void applyMapVisibility(WokBaseActivity activity,final boolean originalStatus, Void aVoid) {
        activity.registerCallback(woKer -> woKer.setMapVisibility(originalStatus));
    }
    public void setTabVisible(boolean isVisible) {

    }

    public void onBackgrounded() {
    }

    public void onFragmentRefresh() {
    }

    public void onDrawerToggled(boolean open) {
    }

    public void onDrawerOpened() {
    }

    public void onScreenReady() {
    }

    public void onNotificationToggled(boolean visible) {
    }

    public void restoreHeader() {
    }

    /**
     * Because onSaveInstanceState copies intent extras, a removed key is no longer carried into
     * the saved state.
     */
    public void removeIntentExtra(String key) {
        if (getIntent() != null) {
            getIntent().removeExtra(key);
        }
    }

    public void setFullscreenFlag(int fullscreenMode) {

    }

    /**
     * Returns the value last passed to setCurrentFragment, or null if none has been set.
     */
    public FragmentFactory.WOKFragment getFragment() {
        return currentFragment;
    }
}
