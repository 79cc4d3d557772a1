/*
 * Base for profile screens. It works out whose profile to show from the "uid" and "fbid" arguments
 * and requests that profile whenever the screen becomes visible or an activity result comes back.
 * ProfileFetchCallback stores the fetched ProfileDetails, replaces uid with the fetched id and
 * calls syncLocalUser, which copies the data into the logged-in user's Realm record through
 * UserBaseUpdater. Categories are fetched once per instance through CategoriesCallback and shown
 * through showCategoriesDialog and CategoryDialogCallback. currentUser must be set before
 * loadProfile or any open method runs, because they compare ids with it.
 */
package com.brabevex.wiki.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.MediaCaptureFragment;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.model.ProfileDetails;
import com.brabevex.wiki.model.SWEQOption;
import com.brabevex.wiki.model.UserConversation;
import com.brabevex.wiki.util.ApiEndpoint;

import app.categories.CategoryCache;
import app.wiki.adapter.CategoryWokbitsAdapter;
import app.navigation.AccountUtils;
import thumb.url.AppUtils;

import java.util.List;

public abstract class ProfileBaseFragment extends MediaCaptureFragment {

    /**
     * -1 marks an id that was not given. uid and fbUid start at this value when the arguments lack
     * them, and return to it in resetAndReload.
     */
    private final int emptyId = -1;
    protected long fbUid;
    protected View contentView;
    protected ProfileDetails profile;
    protected long uid;
    protected UserBase currentUser;

    /**
     * Holds the list from the last successful CategoriesCallback response. It is null until then,
     * and loadCategories reuses it instead of asking again.
     */
    List<Category> categories;

    /**
     * Builds the dialog but does not show it. CategoryCache fetches the categories for the saved
     * app language, and CategoryDialogCallback fills the adapter and shows the dialog. The list
     * passed in only seeds the adapter until that happens.
     */
    void showCategoriesDialog(final List<Category> categories) {
        //first fill the dialog
        CategoryWokbitsAdapter adapter = new CategoryWokbitsAdapter(activity, categories);
        AlertDialog.Builder builder = DialogHelper.createThemedAlertBuilder(this.activity, R.style.WPS_AlertDialog);
        builder.setCustomTitle(LayoutInflater.from(activity).inflate(R.layout.wps_dialog_title, null));
        builder.setAdapter(adapter, null);
        builder.setPositiveButton(R.string.ok_btn, null);
        AlertDialog dialog = builder.create();
        CategoryCache.fetchCategories(
                this.activity,
                SupportedLanguage.fromLanguageCode(LocaleHelper.getSavedLanguage(this.activity)).getId(),
                new CategoryDialogCallback(this, adapter, dialog)
        );
    }

    /**
     * Offered to a user viewing their own profile who has created no question yet; the positive
     * button opens question creation.
     */
    private void showCreateQuestionDialog() {
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(this.activity);
        builder.setMessage(R.string.cq_notify_msg);
        builder.setNegativeButton(R.string.cancel_btn, null);
        builder.setPositiveButton(R.string.create_question, new CreateQuestionClickListener(this));
        builder.show();
    }

    @Override
    public void onScreenVisible() {
        loadProfile();
    }

    /**
     * The header is turned on here and turned off in ProfileFetchCallback's finally block. A
     * Facebook id takes precedence over uid.
     */
    protected void loadProfile() {
        this.setHeaderVisible(true);
        APIManager apiManager = APIManager.build(
                (this.fbUid != this.emptyId) ? ApiEndpoint.USER_PROFILE_FB : ApiEndpoint.USER_PROFILE
        );
        apiManager.setAPIVersion(APIVersion.API_2_7);
        // For the Facebook lookup, API_2_6 replaces the version set just above.
        if (this.fbUid != this.emptyId) {
            URLUtil.setUrlParam(apiManager, "me", this.fbUid);
            apiManager.setAPIVersion(APIVersion.API_2_6);
        } else {
            // Another user's uid is added after "me". For example, uid 42 while logged in as 7
            // gives {"me", 42}, while uid 7 or -1 gives just {"me"}.
            URLUtil.setUrlParam(apiManager, (this.uid != this.emptyId && this.uid != this.currentUser.getId()) ? new Object[]{"me", this.uid} : new Object[]{"me"});
        }
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ProfileDetails.class, Void.class));
        this.activity.executeRequest(apiManager, new ProfileFetchCallback(this));
    }

    /**
     * Clearing both ids makes the next loadProfile ask for the logged-in user's own profile. The
     * two hooks let subclasses drop their own data before the reload.
     */
    public void resetAndReload() {
        this.uid = this.emptyId; this.fbUid = this.emptyId;
        this.profile = null;
        this.clearState();
        this.clearCachedData();
        this.loadProfile(); //update profile
    }

    /**
     * Only the profile's owner or a super user gets anything. An owner with zero created questions
     * who is not a super user is asked to create one. Viewing someone else with zero created
     * questions does nothing. Every other case opens the review screen, with the viewed user's
     * details attached when it is not the owner's own profile. profile must already be loaded.
     */
    protected void openReviewQuestions() {
        if (this.uid == this.currentUser.getId() || this.currentUser.isSuperWOKer()) {
            if (this.uid == this.currentUser.getId() && this.profile.getCreatedQuestion() == 0 && !this.currentUser.isSuperWOKer()) {
                showCreateQuestionDialog();
                return;
            }
            if (this.uid != this.currentUser.getId() && this.profile.getCreatedQuestion() == 0) {
                //don't do anything!
                return;
            }

            Intent questionIntent = new Intent(activity, BaseHeaderActivity.class);
            questionIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.REVIEW_QUESTIONS);
            if (this.uid != this.currentUser.getId()) {
                questionIntent.putExtra("user_obj", AccountUtils.createUserBaseWithBits(this.profile.getUid(), this.profile.getfName(), this.profile.getlName(), this.profile.getAvatar(), this.profile.getWokbits()));
            }
            activity.startActivity(questionIntent);
        }
    }


    protected void clearCachedData() {
        //children may want to clear the cachedData
    }

    protected void clearState() {
        //clear the state particular to fragment
    }

    /**
     * Only the first call sends a request; later calls show the stored list at once.
     */
    protected void loadCategories() {

        if (this.categories != null) {
            showCategoriesDialog(this.categories);
        } else {
            this.setHeaderVisible(true);
            APIManager apiManager = APIManager.build(CommonAPI.USER_CATEGORY_WB, APIVersion.API_2_7);
            // Unlike loadProfile, another user's id is sent alone, without "me". For example, uid
            // 42 while logged in as 7 gives {42}, and any other case gives {"me"}.
            URLUtil.setUrlParam(apiManager, ((this.uid != this.emptyId) && this.currentUser.getId() != this.uid) ? new Object[]{this.uid} : new Object[]{"me"});
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Category.class), Void.class));
            this.activity.executeRequest(apiManager, new CategoriesCallback(this));
        }
    }

    /**
     * Shows the logged-in user's taken questions, whichever profile is on screen.
     */
    protected void openMyTakenQuestions() {
        //move to questions
        Intent questionIntent = new Intent(activity, BaseHeaderActivity.class);
        questionIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.REVIEW_QUESTIONS);
        questionIntent.putExtra("sw_option", SWEQOption.SHOW_MY_TAKEN_QUESTIONS);
        startActivity(questionIntent);
    }

    /**
     * Hook called after an activity result has reloaded the profile; empty here.
     */
    public void onProfileUpdated() {
    }

    /**
     * After one's own profile is fetched through "me", uid equals the current id, because
     * ProfileFetchCallback replaces uid with the fetched profile's id.
     */
    protected void syncLocalUser() {
        //update the local user
        if (this.uid == this.currentUser.getId()) {
            UserRealmHelper.getInstance().executeObjectTransaction(this.currentUser, new UserBaseUpdater(this));
        }
    }

    //open conversation with the woker
    protected void openConversation(final String extraKey) {
        // Needs a loaded profile. It copies the shown user's identity into the conversation handed
        // to the next screen.
        final UserConversation conversation = new UserConversation();
        conversation.setUid(this.profile.getUid());
        conversation.setAvatar(this.profile.getAvatar());
        conversation.setCountryId(this.profile.getCountryId());
        conversation.setFn(this.profile.getfName());
        conversation.setLn(this.profile.getlName());
        conversation.setWokbits(this.profile.getWokbits());

        Intent conIntent = new Intent(activity, BaseHeaderActivity.class);
        conIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
        conIntent.putExtra("user_conversation", conversation);
        // The logged-in user's own conversation is addressed as "me"; anyone else is addressed by
        // their numeric id as a string.
        conIntent.putExtra("uid", this.profile.getUid() == this.currentUser.getId() ? "me" : String.valueOf(this.profile.getUid()));
        conIntent.putExtra(extraKey, true);
        startActivity(conIntent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (currentUser == null) {
            currentUser = AccountUtils.getLoggedInUser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // currentUser may still be null if no one was logged in earlier. Without a user the ids
        // cannot be compared, so the result is ignored.
        if (currentUser == null) {
            currentUser = AccountUtils.getLoggedInUser();
        }
        if (currentUser == null) {
            return;
        }
        // Media capture results stop here and do not trigger a profile reload.
        boolean captureResult = isMediaRequestCode(requestCode);
        if(captureResult) {
            return; //skip the result here!
        }

        //reload the profile
        loadProfile();
        AppUtils.hideKeyboard(activity);
        onProfileUpdated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentUser = AccountUtils.getLoggedInUser();
        // Missing arguments fall back to -1, which means the logged-in user's own profile.
        // getArguments() must not be null.
        this.uid = getArguments().getLong("uid", this.emptyId);
        this.fbUid = getArguments().getLong("fbid", this.emptyId);
        if (this.activity instanceof NavBaseActivity)
            ((NavBaseActivity) this.activity).setSelectedId(this.uid);
    }
}
