/*
 * Hosts the challenge-invite screen for one quiz. It reads the quiz and an optional tag from the
 * intent, swaps list fragments into ci_fragment_container per tab, and sends challenge invites to
 * a chosen user or group. Each show method records the tab in tabType, builds the shared
 * apiManager for that list and hands it to loadList; tabType, apiManager, quiz and tagObject are
 * saved and restored when the activity is recreated. Picking an opponent runs onChallengeSelected,
 * then showChallengeDialog, then onClick, then inviteOpponent, which ends in handleLogin or
 * inviteGroup. Facebook friends are gathered into the friends list by fetchFriends and
 * parseFriends and handed to FBFriendsFragment page by page.
 */
package com.brabevex.wiki.ui.challenge2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.Callback;
import app.callback.NamedItem;
import app.categories.FacebookManager;
import app.graph.ReportService;
import app.listener.ShakeDetector;
import app.navigation.AccountUtils;

import logging.core.Logger;

import thumb.url.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CIActivity extends ImagePickerActivity implements ChallengeFragment.ChallengeCallback, FBFriendsFragment.FBFriendsCallback {
    private Quiz quiz;
    private APIManager apiManager;
    /**
     * Optional tag context; when set, the masters tab lists the tag's users and non-manual quiz
     * invites carry the tag id.
     */
    private NamedItem tagObject;
    private List<UserBase> friends;
    private AlertDialog challengeDialog;
    /**
     * Resource id of the selected tab button, starting on the Facebook tab; showWokers stores 0
     * instead.
     */
    private int tabType = R.id.fb_btn;
    /**
     * The accelerometer and shake detector are set up in onCreate, registered in onResume and
     * unregistered in onPause.
     */
    private Sensor sensor;
    private SensorManager sensorManager;
    private ShakeDetector sensorListener;
    /**
     * Both flags are read by fetchFriends to choose which Facebook request to make; this class
     * never assigns them after initialisation.
     */
    boolean friendsLoaded = false;
    boolean friendsRequested = false;

    /**
     * Passes the whole cached friends list to the current FBFriendsFragment, which appends only
     * the entries beyond its adapter's count. Any other fragment in the container is left alone.
     */
    private void refreshFriendsFragment() {
        Fragment fragment = initMenuSearch();
        if (friends != null && fragment instanceof FBFriendsFragment) {
            ((FBFriendsFragment)fragment).appendFriends(friends);
        }
    }

    /**
     * Builds the challenge dialog once, with its three buttons routed to this activity's onClick.
     * It must run before showChallengeDialog, which is why onCreate calls it.
     */
    private void setupChallengeDialog(){
        View contentView = getLayoutInflater().inflate(R.layout.dialog_send_challenge_profile, null);
        contentView.findViewById(R.id.dialog_challenge_btn).setOnClickListener(this);
        contentView.findViewById(R.id.profile_btn).setOnClickListener(this);
        contentView.findViewById(R.id.done_btn).setOnClickListener(this);

        AlertDialog.Builder dialogBuilder = DialogHelper.createAlertBuilder(this);
        dialogBuilder.setView(contentView);
        challengeDialog = dialogBuilder.create();
    }

    /**
     * Sets the response type on the given manager to match its endpoint, then puts a fresh
     * CiMasterFragment in the list container. Only the group list passes the tag and quiz as
     * arguments; user lists are parsed as lists of UserBase.
     */
    private void loadList(APIManager apiManager) {
        Fragment fragment = CiMasterFragment.newInstance();
        if(apiManager.getApiURL() == ApiEndpoint.GROUP_LIST) {
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Group.class), Void.class));
            Bundle bundle = new Bundle();
            bundle.putSerializable("tag_object", tagObject);
            bundle.putSerializable("quiz_model", quiz);
            fragment.setArguments(bundle);
        } else {
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, UserBase.class), Void.class));
        }

        WikiUiUtils.replaceFragment(this, R.id.ci_fragment_container, fragment, false, false);
    }

    /**
     * Sends the manual-quiz group invite with the URL params me, quiz id and group id, and reports
     * it against the group's assigned users. The progress dialog is only built and given its
     * message here; ProgressDialogResultCallback receives it.
     */
    void inviteGroup(Group group) {
        APIManager groupQuizApi = APIManager.build(ApiEndpoint.MQ_GROUP_INVITE, APIVersion.API_2_7);
        URLUtil.setUrlParam(groupQuizApi, "me", quiz.getId(), group.getId());
        groupQuizApi.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        ReportService.reportInvite(this, group.getAssignedWOKers());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(String.format(getString(R.string.invite_quiz_to_group), quiz.getName(), group.getName()));
        executeRequest(groupQuizApi, new ProgressDialogResultCallback(this, progressDialog));
    }

    /**
     * NamedItem types other than UserBase and Group are ignored.
     */
    public void inviteOpponent(NamedItem opponent) {
        if (opponent instanceof UserBase) {
            UserBase user = (UserBase) opponent;
            handleLogin(user);
        } else if (opponent instanceof Group) {
            Group group = (Group) opponent;
            inviteGroup(group);
        }
    }

    /**
     * The dialog is shown first because an AlertDialog installs its content view on first show.
     * Before that, findViewById would not find the buttons.
     */
    private void showChallengeDialog(NamedItem item) {
        challengeDialog.show();

        // Groups get no profile button, because the profile branch in onClick casts the stored
        // opponent to UserBase.
        if(item instanceof Group) {
            challengeDialog.findViewById(R.id.profile_btn).setVisibility(View.GONE);

        } else {
            challengeDialog.findViewById(R.id.profile_btn).setVisibility(View.VISIBLE);
        }

        // The opponent rides on the done button's tag; onClick reads it back from there for both
        // the invite and the profile actions.
        challengeDialog.findViewById(R.id.done_btn).setTag(item);
    }

    /**
     * Marks the wokers tab and loads the logged-in user's friends through USER_FRIENDS.
     */
    public void showFriends() {
        tabType = R.id.wokers_btn;
        apiManager = APIManager.build(ApiEndpoint.USER_FRIENDS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");

        loadList(apiManager);
    }

    public void showRandom() {
        tabType = R.id.random_btn;
        apiManager = APIManager.build(CommonAPI.RANDOM_WOKERS, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");

        loadList(apiManager);
    }

    @Override
    protected void onRestoreFallback(Bundle savedInstanceState) {
        // Re-selects the saved tab when ChallengeFragment is the active fragment, then clears the
        // loading state.
        Fragment fragment = getActiveFragment();
        if(fragment != null && fragment instanceof ChallengeFragment) {
            ((ChallengeFragment)fragment).selectTab(tabType);
        }
        Logger.log("TabType:%s", tabType);
        setLoading(false);
    }

    /**
     * Sends a one-to-one challenge invite unless the user is the logged-in account, matched by id
     * or by Facebook id; a self-invite only shows a toast. Users with a Facebook id are addressed
     * by it on the FB endpoints, and others by user id.
     */
    public void handleLogin(UserBase user) {
        if (user.getId() != AccountUtils.getLoggedInUser().getId() &&
                !(user.getFacebookID() != null && user.getFacebookID().equals(AccountUtils.getLoggedInUser().getFacebookID()))) {

            ReportService.reportInvite(this);

            ProgressDialog progressDialog = DialogHelper.showProgressDialog(this);

            APIManager challengeInviteAPI;

            // URL params by case: a manual quiz sends me, target, quiz id, qzid; a tagged quiz
            // sends me, target, tag id, quiz id; otherwise me, target, quiz id.
            if (quiz instanceof ManualQuiz) {
                challengeInviteAPI = APIManager.build(user.getFacebookID() != null ? ApiEndpoint.MQ_CHALLENGE_INVITE_FB : ApiEndpoint.MQ_CHALLENGE_INVITE, APIVersion.API_2_7);
                URLUtil.setUrlParam(challengeInviteAPI,
                        "me",
                        user.getFacebookID() != null ? user.getFacebookID() : user.getId(),
                        quiz.getId(),
                        ((ManualQuiz) quiz).getQzid());
            } else {

                challengeInviteAPI = APIManager.build(user.getFacebookID() != null ?
                        ApiEndpoint.CHALLENGE_INVITE_FB :
                        ApiEndpoint.CHALLENGE_INVITE, APIVersion.API_2_7);

                if (tagObject != null) {
                    URLUtil.setUrlParam(challengeInviteAPI,
                            "me",
                            user.getFacebookID() != null ? user.getFacebookID() : user.getId(),
                            tagObject.getId(),
                            quiz.getId());
                } else {
                    URLUtil.setUrlParam(challengeInviteAPI,
                            "me",
                            user.getFacebookID() != null ? user.getFacebookID() : user.getId(),
                            quiz.getId());
                }
            }

            // Invite responses carry no payload, so both generic slots are Void.
            challengeInviteAPI.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
            executeRequest(challengeInviteAPI, new ProgressDialogCallback(this, progressDialog));
        } else {
            AppUtils.makeStyledToast(this, R.string.invite_yourself_not_yet, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onChallengeSelected(NamedItem opponent) {
        showChallengeDialog(opponent);
    }

    /**
     * Chooses a Facebook request from two flags. Before the first load it fetches friends. Once
     * loaded, if friendsRequested is set or Facebook is logged out, it either pages further
     * (logged in) or re-pushes the cache and reports success at once (logged out). Otherwise it
     * loads invitable friends.
     */
    public void fetchFriends(final Callback<Void> callback) {
        // Ensures that the list parseFriends appends to exists.
        if (friends == null) {
            friends = new ArrayList<>();
        }

        if (!friendsLoaded) {

            FacebookManager.getInstance().getFriends(this, new FirstLoadCallback(this, callback));

        } else if (friendsRequested || !FacebookManager.getInstance().isLoggedIn()) {
            if (FacebookManager.getInstance().isLoggedIn()) {
              FacebookManager.getInstance().getNextFriends(new ReloadCallback(this, callback));
            } else {
                refreshFriendsFragment();
                callback.onSuccess(null);
            }
        } else {
            FacebookManager.getInstance().getInvitableFriends(this, new SecondLoadCallback(this, callback));
        }

    }


    /**
     * Appends one UserBase per entry of the response's data array, tagging each with installApp
     * and the current Facebook access token, then refreshes the friends fragment.
     */
    public void parseFriends(JSONObject jsonObject, boolean installApp) {
        // A JSON error ends the loop: users added before it stay in friends, and the fragment is
        // not refreshed.
        try {
            JSONArray friendArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < friendArray.length(); i++) {
                JSONObject friendObject = friendArray.getJSONObject(i);
                Logger.log(friendObject.toString());
                UserBase user = new UserBase();
                user.setInstallApp(installApp);
                user.setFacebookID(friendObject.getString("id"));
                user.setFirstName(friendObject.getString("first_name"));
                user.setLastName(friendObject.getString("last_name"));
                user.setAccessToken(FacebookManager.getInstance().getAccessToken());

                // The avatar is set only when picture, picture.data and picture.data.url are all
                // present and non-null.
                if (!friendObject.isNull("picture") && !friendObject.getJSONObject("picture").isNull("data") && !friendObject.getJSONObject("picture").getJSONObject("data").isNull("url")) {
                    user.setAvatar(friendObject.getJSONObject("picture").getJSONObject("data").getString("url"));
                }

                friends.add(user);
            }
            refreshFriendsFragment();

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Every activity result also goes to FacebookManager, after the base class.
        FacebookManager.getInstance().onActivityResult(requestCode, responseCode, data);
        Logger.log("onActivityResult:%s", tabType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_challenge_btn:
                challengeDialog.dismiss();
                // The opponent comes from the done button's tag, set in showChallengeDialog.
                NamedItem opponent = (NamedItem)challengeDialog.findViewById(R.id.done_btn).getTag();
                inviteOpponent(opponent);
                break;
            case R.id.done_btn:
                challengeDialog.dismiss();
                break;
                case R.id.profile_btn:
                    challengeDialog.dismiss();
                    // This branch is reached only for users, since showChallengeDialog hides this
                    // button for groups.
                    UserBase opponent2 = (UserBase)challengeDialog.findViewById(R.id.done_btn).getTag();
                    // A Facebook id opens the profile by fbid; Long.valueOf requires that id to be
                    // numeric text.
                    if(opponent2.getFacebookID() != null) {
                        AccountUtils.openProfile(this, "fbid", Long.valueOf(opponent2.getFacebookID()));
                    } else {
                        AccountUtils.openProfileByUid(this, opponent2.getId());
                    }
                    break;
            default:
                // Clicks on any other view go to the base activity.
                super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new ShakeDetector(new ShakeListener(this));
        // The intent extras supply the quiz and the optional tag, under the same keys that
        // loadList and onSaveInstanceState use.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bun = getIntent().getExtras();
            if (bun.containsKey("tag_object")) {
                tagObject = (NamedItem) bun.getSerializable("tag_object");
            }

            if (bun.containsKey("quiz_model")) {
                quiz = (Quiz) bun.getSerializable("quiz_model");
            }
        }

        if (quiz != null) {
            String title = quiz.getName();
            TextFormatUtils.formatText(title);
            setTitle(title);
        }

        // The dialog has to exist before any opponent can be selected.
        setupChallengeDialog();

        // Manual quizzes get green bottom padding.
        if (quiz instanceof ManualQuiz) {
            setBottomPadding(R.color.Green);
        }
        
       

        // Each creation starts with an empty friends cache.
        friends = new ArrayList<UserBase>();
    
       
    }

   
    @Override
    protected void onDestroy() {
        // FacebookManager is a shared singleton that outlives this activity, so its friend paging
        // is reset here.
        FacebookManager.getInstance().resetPaging();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shake listener is only active while the activity is resumed; onResume registers it
        // again.
        sensorManager.unregisterListener(sensorListener);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys match onSaveInstanceState.
            apiManager = (APIManager) savedInstanceState.getSerializable("api");
            tagObject = (NamedItem) savedInstanceState.getSerializable("tag_object");
            quiz = (Quiz) savedInstanceState.getSerializable("quiz_model");
            tabType = savedInstanceState.getInt("tab_type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the list manager, opponent context and tab so that onRestoreInstanceState and
        // onRestoreFallback can bring back the same tab.
        outState.putSerializable("api", apiManager);
        outState.putSerializable("tag_object", tagObject);
        outState.putSerializable("quiz_model", quiz);
        outState.putInt("tab_type", tabType);
        super.onSaveInstanceState(outState);

    }

    /**
     * Returns the manager from the last list tab shown or restored; it is null before any such
     * tab.
     */
    public APIManager setupDrawer() {
        return apiManager;
    }

    /**
     * Returns whichever fragment currently fills the list container.
     */
    protected Fragment initMenuSearch() {
        return getSupportFragmentManager().findFragmentById(R.id.ci_fragment_container);
    }

    /**
     * Returns the friends cache itself; FBFriendsFragment checks it to decide whether it needs a
     * network request.
     */
    public List<UserBase> loadFooterData() {
       
        return friends;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    /**
     * Returns the current tab id, or 0 for the map.
     */
    public int setupFooterGrid() {
        return tabType;
    }

    /**
     * Switches to the Facebook tab with a new FBFriendsFragment, which fills from the cache or
     * requests friends.
     */
    public void updatePendingCount() {
        tabType = R.id.fb_btn;
        WikiUiUtils.replaceFragment(this, R.id.ci_fragment_container, FBFriendsFragment.newInstance(), false, false);
    }

    public void showGroups() {
        tabType = R.id.group_btn;
        // Unlike the other lists, the group list is built without an API version.
        apiManager = APIManager.build(ApiEndpoint.GROUP_LIST);
        URLUtil.setUrlParam(apiManager, "me");

        loadList(apiManager);
    }

    public void showMasters() {
        tabType = R.id.master_btn;
        // With a tag, the masters tab lists that tag's users; without one it loads the same
        // friends list as showFriends.
        if (tagObject != null) {
            apiManager = APIManager.build(ApiEndpoint.TAG_USERS, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, "me", tagObject.getId());
        } else {

            apiManager = APIManager.build(ApiEndpoint.USER_FRIENDS, APIVersion.API_2_7);
            URLUtil.setUrlParam(apiManager, "me");
        }

        loadList(apiManager);
    }

    public void showWokers() {
        // A tabType of 0 means no list tab is selected; the nearby map replaces the list.
        tabType = 0;
        WikiUiUtils.replaceFragment(this, R.id.ci_fragment_container, NearbyMapFragment.newInstance(), false, false);
    }
}
