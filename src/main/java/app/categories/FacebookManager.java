/*
 * Wraps Facebook SDK login, link sharing, app invites and Graph friend-list requests behind one
 * shared instance, whose CallbackManager receives every login and dialog result. The public entry
 * points check the current AccessToken first. When login or a permission is missing, they start a
 * LoginManager login and register a listener callback that resumes the request after login;
 * otherwise they send the Graph request directly. Friend lists are paged through the
 * friendsRequest field, which the paging callbacks replace with the next-page request after each
 * response. Invited-friend JSON is stored per user in SharedPreferences.
 */
package app.categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.Callback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class FacebookManager {

    private final String tag;

    /**
     * Created lazily by getInstance. Every login and dialog listener is registered on it, and
     * onActivityResult forwards results to it.
     */
    private CallbackManager callbackManager;
    /**
     * Package-visible so PagingCallback and the static paging helpers can store the next-page
     * request. While it is null, getNextFriends does nothing and isLoggedIn returns false.
     */
    GraphRequest friendsRequest;

    public FacebookManager() {
        tag = "FacebookManager";
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE only when Holder is first touched,
     * which is the first getInstance call.
     */
    private static class Holder {
        private static final FacebookManager INSTANCE = new FacebookManager();
    }

    /**
     * Returns the single instance and fills in its CallbackManager the first time, so later calls
     * reuse the same manager that earlier listeners were registered on.
     */
    public static FacebookManager getInstance() {
        if (Holder.INSTANCE.callbackManager == null) {
            Holder.INSTANCE.callbackManager = CallbackManager.Factory.create();
        }

        return Holder.INSTANCE;
    }

    /**
     * Read permissions requested by the login flows in share and getUserProfile.
     */
    private List<String> getProfilePermissions() {
        return Arrays.asList("public_profile", "email", "user_location");
    }

    /**
     * Clears the stored next-page request, so getNextFriends does nothing until a paging callback
     * stores a new one.
     */
    public void resetPaging() {
        friendsRequest = null;
    }

    /**
     * The host Activity must call this from its own onActivityResult; otherwise the login, share
     * and invite listeners registered on callbackManager never receive results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds link content from the given fields and shows it; the post id or an error message
     * reaches the caller through ShareCallback.
     */
    public void shareLink(Activity activity, String title, String description, Uri contentUrl, Uri imageUrl, Callback<String> callback) {

        ShareLinkContent.Builder b = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(contentUrl)
                .setImageUrl(imageUrl);
        showShareDialog(activity, b.build(), callback);
    }

    private void showShareDialog(Activity activity, ShareLinkContent content, Callback<String> callback) {

        ShareDialog shareDialog = new ShareDialog(activity);
        // The listener is registered before show so the dialog result can reach ShareCallback. If
        // link content can't be shown, the error is reported synchronously and no dialog opens.
        shareDialog.registerCallback(callbackManager, new ShareCallback(this, callback));

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        } else {
            callback.onError("Error -> unable to show sharing dialog!");
        }
    }

    /**
     * Lists me/friends; ShareResultCallback receives the raw GraphResponse from
     * requestFriendsList.
     */
    public void getFriends(Activity activity, Callback<JSONObject> callback) {
        fetchFriendsWithPermission(activity, new ShareResultCallback(this, callback), "me/friends");
    }

    /**
     * Reuses the stored next-page request with the same field list as requestFriendsList.
     * PagingCallback replaces friendsRequest after each page, so repeated calls walk forward one
     * page at a time.
     */
    public void getNextFriends(Callback<JSONObject> callback) {
        if (friendsRequest == null) {
            return;
        }
        final Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,picture.type(large)");
        friendsRequest.setParameters(parameters);
        friendsRequest.setCallback(new PagingCallback(this, callback));
        friendsRequest.executeAsync();
    }

    public void getInvitableFriends(Activity activity, Callback<JSONObject> callback) {
        fetchFriendsWithPermission(activity, new ShareCompleteCallback(this, callback), "me/invitable_friends");
    }

    /**
     * Here userId carries a Graph path such as me/friends or me/invitable_friends. A login is
     * started when there is no token, or when the token lacks user_friends.
     */
    private void fetchFriendsWithPermission(final Activity activity, final Callback<GraphResponse> callback, final String userId) {
        // Check if the user is logged in and user_friends permission has already been granted.
        if (AccessToken.getCurrentAccessToken() == null || !AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
            // Propose the permission.
            LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("user_friends"));
            // The listener is registered right after the login call, and the login result arrives
            // later through onActivityResult. PermissionCallback then runs requestFriendsList for
            // the same path.
            logInWithPermissions(new PermissionCallback(this, userId, callback));
        } else {
            requestFriendsList(userId, callback);
        }
    }

    /**
     * Sends a Graph path request with the current token. ResponseCallback hands the whole
     * GraphResponse to the callback without parsing it.
     */
    void requestFriendsList(String userId, Callback<GraphResponse> callback) {
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                userId,
                new ResponseCallback(this, callback));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Any current token is enough here; expiry is not checked. Without a token, it logs in with
     * the profile permissions, and SignInCallback continues after the login.
     */
    public void share(Activity activity, final String title, final String description, final Callback<String> callback) {
        if (AccessToken.getCurrentAccessToken() != null) {
            showShareLinkDialog(activity, title, description, callback);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, getProfilePermissions());
            logInWithPermissions(new SignInCallback(this, activity, title, description, callback));
        }
    }

    /**
     * Opens an AppInviteDialog with fixed app-link and preview-image content; the outcome goes to
     * ShareListener.
     */
    final void showShareLinkDialog(Activity activity, String title, String description, Callback<String> callback) {
        AppInviteDialog appInviteDialog = new AppInviteDialog(activity);
        appInviteDialog.registerCallback(callbackManager, new ShareListener(this, callback));

        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                    .setPreviewImageUrl("https://images.example/banners/top_cover_1200x630.png")
                    .build();
            appInviteDialog.show(content);
        } else {
            callback.onError("Error -> unable to show sharing dialog!");
        }
    }

    /**
     * Returns null when nothing has been saved for this user.
     */
    public static String getInvitedFriendIds(final Context context, WOKerInterface user) {
        return context.getSharedPreferences("wok_shared_pref", 0).getString(invitedFriendsKey(user), null);
    }

    /**
     * Appends the user id to a fixed prefix, so each user has a separate entry; for example, id 42
     * gives "fb_invited_friends42".
     */
    private static String invitedFriendsKey(WOKerInterface user) {
        return "fb_invited_friends" + user.getId();
    }

    /**
     * Replaces any earlier value for this user; apply() writes to disk asynchronously.
     */
    public static void saveInvitedFriends(final Context context, final String invitedFriendsJSON, WOKerInterface user) {
        SharedPreferences.Editor editor = context.getSharedPreferences("wok_shared_pref", 4).edit();
        editor.putString(invitedFriendsKey(user), invitedFriendsJSON);
        editor.apply();
    }

    /**
     * Attaches LoginListener to LoginManager through callbackManager, so the login result reaches
     * the given callback.
     */
    private void logInWithPermissions(Callback<Boolean> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, new LoginListener(this, callback));
    }

    /**
     * Logs in again when there is no token or it has expired; otherwise it fetches the profile at
     * once. LoginCheckCallback continues after the login.
     */
    public void getUserProfile(Activity activity, Callback<UserBase> callback) {
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
            LoginManager.getInstance().logInWithReadPermissions(activity, getProfilePermissions());
            logInWithPermissions(new LoginCheckCallback(this, callback));
        } else {
            fetchUserProfile(callback);
        }
    }

    /**
     * Stores the next-page request from the response, then passes the page JSON to the raw
     * callback.
     */
    public static void onPagingResult(final FacebookManager facebookManager, final Callback callback, final GraphResponse response) {
        facebookManager.friendsRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
        callback.onSuccess(response.getJSONObject());
    }

    /**
     * Runs the same two steps as onPagingResult.
     */
    public static void onPagingResultNext(final FacebookManager facebookManager, final Callback callback, final GraphResponse response) {
        facebookManager.friendsRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
        callback.onSuccess(response.getJSONObject());
    }

    final void fetchUserProfile(final Callback<UserBase> callback) {

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphUserCallback(this, callback));
        Bundle parameters = new Bundle();
        // The nested location{location} field is what GraphUserCallback reads as
        // location.location.
        parameters.putString("fields", "id,first_name,last_name,email,token_for_business,location{location}");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Requires a current token, because getCurrentAccessToken returns null when no one is logged
     * in.
     */
    public String getAccessToken() {
        return AccessToken.getCurrentAccessToken().getToken();
    }

    /**
     * The result depends only on whether a next-page friends request is stored.
     */
    public boolean isLoggedIn() {
        return friendsRequest != null;
    }

    public void logOut() {
        // The LoginManager call is skipped until the SDK is initialized, but paging state is
        // cleared either way.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }

        friendsRequest = null;
    }
}
