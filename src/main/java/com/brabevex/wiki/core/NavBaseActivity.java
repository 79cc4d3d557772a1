/*
 * Hosts a navigation shell: a custom drawer layout holding a fragment container, a five-column
 * footer grid and side menus. Most callbacks look up the fragment in the container and forward to
 * it only when it has the expected type. Navigation methods either act on that fragment directly
 * or build an intent for another activity, tagged with a "wok_fragment_type" extra. Many of these
 * guard the jump with handleNetworkResult and continue only when it returns false. The static
 * FooterDataProvider lists, restored from and saved to per-user stored strings, are shared with
 * the footer adapter. onCreate must run before any method that touches the drawer, footer or
 * progress views.
 */
package com.brabevex.wiki.core;

import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.adapter.data.FooterDataProvider;
import com.brabevex.wiki.model.ChatMessage;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.SWEQOption;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.fragments.HomeFragment;
import com.brabevex.wiki.ui.fragments.ScoreboardFragment;
import com.brabevex.wiki.ui.fragments.TagArticleFragment;
import com.brabevex.wiki.ui.challenge.ChallengeListFragment;
import com.brabevex.wiki.ui.help.WokInfoFragment;
import com.brabevex.wiki.ui.profile.AwardsFragment;
import com.brabevex.wiki.ui.profile.ProfileFragment;
import com.brabevex.wiki.ui.profile.TasksFragment;
import com.brabevex.wiki.ui.account.SettingsPagerFragment;
import com.brabevex.wiki.ui.notes.NotesListFragment;
import com.brabevex.wiki.ui.question.EditQuestionFragment;
import com.brabevex.wiki.ui.question.QuestionFormFragment;
import com.brabevex.wiki.ui.chat.ChatFragment;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.SpacingItemDecoration;
import com.brabevex.wiki.util.WikiUiUtils;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import app.listener.ScaleTouchListener;
import app.wiki.adapter.FooterAdapter;
import app.navigation.AccountUtils;
import app.navigation.ChatNavigator;
import app.navigation.Navigator;
import app.navigation.QuestionManager;
import app.navigation.QuizNavigator;
import app.navigation.SearchMenu;
import app.navigation.WikiLauncher;
import app.callback.NamedItem;
import thumb.url.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitHelper;

import java.lang.reflect.Type;
import java.util.List;
import timber.log.Timber;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

public abstract class NavBaseActivity extends WokBaseActivity implements
        View.OnClickListener, SearchMenu.MenuSearchCallback {
    private CircleImageView avatarView;
    private TextView nameView;
    private long selectedId;
    /**
     * Set in onCreate. Left and right drawers are opened, closed and locked through it, and
     * delayed work is posted on it.
     */
    CustomDrawerLayout drawerLayout;
    RecyclerView footerGrid;
    /**
     * Created in setupFooterGrid and wrapped by the drag-and-drop manager. Several methods
     * null-check it, but refreshFooter, setFooterColor and onBackPressed use it directly, so they
     * need onCreate to have run.
     */
    private FooterAdapter footerAdapter;
    private ProgressBar progressBar;
    private TextView pendingCountView;
    private ViewStub headerStub;
    private ScaleTouchListener drawerTouchHandler;
    /**
     * Screen height in pixels, read once in onCreate. The drawer touch handler uses it to work out
     * where the footer starts.
     */
    private int screenHeight;
    /**
     * Created at the end of onCreate. onStop and onKeyboardOpened null-check it because they can
     * run without it.
     */
    private SearchMenu menuSearch;

    @Override
    protected void onDataReady() {
        // An awards screen reloads its awards when data becomes ready; other screens ignore the
        // event.
        Fragment fragment = getActiveFragment();
        if (fragment instanceof AwardsFragment) {
            ((AwardsFragment)(fragment)).loadAwards();
        }
    }

    private void bindMenuListener(SettingsPagerFragment fragment) {
        // Attaches a ResultCallback to the settings save. Every navigation path that leaves a
        // settings screen goes through here first.
        fragment.saveSettings(new ResultCallback(this));
    }

    @Override
    protected void onSessionRefreshed() {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof BaseFragment) {
            // Calls onScreenVisible after 500 ms, posted on the drawer layout, rather than inside
            // the refresh callback itself.
            drawerLayout.postDelayed(((BaseFragment)(fragment))::onScreenVisible, 500);
        }
    }

    @Override
    public void onKeyboardClosed() {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onPrepareTransition();
        }
    }

    @Override
    public void onKeyboardOpened() {
        Fragment fg = getActiveFragment();
        if (fg instanceof BaseFragment) {
            ((BaseFragment) fg).onResumeUi();
        }
        // The search bar is shown only while the right drawer is open, so a keyboard opened
        // elsewhere does not show it.
        if (menuSearch != null) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                menuSearch.showSearchBar();
            }
        }
    }

    @Override
    public void showError() {
        Fragment fg = getActiveFragment();
        // The activity's error display is suppressed while the current fragment reports itself
        // swipeable. Non-BaseFragment screens fall through to super.
        if (!(fg instanceof BaseFragment) || !((BaseFragment) fg).isSwipeable()) {
            super.showError();
        }
    }

    @Override
    protected void onAfterShare() {
        Fragment fg = getActiveFragment();
        if (fg instanceof BaseFragment) {
            ((BaseFragment) fg).setLoading(false);
        }
    }

    @Override
    protected void onLoginComplete() {
        updateName();
        updateAvatar();
    }

    @Override
    public void onBackgrounded() {
        // When handleNetworkResult returns true nothing else happens. Otherwise the MQ_HOME screen
        // is started for a result with request code 108.
        if (!handleNetworkResult(ApiEndpoint.MQ_BROWSE)) {
            startFragmentForResult(FragmentFactory.WOKFragment.MQ_HOME, 108);
        }
    }

    @Override
    public Fragment getActiveFragment() {
        // The container view hosts whichever fragment is current. Every instanceof check in this
        // class is made against this lookup, so it returns null when the container is empty and
        // all those branches are then skipped.
        return getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container);
    }

    @Override
    public void onStorageGranted() {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onHide();
        }
    }

    @Override
    public void onFragmentRefresh() {
        // Null-checked because this can be called before setupFooterGrid has created the adapter.
        if (footerAdapter != null) {
            footerAdapter.refresh();
        }
    }

    /**
     * Closes only the left (START) drawer; it sends nothing to the fragment.
     */
    protected void notifyActiveFragment() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Closes only the right (END) drawer. onClick, onStop, onKeyDown and onBackPressed use it for
     * that.
     */
    protected void registerKeyboardListener() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    protected ViewStub getHeaderStub() {
        return headerStub;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void dismissFooterPopup() {
        // Collapses the footer only when the adapter exists and reports itself expanded, so
        // calling it repeatedly is harmless.
        if (footerAdapter != null && footerAdapter.getExpanded()) {
            footerAdapter.collapseFooter();
        }
    }

    private void handleMenuClick(View v) {
        // Runs 150 ms after onClick has already closed the right drawer. IDs not matched here go
        // to the current BaseFragment's onClick.
        switch (v.getId()) {
            case R.id.menu_list_quiz_TV:
                openQuizList();
                break;
            case R.id.study_mode_TV:
                openMainPage();
                break;
            case R.id.menu_random_TV:
                openWikipedia();
                break;

            case R.id.menu_challenge_TV:
                openChallengeList();
                break;

            case R.id.menu_quiz_store:
                // The quiz store entry shares its route with onBackgrounded: the MQ_BROWSE network
                // check, then the MQ_HOME screen for result.
                onBackgrounded();
                break;

            case R.id.menu_notes_TV:
                openNotes();
                break;

            case R.id.menu_logout:
                // clearQuestionDraft may finish this activity when a saved question exists, before
                // the logout dialog is shown.
                clearQuestionDraft();
                AccountUtils.showLogoutDialog(this);
                break;

            case R.id.menu_help_faq_TV:
                openWikiInfo();
                break;

            default:
                Fragment fragment = getActiveFragment();
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onClick(v);
                }
        }
    }

    public void updateAvatar() {
        // Returns without touching the view when nobody is logged in.
        UserBase user = AccountUtils.getLoggedInUser();
        if (user == null) {
            return;
        }
        // In NW mode the avatar is drawn from the user's getMe value instead of loading the
        // account image.
        if (user.isNWMode()) {
            avatarView.setImageDrawable(AccountUtils.drawAvatarFromUrl(this, user.getMe()));
        } else {
            AccountUtils.showCurrentUserAvatarImage(this, avatarView);
        }
        // The click listener is re-set on every update; it replaces the previous one rather than
        // adding another.
        avatarView.setOnClickListener(new DelayedClickListener(this));
    }

    @Override
    public void onContentReady() {
        updateAvatar();
        Fragment fragment = getActiveFragment();
        // After the avatar is refreshed, a visible profile screen is told that the profile
        // changed.
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).onProfileUpdated();
        }
    }

    public int getHeaderHeight() {
        // Measures the fragment container, not the header stub. It returns 0 before the first
        // layout pass.
        return findViewById(R.id.nav_drawer_frame_container).getHeight();
    }

    @Override
    public void onLayoutChanged(boolean show, boolean animate) {
        if (animate) {
            // Hiding slides the footer down by the nav height plus the bottom margin. For example,
            // a 56 px nav height and an 8 px margin give a translationY of 64, and showing returns
            // it to 0. FooterAnimatorListener receives the show flag.
            int margin = getResources().getDimensionPixelSize(R.dimen.bottom_margin);
            int navHeight = getResources().getDimensionPixelSize(R.dimen.bottom_nav_height);
            footerGrid.animate().setDuration(500L)
                    .translationY(show ? 0 : navHeight + margin)
                    .setListener(new FooterAnimatorListener(this, show));
        } else {
            // Without animation the footer is toggled between VISIBLE and GONE, with no
            // translation.
            footerGrid.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void openPreferences() {
        clearQuestionDraft();
        Fragment fg = getActiveFragment();
        // On the profile screen the profile is reset and reloaded in place; otherwise the
        // own-profile screen is opened, after binding a settings save when leaving settings.
        if (fg instanceof ProfileFragment) {
            ((ProfileFragment) fg).resetAndReload();
        } else {
            if (fg instanceof SettingsPagerFragment) {
                bindMenuListener((SettingsPagerFragment) fg);
            }
            AccountUtils.openOwnProfile(this);
        }
    }

    @Override
    public void onTimeout() {
        Fragment fg = getActiveFragment();
        // Timeouts are reported only when the current screen is not a loading BaseFragment.
        if (!(fg instanceof BaseFragment) || !((BaseFragment) fg).isLoading()) {
            super.onTimeout();
        }
    }

    public void openChallengeList() {
        // Three outcomes: already on the pending tab of the challenge list, so only the footer
        // collapses; on another tab, or on any other screen, so the list is launched without a
        // tab_type extra.
        if (!handleNetworkResult(ApiEndpoint.CHALLENGE_PENDING)) {
            Fragment fg = getActiveFragment();
            if (fg instanceof ChallengeListFragment) {
                ChallengeListFragment cf = (ChallengeListFragment) fg;
                boolean pending = cf.getTabType() == R.id.pending_btn;
                if (pending) {
                    dismissFooterPopup();
                } else {
                    Intent intent = createFragmentIntent();
                    intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CHALLENGE_LIST);
                    startActivity(intent);
                }
            } else {
                Intent intent = createFragmentIntent();
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CHALLENGE_LIST);
                startActivity(intent);
            }
        }
    }

    public void openDrawer(int gravity) {
        drawerLayout.openDrawer(gravity);
    }

    public void openQuizList() {
        // Same as openLeaderboard(true): refresh the home header, or open home with the flag set.
        openLeaderboard(true);
    }

    public void refreshFooter() {
        // Scrolls the footer to its chat entry. Needs the adapter created in onCreate.
        footerAdapter.scrollToChat();
    }

    public void openScoreboard() {
        // The scoreboard is launched only when it is not already the current screen; otherwise the
        // footer popup collapses.
        if (!handleNetworkResult(ApiEndpoint.SCOREBOARD_WOK_MASTER)) {
            if (!(getActiveFragment() instanceof ScoreboardFragment)) {
                Intent intent = createFragmentIntent();
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SCOREBOARD);
                startActivity(intent);
            } else {
                dismissFooterPopup();
            }
        }
    }

    public void setFooterColor(int colorId) {
        // colorId is a color resource ID, not a color value. The resolved color goes both to the
        // grid background and to the adapter theme.
        int color = getResources().getColor(colorId);
        footerGrid.setBackgroundColor(color);
        footerAdapter.setTheme(color);
        pendingCountView.setBackgroundResource(R.drawable.oval_blue);
    }

    public void openSettings() {
        clearQuestionDraft();
        // If settings is not showing, AccountUtils decides what to open; if it is showing, only
        // the footer collapses.
        if (!(getActiveFragment() instanceof SettingsPagerFragment)) {
            AccountUtils.openSettingsIfNoProfile(this);
        } else {
            dismissFooterPopup();
        }
    }

    public void saveFooterBackup() {
        if (footerAdapter != null) {
            // Serializes the provider's backup list and stores it under the backup key plus the
            // user ID, which loadFooterData reads back into mDataBackup. A logged-in user is
            // required because getId is called without a null check.
            String archiveBackup =
                    JsonUtils.toJson(FooterDataProvider.getFooterBackupData());
            ConnectionUtils.setWokString(this, "archive_footer_backup_key" +
                    AccountUtils.getLoggedInUser().getId(), archiveBackup);
        }
    }

    private void initMenuSearch() {
        menuSearch = new SearchMenu(this);
    }

    public void setSelectedId(long selectedId) {
        // Stored only; nothing in this class reads it.
        this.selectedId = selectedId;
    }

    public void openMainPage() {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof TagArticleFragment) {
            ((TagArticleFragment) fragment).startMainPage();
        } else {
            // "Main_Page" is opened in the logged-in user's language unless an article screen can
            // restart its own main page.
            WikiLauncher.openTagByName(this, "Main_Page", AccountUtils.getLoggedInUser().getLangId(), true);
        }
    }

    public void openCreateQuestion() {
        // A new question form is launched only when none is current. Launching clears any saved
        // draft first, which can also finish this activity.
        if (!handleNetworkResult(CommonAPI.CREATE_QUESTION)) {
            Fragment fragment = getActiveFragment();
            if (!(fragment instanceof QuestionFormFragment)) {
                clearQuestionDraft();
                Intent intent = createFragmentIntent();
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1);
                startActivity(intent);
            } else {
                dismissFooterPopup();
            }
        }
    }

    @Override
    public void onRetry() {
        // Locks the left drawer closed; onScreenReady is what unlocks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
    }

    public void openChatList() {
        if (!handleNetworkResult(ApiEndpoint.CHAT)) {
            Fragment fragment = getActiveFragment();
            // On home, the search page is loaded in place. Elsewhere LQ_HOME is launched with
            // "lqwc" set to true.
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).loadSearchPage(true);
                dismissFooterPopup();
            } else {
                Intent intent = createFragmentIntent();
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
                intent.putExtra("lqwc", true);
                startActivity(intent);
            }
        }
    }

    public void openMyQuestions() {
        if (!handleNetworkResult(ApiEndpoint.LIST_MY_QUESTIONS)) {
            Fragment fragment = getActiveFragment();
            // When the edit screen is already current, its questions are refreshed instead of
            // stacking a second copy. Otherwise it opens in SHOW_MY_TAKEN_QUESTIONS mode.
            if (!(fragment instanceof EditQuestionFragment)) {
                clearQuestionDraft();
                Intent intent = createFragmentIntent();
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.REVIEW_QUESTIONS);
                intent.putExtra("sw_option", SWEQOption.SHOW_MY_TAKEN_QUESTIONS);
                startActivity(intent);
            } else {
                ((EditQuestionFragment) fragment).refreshQuestions();
                dismissFooterPopup();
            }
        }
    }

    @Override
    protected void onUnitSelected(int selected, WikiUnit unit) {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).updateUnit(selected, unit);
        }
    }

    public void replaceFragment(BaseFragment fragment) {
        // Defaults both back and isPush to true.
        replaceFragment(fragment, true, true);
    }

    public void replaceFragment(BaseFragment fragment, boolean back, boolean isPush) {
        // Any pending task is cancelled before the swap, so work started for the outgoing screen
        // does not run against the new one.
        cancelPendingTask();
        WikiUiUtils.replaceFragment(this,
                R.id.nav_drawer_frame_container, fragment, back, isPush);
    }

    public void onDrawerTouch(MotionEvent event) {
        // Every touch on the drawer layout is passed to the current BaseFragment before the pinch
        // handler sees it.
        Fragment fg = getActiveFragment();
        if (fg instanceof BaseFragment) {
            ((BaseFragment) fg).onMotionEvent(event);
        }
    }

    @Override
    protected void onChatMessage(ChatMessage msg) {
        Fragment fg = getActiveFragment();
        // Chat messages are dropped unless a chat screen is current.
        if (fg instanceof ChatFragment) {
            ((ChatFragment)(fg)).updateMessage(msg);
        }
    }

    public void handleLocationPermission(String url, int labelId) {
        // Resolves labelId as a string resource and opens the help web page with that title.
        openHelpFaqUrl(url, getString(labelId));
    }

    public void openHelpFaqUrl(String url, String title) {
        Intent intent = createFragmentIntent();
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.HELP_FAQ);
        intent.putExtra("webview_url", url);
        intent.putExtra("sub_header_title", title);
        startActivity(intent);
    }

    @Override
    public void setLoading(boolean loading) {
        // Exceptions are caught and logged. For example, a call made before onCreate assigns
        // progressBar would throw a NullPointerException, and it is only logged here.
        try {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Timber.e("%s", e.getMessage());
        }
    }

    @Override
    public void setFooterVisible(boolean show, boolean animate) {
        Fragment fragment = getActiveFragment();

        // When the screen shows a header and animation is requested, the footer and its
        // placeholder are hidden at once, whatever show says. Otherwise onLayoutChanged always
        // animates, even when animate is false.
        if (animate && fragment instanceof BaseFragment && ((BaseFragment) fragment).shouldShowHeader()) {
            footerGrid.setVisibility(View.GONE);
            findViewById(R.id.footer_mock).setVisibility(View.GONE);
        } else {
            onLayoutChanged(show, true);
        }
    }

    public void openWikiInfo() {
        Fragment fragment = getActiveFragment();
        // Unlike the other launchers, this goes to SharingActivity rather than BaseHeaderActivity.
        // It also repeats the draft clear and settings bind itself.
        if (!(getActiveFragment() instanceof WokInfoFragment)) {
            clearQuestionDraft();
            if (fragment instanceof SettingsPagerFragment) {
                bindMenuListener((SettingsPagerFragment) fragment);
            }
            Intent intent = new Intent(this,
                    SharingActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.WOK_INFO);
            startActivity(intent);
        } else {
            dismissFooterPopup();
        }
    }

    /**
     * Empty hook; onPostResume calls it with true.
     */
    public void onDrawerAnimating(boolean enable) {
    }

    @Override
    public void onDrawerToggled(boolean open) {
        if (open) {
            // Opening unlocks only the right drawer (mode 0 is LOCK_MODE_UNLOCKED). Closing locks
            // every drawer closed, including the left one that onScreenReady unlocked.
            drawerLayout.setDrawerLockMode(0, Gravity.END);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void openChallengeInvite() {
        if (!handleNetworkResult(ApiEndpoint.CHALLENGE_PENDING)) {
            Fragment fragment = getActiveFragment();
            // The footer collapses only when the invite tab is already showing. Otherwise the list
            // is launched with tab_type set to the invite tab.
            if (fragment instanceof ChallengeListFragment &&
                    ((ChallengeListFragment) fragment).getTabType() == R.id.challenge_invite) {
                dismissFooterPopup();
            } else {
                Intent intent = createFragmentIntent();
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CHALLENGE_LIST);
                intent.putExtra("tab_type", R.id.challenge_invite);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Only tabs 1 and 3 act; all other indexes are ignored. Tab 1 refreshes Home only when it
        // is shown, so a push does not close the current screen.
        switch (index){
            case 1:
                if (getActiveFragment() instanceof HomeFragment) openLeaderboard(true);
                break;
            case 3:
                ChatNavigator.checkPendingChats(this, new CompletionCallback(this));
                break;
        }
    }

    @Override
    public void onBadgeUpdated(int count) {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onBadgeUpdated(count);
        }
        // The footer refresh is posted to the UI thread, so the adapter is touched there whichever
        // thread reported the count.
        runOnUiThread(this::onFragmentRefresh);
    }

    @Override
    public void showMessage(String message) {
        // The message is used as a tag name and opened in the user's language.
        WikiLauncher.openTagByNameFull(this, message, AccountUtils.getLoggedInUser().getLangId(), false, true);
    }

    @Override
    public void onOptionToggled(boolean active) {
        // Always requests animation, so the header check in setFooterVisible applies.
        setFooterVisible(active, true);
    }

    public void openLqSearch() {
        Intent intent = createFragmentIntent();
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
        // "lq_search_txt" asks LQ_HOME to open in search mode. openLqHome uses this when home is
        // not current.
        intent.putExtra("lq_search_txt", true);
        startActivity(intent);
    }

    public void openMen() {
        if (!handleNetworkResult(ApiEndpoint.MEN)) {
            Fragment fragment = getActiveFragment();
            // On home, notifications are shown in place. Elsewhere LQ_HOME is launched with
            // "open_men" set, passed through a Bundle.
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).showNotifications();
                dismissFooterPopup();
            } else {
                Intent intent = createFragmentIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
                bundle.putSerializable("open_men", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    protected void openRightDrawer() {
        openDrawer(Gravity.END);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each resume collapses the footer, refreshes the pending badge, the avatar and the name,
        // and hides the keyboard. Changes made while away therefore appear on return.
        dismissFooterPopup();
        onDrawerAnimating(true);
        updatePendingCount();
        updateAvatar();
        updateName();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void setBottomPadding(int colorId) {
        // One color resource recolors the header, the menu, the footer, the pending badge
        // background (via setFooterColor) and the search box. It also sets the search text color
        // and swaps the search icon.
        findViewById(R.id.header_layout).setBackgroundColor(getResources().getColor(colorId));
        findViewById(R.id.nav_drawer_menu).setBackgroundColor(getResources().getColor(colorId));
        setFooterColor(colorId);
        findViewById(R.id.wiki_search_box).setBackgroundColor(getResources().getColor(colorId));
        ((EditText)findViewById(R.id.searchET)).setTextColor(getResources().getColor(colorId));
        ((ImageButton)findViewById(R.id.search_icon)).setImageResource(R.drawable.search_green_icon);
    }

    @Override
    public boolean isCustomToolbar() {
        // Returns true exactly when the footer grid is VISIBLE; INVISIBLE and GONE both count as
        // false.
        return footerGrid.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        Fragment fragment = getActiveFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment)fragment).onActionModeStarted(mode);
        }
    }

    private Intent createFragmentIntent() {
        // Every intent-based launcher passes through here. It clears a saved question draft, which
        // may finish this activity, and binds a settings save when leaving settings, before the
        // caller adds extras.
        Intent intent = new Intent(this, BaseHeaderActivity.class);
        clearQuestionDraft();
        Fragment fragment = getActiveFragment();
        if (fragment instanceof SettingsPagerFragment) {
            bindMenuListener((SettingsPagerFragment) fragment);
        }
        return intent;
    }

    /**
     * The Void argument is ignored; only refreshFooter is called.
     */
    public static void onFooterRefresh(NavBaseActivity activity, Void avoid) {
        activity.refreshFooter();
    }

    public void openTasks() {
        if (!handleNetworkResult(ApiEndpoint.LEVELS_INFO)) {
            // The tasks screen is launched only when not already current; otherwise the footer
            // collapses.
            if (!(getActiveFragment() instanceof TasksFragment)) {
                Intent intent = createFragmentIntent();
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.TASKS);
                startActivity(intent);
            } else {
                dismissFooterPopup();
            }
        }
    }

    public void openShare() {
        dismissFooterPopup();
        // Registered users start a random challenge, from the current BaseFragment when there is
        // one. NW mode starts quiz loading with no item instead.
        if (!AccountUtils.getLoggedInUser().isNWMode()) {
            Fragment fragment = getActiveFragment();
            if (fragment instanceof SettingsPagerFragment) {
                bindMenuListener((SettingsPagerFragment) fragment);
            }
            if (fragment instanceof BaseFragment) {
                QuizNavigator.startRandomChallengeFromScreen((BaseFragment) fragment);
            } else {
                QuizNavigator.startRandomChallenge(this);
            }
        } else {
            QuizNavigator.startQuizLoading(this, (NamedItem) null);
        }
    }

    private void setupFooterGrid() {
        // The flag is static, so the stored footer lists are read once and later activities reuse
        // what is already in FooterDataProvider.
        if (!FooterDataProvider.isFooterDataSetLoaded) {
            loadFooterData();
        }
        footerGrid = (RecyclerView) findViewById(R.id.footer_grid_view);
        // Five columns, laid out vertically and not reversed.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        RecyclerViewDragDropManager mRecyclerViewExpandableItemManager = new RecyclerViewDragDropManager();
        mRecyclerViewExpandableItemManager.setDraggingItemShadowDrawable((NinePatchDrawable)
                ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));
        // Dragging starts only after a 750 ms long press, never from a move alone, so taps and
        // scrolls on the footer still work.
        mRecyclerViewExpandableItemManager.setInitiateOnLongPress(true);
        mRecyclerViewExpandableItemManager.setInitiateOnMove(false);
        mRecyclerViewExpandableItemManager.setLongPressTimeout(750);
        footerAdapter = new FooterAdapter(this);
        // The grid is given the drag manager's wrapper, not footerAdapter itself; footerAdapter is
        // kept for direct calls.
        RecyclerView.Adapter wrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(footerAdapter);
        RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();
        footerGrid.setLayoutManager(manager);
        footerGrid.setAdapter(wrappedAdapter);
        footerGrid.setItemAnimator(animator);
        footerGrid.setHasFixedSize(false);
        int space = getResources().getDimensionPixelSize(R.dimen.footer_spacing);
        footerGrid.addItemDecoration(new SpacingItemDecoration(space));
        mRecyclerViewExpandableItemManager.attachRecyclerView(footerGrid);
    }

    private void loadFooterData() {
        // The loaded flag is set only when a user exists and the activity is not finishing;
        // otherwise a later setupFooterGrid tries again.
        if (!isFinishing() && AccountUtils.getLoggedInUser() != null) {
            FooterDataProvider.isFooterDataSetLoaded = true;
            // The string stored under the data key becomes mData, and the one under the backup key
            // becomes mDataBackup. saveFooterBackup writes the backup key.
            String archiveBackup = ConnectionUtils.getWokString(this,
                    "archive_footer_data_key" + AccountUtils.getLoggedInUser().getId());
            String archiveData = ConnectionUtils.getWokString(this,
                    "archive_footer_backup_key" + AccountUtils.getLoggedInUser().getId());
            Type parameterized = JsonUtils.getParameterizedType(List.class,
                    FooterDataProvider.ConcreteData.class);
            FooterDataProvider.mData = JsonUtils.fromJson(archiveBackup, parameterized);
            FooterDataProvider.mDataBackup = JsonUtils.fromJson(archiveData, parameterized);
        }
    }

    private void setupDrawer() {
        // The left drawer starts locked closed until onScreenReady unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        drawerLayout.setDrawerListener(new DrawerStateListener(this));
    }

    private void updatePendingCount() {
        // Skips the update when no user or no stored user extra exists, leaving the badge as it
        // was.
        if (AccountUtils.getLoggedInUser() == null ||
                WOKerDataRealmHelper.getInstance().getUserExtra() == null) {
            return;
        }
        int pending = WOKerDataRealmHelper.getInstance().getUserExtra().getPendingChallenges();
        if (pending != 0) {
            pendingCountView.setText(String.valueOf(pending));
            pendingCountView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its place in the layout.
            pendingCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_base);
        screenHeight = WikiUiUtils.getScreenSize(this).y;
        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        // The pinch listener gets this activity as both context and listener.
        drawerTouchHandler = new PinchGestureListener(this, this);

        drawerLayout.setDrawerClickListener(event -> {
            onDrawerTouch(event);
            drawerTouchHandler.handleTouch(event);
            // A touch above the footer closes its popup
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The footer top is screenHeight minus the footer height minus the bottom margin.
                // For example, 1920 − 200 − 16 = 1704: a press at y = 1000 collapses the popup,
                // one at y = 1800 does not.
                if (event.getY() < screenHeight - footerGrid.getHeight() -
                        getResources().getDimensionPixelSize(R.dimen.bottom_margin)) {
                    dismissFooterPopup();
                }
            }
        });

        headerStub = (ViewStub) findViewById(R.id.nav_drawer_header);
        // The footer must exist before setupDrawer and before any touch, because the touch handler
        // reads its height.
        setupFooterGrid();
        setupDrawer();
        avatarView = (CircleImageView) findViewById(R.id.menuAvatar);
        nameView = (TextView) findViewById(R.id.name);
        AutofitHelper.create(nameView);
        updateName();
        pendingCountView = (TextView) findViewById(R.id.pending_count_TV);
        progressBar = (ProgressBar) findViewById(R.id.central_progress);
        AutofitHelper.create((TextView) findViewById(R.id.menu_list_quiz_TV));
        AutofitHelper.create((TextView) findViewById(R.id.menu_random_TV));
        AutofitHelper.create((TextView) findViewById(R.id.study_mode_TV));
        AutofitHelper.create((TextView) findViewById(R.id.menu_help_faq_TV));
        AutofitHelper.create((TextView) findViewById(R.id.menu_notes_TV));
        AutofitHelper.create((TextView) findViewById(R.id.menu_logout));
        // Logout is hidden for NW-mode users. This requires a logged-in user, since isNWMode is
        // called without a null check.
        findViewById(R.id.menu_logout).setVisibility(AccountUtils.getLoggedInUser().isNWMode() ?
                View.GONE : View.VISIBLE);
        initMenuSearch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the right drawer and is consumed; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                openRightDrawer();
            } else {
                registerKeyboardListener();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        // The right drawer is closed and any running search cancelled before the activity stops.
        registerKeyboardListener();
        if (menuSearch != null) {
            menuSearch.cancelSearch();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Fragment fragment = getActiveFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setLoading(hasFocus);
        }
    }

    @Override
    protected void onPreLogout() {
        findViewById(R.id.avatar_progress).setVisibility(View.GONE);
    }

    @Override
    public void onCameraGranted() {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onSnapAction();
        }
    }

    public void updateName() {
        // Guarded because it runs from onCreate, onLoginComplete and onPostResume, and may run
        // while finishing or logged out.
        if (!isFinishing() && nameView != null && AccountUtils.getLoggedInUser() != null) {
            nameView.setText(AccountUtils.getLoggedInUser().getMe());
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one layer: the right drawer, then the left drawer, then the
        // expanded footer. Next the fragment may consume it through shouldHandleBack; only then
        // does the activity go back.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            registerKeyboardListener();
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            notifyActiveFragment();
        } else if (footerAdapter.getExpanded()) {
            dismissFooterPopup();
        } else if (getActiveFragment() instanceof BaseFragment &&
                        ((BaseFragment) getActiveFragment()).shouldHandleBack()) {
            // Handled
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onScreenReady() {
        drawerLayout.setDrawerLockMode(0, Gravity.START);
    }

    public void clearQuestionDraft() {
        // Only a saved question triggers this. The params are cleared, RESULT_FIRST_USER is set
        // and the activity finishes; callers that go on to startActivity still launch their
        // screen.
        if (QuestionManager.getInstance().getOrCreateParams(this) != null &&
                QuestionManager.getInstance().getOrCreateParams(this).isQuestionSaved()) {
            QuestionManager.getInstance().setParams((CreateQuestionParams) null);
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The right drawer closes at once, and the click is handled 150 ms later through
        // handleMenuClick.
        registerKeyboardListener();
        drawerLayout.postDelayed(() -> handleMenuClick(v), 150L);
    }

    public void openNotes() {
        if (!(getActiveFragment() instanceof NotesListFragment)) {
            Intent intent = createFragmentIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.NOTES);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void openWikipedia() {
        // The current tag is cleared first, so the new article screen starts without one.
        QuestionManager.getInstance().setTag((WikiTag) null);
        if (getActiveFragment() instanceof TagArticleFragment) {
            // Pushes a fresh article fragment into this activity's container instead of launching
            // a new activity.
            replaceFragment(new TagArticleFragment());
            dismissFooterPopup();
        } else {
            Intent intent = createFragmentIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void openLeaderboard(boolean openLq) {
        Fragment fragment = getActiveFragment();
        // On home, the latest header is refreshed in place and the footer collapses. Elsewhere,
        // after binding a settings save if needed, home is opened with openLq.
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.refreshLatestHeader();
            dismissFooterPopup();
        } else {
            if (fragment instanceof SettingsPagerFragment) {
                bindMenuListener((SettingsPagerFragment) fragment);
            }
            Navigator.openHome(this, openLq);
        }
    }

    public void openLqHome() {
        Fragment fragment = getActiveFragment();
        // On home, the search state is toggled in place; elsewhere the LQ_HOME search is launched.
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).toggleSearchState();
        } else {
            openLqSearch();
        }
    }

    @Override
    public WokBaseActivity getActivity() {
        return this;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return footerGrid;
    }
}
