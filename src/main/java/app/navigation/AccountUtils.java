/*
 * Account-level helpers for the logged-in user: drawing round initials avatars, loading remote
 * avatars into image views, logging in or signing up through password, Facebook and Google
 * endpoints, logging out, and opening profile or settings screens. Login and sign-up build an
 * APIManager, type its response as BaseHttpResponse of WWLoginModel, and hand it to the activity's
 * startTask with a callback object; saveLoginData then stores the user and its extra data in the
 * two Realm helpers. Avatar display runs from showAvatar or showAvatarInLayout through
 * showAvatarAsync, which posts to the view, into loadAvatarImage. The current user is read from
 * UserRealmHelper through getLoggedInUser.
 */
package app.navigation;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.WOKerBaseInterface;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.ScreenDensity;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.LevelInfoMore;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.model.WWLoginModel;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.ui.SignupActivity;
import com.brabevex.wiki.util.ApiEndpoint;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.amulyakhare.textdrawable.TextDrawable;
import app.categories.FacebookManager;
import app.callback.Callback;
import app.graph.ImageLoader;
import thumb.url.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Utility methods related to user account.
 */
public class AccountUtils {

  /**
   * Material palette for initials avatars; getColor keyed on the user id picks a color
   * deterministically, so one user keeps the same background color on every screen.
   */
  private static final ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

  /**
   * Builds a throwaway UserBase from the given fields with wokbits 0 and draws its initials avatar
   * at the R.dimen.avatar_size pixel size; avatarUrl is stored on it but no image is fetched.
   */
  public static Drawable drawAvatar(Context context, long wokerId, String firstName, String lastName, String avatarUrl) {
    return drawAvatarForWOKer(context, createUserBaseWithAvatar(wokerId, firstName, lastName, avatarUrl));
  }

  private static Drawable drawAvatarForWOKer(Context context, WOKerBaseInterface wokerBase) {
    return drawAvatarWithSize(wokerBase, context.getResources().getDimensionPixelSize(R.dimen.avatar_size));
  }

  /**
   * Round text drawable of avatar_size pixels on the primary color; its text comes from
   * AppUtils.getLanguageAbbreviation applied to the url, not from a user's name.
   */
  public static Drawable drawAvatarFromUrl(Context context, String url) {
    int size = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
    builder.width(size);
    builder.height(size);
    return builder.endConfig().buildRound(AppUtils.getLanguageAbbreviation(url), context.getResources().getColor(R.color.colorPrimary));
  }

  /**
   * Width and height both equal size, so the result is a circle of that diameter in pixels; the
   * text comes from the user's name and the color from its id through colorGenerator.
   */
  public static Drawable drawAvatarWithSize(WOKerBaseInterface wokerBase, int size) {
    TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
    builder.width(size);
    builder.height(size);
    return builder.endConfig().buildRound(AppUtils.getLanguageAbbreviation(wokerBase.getName()), colorGenerator.getColor(wokerBase.getId()));
  }

  /**
   * Returns null when no user is stored; callers such as openOwnProfile read its id directly and
   * so expect a logged-in user.
   */
  public static UserBase getLoggedInUser() {
    return UserRealmHelper.getInstance().getLoggedInWOKer();
  }

  public static UserBase createUserBase(long userId, String name, String avatar) {
    UserBase userBase = new UserBase();
    userBase.setId(userId);
    userBase.setName(name);
    userBase.setAvatar(avatar);
    return userBase;
  }

  public static TagWOKer createTagWOKer(long userId, String firstName, String lastName, String avatar) {
    TagWOKer tagWoker = new TagWOKer();
    tagWoker.setId(userId);
    tagWoker.setFirstName(firstName);
    tagWoker.setLastName(lastName);
    tagWoker.setAvatar(avatar);
    return tagWoker;
  }

  public static TagWOKer createTagWOKerWithBits(long userId, String firstName, String lastName, String avatar, int wokbits) {
    TagWOKer tagWoker = new TagWOKer();
    tagWoker.setId(userId);
    tagWoker.setFirstName(firstName);
    tagWoker.setLastName(lastName);
    tagWoker.setAvatar(avatar);
    tagWoker.setWokbits(wokbits);
    return tagWoker;
  }

  /**
   * A null user or a null avatar shows the app logo resource. Otherwise the avatar URL gets a size
   * suffix matched to the view, and the initials drawable serves as placeholder while ImageLoader
   * fetches it.
   */
  public static void loadAvatar(Context context, WOKerInterface woker, ImageView imageView) {
    if (woker == null || woker.getAvatar() == null) {
      imageView.setImageResource(R.mipmap.wikimaster_logo);
    } else {
      String avatarUrl = ScreenDensity.appendViewSizeSuffix(woker.getAvatar(), imageView);
      Drawable placeholder = drawAvatarForWOKer(context, woker);
      ImageLoader.showUrlPlaceholder(context, avatarUrl, imageView, placeholder);
    }
  }

  /**
   * Logs out in this order: cancels the activity's pending task before any stored state is
   * cleared, wipes the shared preferences, signs out of Facebook, clears both Realm stores,
   * cancels all notifications, removes the launcher badge count, and opens the login screen last.
   */
  public static void logout2(WokBaseActivity activity) {
    activity.cancelPendingTask();
    clearSharedPreferences(activity);
    FacebookManager.getInstance().logOut();
    UserRealmHelper.getInstance().logout();
    WOKerDataRealmHelper.getInstance().logout();
    // Any exception while reaching the notification service is swallowed, so the badge removal and
    // the move to the login screen still run.
    try {
      NotificationManager notificationManager = (NotificationManager)
              activity.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancelAll();
    } catch (Exception ignore) {
    }
    ShortcutBadger.removeCount(activity);
    Navigator.openLoginScreen(activity, true);
  }

  public static void openSettingsForResult(WokBaseActivity activity, int resultCode) {
    Intent intent = new Intent(activity, ImagePickerActivity.class);
    intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SETTINGS);
    activity.startActivityForResult(intent, resultCode);
  }

  public static void pickImageForResult(WokBaseActivity activity, int requestCode, Callback<String> callback) {
    pickImageWithProgress(activity, requestCode, callback, true);
  }

  /**
   * With showProgress true the activity enters its loading state before the request is made; the
   * result reaches callback through a StringResultCallback that also holds the activity.
   */
  public static void pickImageWithProgress(WokBaseActivity activity, int requestCode, Callback<String> callback, boolean showProgress) {
    if (showProgress) {
      activity.setLoading(true);
    }
    ConnectionUtils.updateUserLanguage(activity, requestCode, new StringResultCallback(callback, activity));
  }

  public static void openProfileByUid(WokBaseActivity activity, long userId) {
    openProfile(activity, "uid", userId);
  }

  public static void showCurrentUserAvatar(WokBaseActivity activity, FrameLayout frameLayout) {
    showAvatarInLayout(activity, getLoggedInUser(), frameLayout, null, null);
  }

  public static void showCurrentUserAvatarClickable(WokBaseActivity activity, FrameLayout frameLayout, View.OnClickListener clickListener) {
    showAvatarInLayout(activity, getLoggedInUser(), frameLayout, clickListener, null);
  }

  public static void showCurrentUserAvatarImage(WokBaseActivity activity, ImageView imageView) {
    loadAvatar(activity, getLoggedInUser(), imageView);
  }

  public static void showAvatarInLayout(WokBaseActivity activity, WOKerBaseInterface wokerBase, FrameLayout frameLayout) {
    showAvatarInLayout(activity, wokerBase, frameLayout, null, null);
  }

  public static void showAvatarInLayout(WokBaseActivity activity, WOKerBaseInterface wokerBase, FrameLayout frameLayout, View.OnClickListener clickListener) {
    showAvatarInLayout(activity, wokerBase, frameLayout, clickListener, null);
  }

  /**
   * Looks the image view up as R.id.avatar_pic inside the frame; when it is missing the method
   * returns and callback is never called.
   */
  public static void showAvatarInLayout(WokBaseActivity activity, WOKerBaseInterface wokerBase, FrameLayout frameLayout, View.OnClickListener clickListener, Callback<CircleImageView> callback) {
    CircleImageView imageView = (CircleImageView) frameLayout.findViewById(R.id.avatar_pic);
    if (imageView == null) return;
    showAvatarAsync(activity, wokerBase, imageView, clickListener, callback);
  }

  public static void showAvatar(WokBaseActivity activity, WOKerBaseInterface wokerBase, CircleImageView imageView) {
    showAvatarAsync(activity, wokerBase, imageView, null, null);
  }

  public static void showAvatar(WokBaseActivity activity, WOKerBaseInterface wokerBase, CircleImageView imageView, View.OnClickListener clickListener) {
    showAvatarAsync(activity, wokerBase, imageView, clickListener, null);
  }

  /**
   * The request size is the larger view side, so a 120x96 view gives 120; it is used both for the
   * URL size suffix and for the initials drawable. A view not yet laid out gives 0, and callers in
   * this class reach this method through showAvatarAsync, which posts it to the view first. A
   * caller-supplied avatarUrl is used as given.
   */
  public static void loadAvatarImage(WokBaseActivity activity, WOKerBaseInterface wokerBase, CircleImageView imageView, View.OnClickListener clickListener, String avatarUrl, Callback<CircleImageView> callback) {
    int size = Math.max(imageView.getWidth(), imageView.getHeight());
    if (avatarUrl == null) {
      avatarUrl = ScreenDensity.appendSizeSuffix(wokerBase.getAvatar(), size);
    }
    if (clickListener != null) {
      imageView.setOnClickListener(clickListener);
    }
    // With a stored avatar the image is fetched with the initials drawable of the same size as
    // placeholder, and AvatarLoadCallback receives the caller's callback, the view, the user and
    // the size.
    if (!TextUtils.isEmpty(wokerBase.getAvatar())) {
      ImageLoader.showUrlWithCallbackPlaceholder(activity, avatarUrl, imageView, new AvatarLoadCallback(callback, imageView, wokerBase, size), drawAvatarWithSize(wokerBase, size));
    } else {
      // no avatar: show the generated initials drawable instead
      setAvatarDrawable(wokerBase, imageView, size);
      if (callback != null) {
        // Posted, so the callback never runs inside this call, whichever branch is taken; to the
        // main looper, as a view that is never attached (a map marker's) would hold its posts.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(imageView));
      }
    }
  }

  public static void login(WokBaseActivity activity, UserBase userBase, Callback<String> callback) {
    login(activity, userBase, callback, 0);
  }

  /**
   * With retryCount below 2 only the login hash goes into the request; from 2 on, the e-mail, or
   * the alias when the e-mail is null, is added as a named pair. Without network no request is
   * sent and callback.onError gets an internet-down message.
   */
  public static void login(WokBaseActivity activity, UserBase userBase, Callback<String> callback, int retryCount) {
    AppUtils.hideKeyboard(activity);
    if (ConnectionUtils.isNetworkAvailable(activity)) {
      APIManager apiManager = URLUtil.getLoginAPI(activity, userBase.getLoginHash());
      if (retryCount >= 2) {
        // also send the e-mail, or the alias when there is no e-mail
        String value;
        String key;
        if (userBase.getEmail() != null) {
          value = userBase.getEmail();
          key = "email";
        } else {
          value = userBase.getAlias();
          key = "alias";
        }
        apiManager.addNamedPair(key, value);
      }
      apiManager.setGsonType(
              JsonUtils.getParameterizedType(BaseHttpResponse.class, WWLoginModel.class, Void.class)
      );
      activity.startTask(apiManager, new PasswordLoginCallback(userBase, activity, callback));
      return;
    }
    callback.onError(ConnectionUtils.getRandomInternetDownMessage(activity));
  }

  /**
   * A stored location is passed to callback synchronously, inside this call; when none is stored,
   * or reading it throws, the location is requested from the server instead.
   */
  public static void getUserLocation(WokBaseActivity activity, Callback<Location> callback) {
    try {
      Location location = UserRealmHelper.getInstance().getWOKerLocation();
      if (location == null) {
        fetchUserLocation(activity, callback);
      } else {
        callback.onSuccess(location);
      }
    } catch (Exception e) {
      fetchUserLocation(activity, callback);
    }
  }

  public static void showCurrentUserAvatarOnView(WokBaseActivity activity, CircleImageView imageView, View.OnClickListener clickListener) {
    showAvatarAsync(activity, getLoggedInUser(), imageView, clickListener, null);
  }

  public static void openProfile(WokBaseActivity activity, String key, long value) {
    openProfileWithBack(activity, key, value, false);
  }

  /**
   * The profile screen is hosted by ImagePickerActivity and chosen through the wok_fragment_type
   * extra; key names the id extra (openProfileByUid passes "uid"), and flag_back_home carries
   * shouldGoBack.
   */
  public static void openProfileWithBack(WokBaseActivity activity, String key, long value, boolean shouldGoBack) {
    Intent intent = new Intent(activity, ImagePickerActivity.class);
    intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.PROFILE);
    intent.putExtra(key, value);
    intent.putExtra("flag_back_home", shouldGoBack);
    activity.startActivity(intent);
  }

  /**
   * Started from the fragment with request code 0, so the result is delivered to the fragment's
   * onActivityResult rather than the activity's.
   */
  public static void openSettings(BaseFragment fragment) {
    Intent intent = new Intent(fragment.getBaseActivity(), ImagePickerActivity.class);
    intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SETTINGS);
    fragment.startActivityForResult(intent, 0);
  }

  /**
   * A null levelInfo is ignored. Otherwise a transaction runs on the user Realm with the logged-in
   * user, skipping it when none is stored, and then TaskLevelUpdateCallback, given levelInfo, runs
   * as a transaction on the extra-data store.
   */
  public static void saveLevelInfo(LevelInfoMore.LevelInfo levelInfo) {
    if (levelInfo == null) return;
    UserRealmHelper.getInstance().getRealm().a(t -> {
      final UserBase userBase = UserRealmHelper.getInstance().getLoggedInWOKer();
      if (userBase != null) t.d(userBase);
    });
    WOKerDataRealmHelper.getInstance().executeExtraTransaction(new TaskLevelUpdateCallback(levelInfo));
  }

  /**
   * The nw_join boolean extra on the activity's intent selects the join sign-up endpoint over the
   * plain one. Without network a message dialog is shown and callback is not called, unlike the
   * login methods, which report through callback.onError.
   */
  public static void signUp(SignupActivity activity, UserBase userBase, Uri avatarUri, Callback<String> callback) {
    AppUtils.hideKeyboard(activity);
    if (ConnectionUtils.isNetworkAvailable(activity)) {
      APIManager apiManager;
      if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("nw_join", false)) {
        apiManager = URLUtil.getJoinSignUpAPI(activity, userBase);
      } else {
        apiManager = URLUtil.getSignUpAPI(activity, userBase);
      }
      apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, WWLoginModel.class, Void.class));
      // SignupLoginCallback also receives avatarUri alongside the user and the callback.
      activity.startTask(apiManager, new SignupLoginCallback(userBase, activity, callback, avatarUri));
      return;
    }
    DialogHelper.showMessageDialogWithListener(activity, ConnectionUtils.getRandomInternetDownMessage(activity), null);
  }

  public static void updateAvatarUrl(String avatarUrl) {
    UserRealmHelper.getInstance().updateWOKerAvatar(avatarUrl);
  }

  /**
   * True when either a login hash or a Facebook id is set; a null user gives false.
   */
  public static boolean hasSocialLogin(UserBase userBase) {
    return hasLoginHash(userBase) || hasFacebookId(userBase);
  }

  private static UserBase createUserBaseWithAvatar(long userId, String firstName, String lastName, String avatar) {
    return createUserBaseWithBits(userId, firstName, lastName, avatar, 0);
  }

  public static UserBase createUserBaseWithBits(long userId, String firstName, String lastName, String avatar, int wok_bits) {
    UserBase userBase = new UserBase();
    userBase.setId(userId);
    userBase.setFirstName(firstName);
    userBase.setLastName(lastName);
    userBase.setAvatar(avatar);
    userBase.setWokbits(wok_bits);
    return userBase;
  }

  public static void resetWOKerData() {
    WOKerDataRealmHelper.getInstance().executeExtraTransaction(new ClearBadgeCallback());
  }

  static void setAvatarDrawable(WOKerBaseInterface wokerBase, ImageView imageView, int size) {
    imageView.setImageDrawable(drawAvatarWithSize(wokerBase, size));
  }

  public static void showLogoutDialog(WokBaseActivity activity) {
    AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
    builder.setTitle(R.string.logged_out);
    builder.setMessage(R.string.logout_msg);
    builder.setNegativeButton(R.string.cancel_btn, null);
    builder.setPositiveButton(R.string.ok_btn, (dialogInterface, which) -> logout2(activity));
    builder.show();
  }

  public static void showAvatarWithCallback(WokBaseActivity activity, WOKerBaseInterface wokerBase, CircleImageView imageView, View.OnClickListener clickListener, Callback<CircleImageView> callback) {
    loadAvatarImage(activity, wokerBase, imageView, clickListener, null, callback);
  }

  /**
   * A null wwModel leaves quiz size and map visibility on wokerBase unchanged and saves an empty
   * WMUserExtra. Once the login is stored, callback gets "Done" first; then
   * WOKerDataRealmHelper.logout runs before UpdateExtraCallback writes wmUserExtra, receiving the
   * saved-login result r and the Crashlytics flag.
   */
  static void saveLoginData(WokBaseActivity activity, UserBase wokerBase, WWLoginModel.WWModel wwModel, Callback<String> callback, boolean logUserWithCrashlytics) {
    final WMUserExtra wmUserExtra = new WMUserExtra();
    if (wwModel != null) {
      wokerBase.setQuizSize(wwModel.getQuizSize());
      wokerBase.setMapVisibility(wwModel.getMapVisibility());
      wmUserExtra.setBadge(wwModel.getBadge());
      wmUserExtra.setPendingChallenges(wwModel.getPendingChallenges());
      wmUserExtra.setTaskLevel(wwModel.getTaskLevel());
      // Achieved tasks are kept as a JSON string on the extra record.
      wmUserExtra.setAchievedTasks(JsonUtils.toJson(wwModel.getAchievedTasks()));
    }
    UserRealmHelper.getInstance().saveWOKerLogin(wokerBase, r -> {
      callback.onSuccess("Done");
      WOKerDataRealmHelper.getInstance().logout();
      WOKerDataRealmHelper.getInstance().executeExtraTransaction(new UpdateExtraCallback(wmUserExtra, activity, logUserWithCrashlytics, r));
    });
  }

  /**
   * Follows the same pattern as signUp for endpoint choice through nw_join, but without network it
   * reports through callback.onError instead of a dialog.
   */
  public static void loginWithFacebook(WokBaseActivity activity, UserBase userBase, Callback<String> callback) {
    if (ConnectionUtils.isNetworkAvailable(activity)) {
      APIManager apiManager;
      if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("nw_join", false)) {
        apiManager = URLUtil.getJoinFBAPI(activity, userBase);
      } else {
        apiManager = URLUtil.getFBLoginAPI(activity, userBase);
      }
      apiManager.setGsonType(
              JsonUtils.getParameterizedType(BaseHttpResponse.class, WWLoginModel.class, Void.class)
      );
      activity.startTask(apiManager, new SocialLoginCallback(userBase, activity, callback));
      return;
    }
    callback.onError(ConnectionUtils.getRandomInternetDownMessage(activity));
  }

  /**
   * Requests the location of "me" from USER_LOCATION asynchronously, and LocationCallback passes
   * the result to callback. An exception while building the request is caught here.
   */
  public static void fetchUserLocation(WokBaseActivity activity, Callback<Location> callback) {
    try {
      APIManager apiManager = APIManager.build(ApiEndpoint.USER_LOCATION);
      URLUtil.setUrlParam(apiManager, "me");
      apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Location.class, Void.class));
      activity.createAsyncTask(apiManager, new LocationCallback(callback));
    } catch (Exception ignore) {
    }
  }

  public static boolean hasLoginHash(UserBase userBase) {
    return userBase != null && userBase.getLoginHash() != null;
  }

  /**
   * Settings open, with request code 0, only when handleNetworkResult for USER_PROFILE returns
   * false.
   */
  public static void openSettingsIfNoProfile(WokBaseActivity activity) {
    if (!activity.handleNetworkResult(ApiEndpoint.USER_PROFILE)) {
      Intent intent = new Intent(activity, ImagePickerActivity.class);
      intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SETTINGS);
      activity.startActivityForResult(intent, 0);
    }
  }

  /**
   * Posting through the view defers the load until the view's queued work has run, so
   * loadAvatarImage normally reads laid-out dimensions.
   */
  private static void showAvatarAsync(WokBaseActivity activity, WOKerBaseInterface wokerBase, CircleImageView imageView, View.OnClickListener clickListener, Callback<CircleImageView> callback) {
    imageView.post(() -> loadAvatarImage(activity, wokerBase, imageView, clickListener, null, callback));
  }

  /**
   * Google counterpart of loginWithFacebook; the result goes through LoginCallback.
   */
  public static void loginWithGoogle(WokBaseActivity activity, UserBase userBase, Callback<String> callback) {
    if (ConnectionUtils.isNetworkAvailable(activity)) {
      APIManager apiManager;
      if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("nw_join", false)) {
        apiManager = URLUtil.getJoinGoogleAPI(activity, userBase);
      } else {
        apiManager = URLUtil.getGoogleLoginAPI(activity, userBase);
      }
      apiManager.setGsonType(
              JsonUtils.getParameterizedType(BaseHttpResponse.class, WWLoginModel.class, Void.class)
      );
      activity.startTask(apiManager, new LoginCallback(userBase, activity, callback));
      return;
    }
    callback.onError(ConnectionUtils.getRandomInternetDownMessage(activity));
  }

  public static boolean hasFacebookId(UserBase userBase) {
    return userBase != null && userBase.getFacebookID() != null;
  }

  public static void openOwnProfile(WokBaseActivity activity) {
    if (!activity.handleNetworkResult(ApiEndpoint.USER_PROFILE)) {
      openProfileByUid(activity, getLoggedInUser().getId());
    }
  }

  /**
   * Sends the user serialized as JSON to the USER endpoint at API 2.7 for "me", expecting an empty
   * Void body back. When serialization gives the empty object "{}", no request goes out and a
   * non-null callback gets onSuccess(null).
   */
  public static void updateUser(WokBaseActivity activity, UserBase userBase, Callback<Void> callback) {
    if (ConnectionUtils.isNetworkAvailable(activity)) {
      final APIManager apiManager = APIManager.build(CommonAPI.USER, APIVersion.API_2_7);
      apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
      URLUtil.setUrlParam(apiManager, "me");
      final String json = JsonUtils.toJson(userBase);
      if (json.equals("{}")) {
        // Nothing to update
        if (callback != null) callback.onSuccess(null);
        return;
      }
      apiManager.setBodyJson(json);
      activity.createAsyncTask(apiManager, new UserUpdateCallback(userBase, callback, activity));
    }
  }

  public static boolean hasGoogleId(UserBase userBase) {
    return userBase != null && userBase.getGoogleID() != null;
  }

  /**
   * Builds a dialog holding one EditText padded left and right by bottom_margin. On OK the trimmed
   * text must pass isValidEmail; it is then URL-encoded as the RESET_PASSWORD path parameter, and
   * a progress dialog stays up until DismissDialogCallback handles the reply. An invalid address
   * only shows a toast.
   */
  public static void showForgotPasswordDialog(WokBaseActivity activity) {
    int margin = activity.getResources().getDimensionPixelSize(R.dimen.bottom_margin);

    FrameLayout container = new FrameLayout(activity);
    container.setPadding(margin, 0, margin, 0);

    EditText emailEditText = new EditText(activity);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    container.addView(emailEditText, new FrameLayout.LayoutParams(-1, -2));
    emailEditText.setHint(R.string.hint_email);

    AlertDialog.Builder forgotPassDialog = DialogHelper.createAlertBuilder(activity);
    forgotPassDialog.setTitle(R.string.signin_forgetpwd);
    forgotPassDialog.setNegativeButton(R.string.cancel_btn, null);
    forgotPassDialog.setView(container);
    forgotPassDialog.setPositiveButton(R.string.ok_btn, (dialog, which) -> {
      AppUtils.hideKeyboard(activity);
      String email = emailEditText.getText().toString().trim();
      if (ConnectionUtils.isValidEmail(email)) {
        APIManager apiManager = APIManager.build(CommonAPI.RESET_PASSWORD);
        apiManager.setGsonType(
                JsonUtils.getParameterizedType(BaseHttpResponse.class, TagWOKer.class, Void.class)
        );
        URLUtil.setUrlParam(apiManager, ConnectionUtils.encode(emailEditText.getText().toString().trim()));
        ProgressDialog progressDialog = DialogHelper.showProgressDialog(activity);
        activity.createAsyncTask(apiManager, new DismissDialogCallback(activity, progressDialog));
      } else {
        AppUtils.makeStyledToast(activity, R.string.invalid_email, Toast.LENGTH_SHORT);
      }
    });
    forgotPassDialog.show();
  }

  /**
   * Removes every key in the private "wok_shared_pref" file; apply writes the change
   * asynchronously.
   */
  private static void clearSharedPreferences(WokBaseActivity activity) {
    activity.getSharedPreferences("wok_shared_pref", Context.MODE_PRIVATE).edit().clear().apply();
  }

}
