package app.navigation;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.service.AvatarUploaderService;
import com.brabevex.corelibrary.service.BroadcastSender;
import com.brabevex.corelibrary.service.FCMUpdaterService;
import com.brabevex.corelibrary.service.ImageCachingService;
import com.brabevex.corelibrary.service.WikiMainImageCachingService;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.service.AwardsUpdaterService;
import com.brabevex.wiki.service.FetchHelpService;
import com.brabevex.wiki.service.NWRegisterService;
import com.brabevex.wiki.ui.LoginActivity;
import com.brabevex.wiki.util.ApiEndpoint;

import app.graph.LanguageManager;

import java.util.List;
import timber.log.Timber;
import android.support.v4.app.ActivityCompat;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Base application navigator. Handles general navigation flows such as
 * logout capabilities, handling login states and system services launching
 */
public class Navigator {

   /**
    * Update the user FCM info with the token
    *
    * @param context Context to use
    * @param token Token to report
    */
   public static void updateFcmService(final Context context, final String token) {
      // Users with no login or with NONE privilege are skipped. logout() stores an anonymous user
      // with NONE, so a logged-out session never reaches the FCM updater.
      final UserBase user = AccountUtils.getLoggedInUser();
      if (user == null || user.getPrivilege() == UserPrivilege.NONE) {
         return;
      }
      final Intent updaterService = new Intent(context, FCMUpdaterService.class);
      // The token comes from the stored login, not from the user object read above.
      updaterService.putExtra("user_token", UserRealmHelper.getInstance().getWOKerToken());
      updaterService.putExtra("wok.id", user.getId());
      updaterService.putExtra("wok.lang.id", user.getLangId());
      updaterService.putExtra("gcm_app_id", 5);
      updaterService.putExtra("fcm_refreshed_token", token);
      ContextCompat.startForegroundService(context, updaterService);
   }

   /**
    * Update the current user avatar
    *
    * @param context Context to use
    * @param file File to upload
    */
   public static void uploadAvatar(final Context context, final Uri file) {
      // Uses the token held by UserRealmHelper. Call the three-argument overload when a different
      // token has to be sent.
      uploadAvatar(context, file, UserRealmHelper.getInstance().getWOKerToken());
   }

   /**
    * Update the current user avatar
    *
    * @param context Context to use
    * @param file File to upload
    * @param token User token to load the avatar for
    */
   public static void uploadAvatar(final Context context, final Uri file, final String token) {
      final Intent updaterService = new Intent(context, AvatarUploaderService.class);
      updaterService.putExtra("image.uri", file);
      // Any listener for the end of the upload has to match this action string exactly.
      updaterService.putExtra(BroadcastSender.broadcastPathKey, "com.brabevex.wiki.avatar_upload_finished");
      updaterService.putExtra("user_token", token);
      ContextCompat.startForegroundService(context, updaterService);
   }

   /**
    * When opening a page or the signup mode, continue all routines regarding user start-up
    *
    * @param activity Activity launching the home screen
    */
   private static void finishSignIn(final WokBaseActivity activity) {
      // start language fetching
      LanguageManager.fetchLanguages(activity, null);

      // Runs after language fetching starts and before the awards update. The token arrives
      // asynchronously.
      refreshPushToken(activity);

      startAwardsUpdate(activity);
   }

   /**
    * Continue any permission procedure
    *
    * @param activity Activity to navigate from
    */
   public static void continueAfterPermissions(final WokBaseActivity activity) {
      // Reached once location access is granted, or directly below API 23, where permissions are
      // granted at install time.
      LocationFinder.start(activity, new MapLocationCallback(activity));
   }

   /**
    * Post the given location to the nearby users endpoint
    *
    * @param activity Activity to post the request from
    * @param location Location to report
    * @return Always {@code false}
    */
   static boolean reportNearbyLocation(final WokBaseActivity activity, final Location location) {
      // A null activity or location sends nothing. The method returns false either way, so the
      // result cannot tell whether a request went out.
      if (activity != null && location != null) {
         final APIManager manager = APIManager.build(ApiEndpoint.USER_NEARBY, APIVersion.API_2_7);
         URLUtil.setUrlParam(manager, "me", location.getLatitude(), location.getLongitude());
         activity.executeRequest(manager, new VoidCallback());
      }
      return false;
   }

   /** Open launcher home page */
   public static void openHome(final WokBaseActivity activity, final boolean finish) {
      // No extras are passed, so the home screen gets neither the login flag nor the signup flag.
      openHomeActivity(activity, null, finish);
   }

   /** Fetch the FCM token and report it to the FCM updater */
   public static void refreshPushToken(final WokBaseActivity activity) {
      // Same token fetch as refreshFcmToken, but the token goes to the FCM updater. It is still
      // dropped there if no user is logged in when it arrives.
      FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, (OnSuccessListener<InstanceIdResult>) result -> {
         final String newToken = result.getToken();
         Timber.e("NewToken received");
         updateFcmService(activity, newToken);
      });
   }

   /**
    * Start the awards update service
    * @param activity Activity to use
    */
   public static void startAwardsUpdate(final WokBaseActivity activity) {
      final UserBase user = AccountUtils.getLoggedInUser();
      // Prevents a second start while the service reports itself running. Users in N&W mode never
      // get an awards update.
      if (AwardsUpdaterService.isDownloading || user == null || user.isNWMode()) {
         return;
      }
      final Intent awards = new Intent(activity, AwardsUpdaterService.class);
      awards.putExtra("user_token", UserRealmHelper.getInstance().getWOKerToken());
      ContextCompat.startForegroundService(activity, awards);
   }

   /** Start caching the main wiki images */
   public static void startMainImageCaching(final WokBaseActivity activity, final int maxWidth) {
      // Does nothing while caching is already in progress or the activity is finishing.
      if (WikiMainImageCachingService.isCaching() || activity.isFinishing()) {
         return;
      }
      final Intent imageCacherIntent = new Intent(activity, WikiMainImageCachingService.class);
      imageCacherIntent.putExtra("image_width", maxWidth);
      imageCacherIntent.putExtra(BroadcastSender.broadcastPathKey, "com.brabevex.wiki.image_cache_msg");
      ContextCompat.startForegroundService(activity, imageCacherIntent);
   }

   /** Open the initial content for logged-in users */
   public static void openHomeAfterLogin(final WokBaseActivity activity, final Bundle extras) {
      // A landing page of -2 opens the Main_Page tag instead of home. Any other value opens home
      // with login_action added to the caller's bundle, which is modified in place.
      if (WOKerDataRealmHelper.getInstance().getUserExtra().getLandingPage() != -2) {
         final Bundle bundleToAdd = extras != null ? extras : new Bundle();
         bundleToAdd.putBoolean("login_action", true);
         openHomeActivity(activity, bundleToAdd, true);
      } else {
         // Requires a logged-in user, because the language id is read from it.
         WikiLauncher.openTagByName(activity, "Main_Page", AccountUtils.getLoggedInUser().getLangId(), true);
      }
      // Sign-in routines run after navigation, on both branches.
      finishSignIn(activity);
   }

   /**
    * Open the home activity with {@link FragmentFactory.WOKFragment#LQ_HOME}
    */
   public static void openHomeActivity(final WokBaseActivity activity, final Bundle extras, final boolean finish) {
      final Intent intent = new Intent(activity, BaseHeaderActivity.class);
      intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
      if (extras != null) {
         intent.putExtras(extras);
      }
      if (finish && Build.VERSION.SDK_INT < 16) {
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
      activity.startActivity(intent);
      // Without finish, the calling activity stays on the back stack below home.
      if (!finish) {
         return;
      }
      // From API 16, every activity in this task's affinity is finished. Below that, only the
      // calling activity is finished.
      if (Build.VERSION.SDK_INT >= 16) {
         activity.finishAffinity();
      } else {
         activity.finish();
      }
   }

   /** Open the home page after signup */
   private static void openSignupHome(final WokBaseActivity activity) {
      final Bundle bundle = new Bundle();
      bundle.putBoolean("signup_action", true);
      // Order: open home with signup_action, run the shared sign-in routines, then fetch help in
      // signup mode.
      openHomeActivity(activity, bundle, true);
      finishSignIn(activity);
      fetchHelp(activity, true);
   }

   /**
    * Fetch the FCM token and register it with the N&W service
    *
    * @param activity Context to use
    */
   public static void refreshFcmToken(final WokBaseActivity activity) {
      FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, (OnSuccessListener<InstanceIdResult>) result -> {
         final String newToken = result.getToken();
         Timber.e("NewToken received");
         startNWRegister(activity, newToken);
      });
   }

   /**
    * Report the current token to N&W service for the current user
    *
    * @param activity Activity to launch from
    * @param token FCM token
    */
   public static void startNWRegister(final WokBaseActivity activity, final String token) {
      // Does nothing while a registration is running or the activity is finishing.
      if (NWRegisterService.isRunning() || activity.isFinishing()) {
         return;
      }
      final Intent nwRegisterService = new Intent(activity, NWRegisterService.class);
      nwRegisterService.putExtra("fcm_refreshed_token", token);
      ContextCompat.startForegroundService(activity, nwRegisterService);
   }

   /**
    * Fetch the WOKHelp update
    *
    * @param activity Activity to use
    * @param asSignup If {@code true}, SignUp mode is used
    */
   private static void fetchHelp(final WokBaseActivity activity, final boolean asSignup) {
      final Intent helpFetchIntent = new Intent(activity, FetchHelpService.class);
      // The flag is only added when true. An absent extra means normal mode.
      if (asSignup) {
         helpFetchIntent.putExtra("signup_action", true);
      }
      ContextCompat.startForegroundService(activity, helpFetchIntent);
   }

   /**
    * Start caching images for the given units
    *
    * @param activity Context to use
    * @param units Units to cache images from
    * @param maxWidth Max width to cache images in
    */
   public static <T extends WikiUnit> void startImageCaching(final WokBaseActivity activity, final List<T> units,
         final int maxWidth, final boolean notify) {
      if (activity.isFinishing()) {
         return;
      }
      // Units are queued even while a run is in progress. Only the first call starts the service
      // with maxWidth.
      ImageCachingService.addUnits(units);
      if (!ImageCachingService.isCaching()) {
         final Intent imageCacherIntent = new Intent(activity, ImageCachingService.class);
         imageCacherIntent.putExtra("image_width", maxWidth);
         imageCacherIntent.putExtra(BroadcastSender.broadcastPathKey, "com.brabevex.wiki.image_cache_msg");
         imageCacherIntent.putExtra("notify_status", notify);
         // The thumbnail pass only shows through status broadcasts, so it runs when they are sent.
         imageCacherIntent.putExtra("load_thumbnail", notify);
         ContextCompat.startForegroundService(activity, imageCacherIntent);
      } else {
         // A call made while caching only overrides the notify flag, so the latest caller's value
         // wins. Its maxWidth is not used.
         ImageCachingService.setNotifyStatus(notify);
      }
   }

   /**
    * Start up the login screen
    *
    * @param activity Context to post request from
    * @param wipeToken If {@code true}, the logout flag is set and the current activities are finished
    * @param showWM If {@code true}, the N&W join flag is passed to the login screen
    */
   public static void openLoginScreen(final WokBaseActivity activity, final boolean wipeToken, final boolean showWM) {
      // A finishing activity starts nothing, and the login screen does not open.
      if (activity.isFinishing()) {
         return;
      }
      final Intent loginIntent = new Intent(activity, LoginActivity.class);
      if (showWM) {
         loginIntent.putExtra("nw_join", true);
      }
      if (wipeToken) {
         loginIntent.putExtra("com.brabevex.logout", true);
         if (Build.VERSION.SDK_INT < 16) {
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         }
      }
      activity.startActivity(loginIntent);
      // With wipeToken, the activities behind the login screen are finished: the whole affinity on
      // API 16+, only this one below.
      if (wipeToken) {
         if (Build.VERSION.SDK_INT >= 16) {
            activity.finishAffinity();
         } else {
            activity.finish();
         }
      }
   }

   /**
    * Start up the login screen without the N&W join flag
    *
    * @param activity Context to post request from
    * @param wipeToken If {@code true}, the logout flag is set and the current activities are finished
    */
   public static void openLoginScreen(final WokBaseActivity activity, final boolean wipeToken) {
      // Same as the three-argument form with the N&W join flag off.
      openLoginScreen(activity, wipeToken, false);
   }

   /** Request any required permission before posting map coordinates */
   public static void requestLocationPermission(final WokBaseActivity activity) {
      // Runtime permissions apply only from API 23. Older versions go straight to the location
      // lookup.
      if (Build.VERSION.SDK_INT >= 23) {
         // A permission is asked for only when it is not granted and consumeIgnoredPermission
         // returns false for it.
         final boolean coarse = ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION)
               != PackageManager.PERMISSION_GRANTED && !activity.consumeIgnoredPermission(ACCESS_COARSE_LOCATION);
         final boolean readStorage = ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE)
               != PackageManager.PERMISSION_GRANTED && !activity.consumeIgnoredPermission(READ_EXTERNAL_STORAGE);
         if (coarse || readStorage) {
            final String permissionMessage;
            final String[] permissions;
            // The message and permission array cover exactly the permissions still missing. If
            // both are missing, the two messages are joined with a blank line.
            if (coarse && readStorage) {
               permissionMessage = activity.getString(R.string.wikimaster_needs_your_location)
                     +"\n\n"+activity.getString(R.string.permission_read_storage_for_cache);
               permissions = new String[] { ACCESS_COARSE_LOCATION, READ_EXTERNAL_STORAGE };
            } else if (coarse) {
               permissions = new String []{ ACCESS_COARSE_LOCATION };
               permissionMessage = activity.getString(R.string.wikimaster_needs_your_location);
            } else {
               permissions = new String []{ READ_EXTERNAL_STORAGE };
               permissionMessage = activity.getString(R.string.permission_read_storage_for_cache);
            }
            final boolean mustShowCoarse = coarse;
            final boolean mustShowReadStorage = readStorage;
            // OK passes the permission array built above. Cancel stores 10 under the name of each
            // permission that was asked for.
            DialogHelper.showConfirmDialog(activity, permissionMessage, R.string.ok_btn,
                  R.string.cancel_btn,
                  (d, w) -> ActivityCompat.requestPermissions(activity, permissions, 1012),
                  (dialog, which) -> {
                     if (mustShowCoarse) {
                        ConnectionUtils.setArchivedInt(activity, ACCESS_COARSE_LOCATION, 10);
                     }
                     if (mustShowReadStorage) {
                        ConnectionUtils.setArchivedInt(activity, READ_EXTERNAL_STORAGE, 10);
                     }
                  });
            // Location lookup does not start while the dialog is shown.
            return;
         }
         // Nothing was asked, but location is still not granted, so the lookup stops here. A
         // missing storage permission on its own does not block it.
         if (ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
         }
      }
      continueAfterPermissions(activity);
   }

   /**
    * Replace the stored login with an anonymous user
    *
    * @param activity Activity to navigate from
    */
   public static void logout(final WokBaseActivity activity) {
      // An anonymous user with id -1 and NONE privilege is what updateFcmService treats as logged
      // out.
      final UserBase userBase = new UserBase();
      userBase.setId(-1L);
      userBase.setPrivilege(UserPrivilege.NONE);
      UserRealmHelper.getInstance().saveWOKerLogin(userBase, result -> {
         // Runs only after the anonymous login is saved: any pending deep link is handled, then
         // help is fetched in normal mode.
         DeepLinkRouter.handlePendingUri(activity, false);
         fetchHelp(activity, false);
      });
   }

   /**
    * Perform required navigation for signup properly
    *
    * @param activity Activity to launch from
    * @param justSignedUp If {@code true}, a signup action was just performed
    */
   public static void routeSignup(final WokBaseActivity activity, final boolean justSignedUp) {
      // Only a fresh signup gets the signup home and the help fetch. Otherwise the normal login
      // landing is used.
      if (justSignedUp) {
         openSignupHome(activity);
      } else {
         openMainPage(activity);
      }
   }

   /**
    * Open the home page after login
    */
   public static void openMainPage(final WokBaseActivity activity) {
      openHomeAfterLogin(activity, null);
   }
}
