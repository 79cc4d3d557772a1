/*
 * Drives the account screens through Robolectric: each test builds real activities, types into
 * their fields and clicks their buttons. It then checks which activity was started, which dialog
 * or toast appeared and what AccountUtils reports as the logged-in user. The backend is started
 * once for the class, and several tests first create users in it through TestSupport. Small
 * helpers open screens, reach the login page, fill forms and wait with TestSupport.waitUntil,
 * because network answers arrive asynchronously. After each test the Facebook and Google sessions
 * are cleared so one test's social account does not carry into the next.
 */
package com.brabevex.wiki.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.service.AvatarUploaderService;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.service.FetchHelpService;
import com.brabevex.wiki.util.ApiEndpoint;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.navigation.AccountUtils;

/** Log-in, sign-up, social log-in and log-out, driven through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@BeforeClass
	public static void backend() {
		// Runs once per class, before any test builds an activity, so the screens' requests have a
		// backend to reach.
		TestSupport.startBackend();
	}

	private static Intent waitForStart(Activity activity) throws InterruptedException {
		// Polls with peek, which leaves the intent queued, until something was started;
		// getNextStartedActivity then removes it, so a later call sees only later starts.
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertHome(Intent home) {
		// A home intent must target BaseHeaderActivity and carry LQ_HOME as its fragment type;
		// both the class name and the extra are checked.
		assertEquals(BaseHeaderActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(FragmentFactory.WOKFragment.LQ_HOME, home.getSerializableExtra("wok_fragment_type"));
	}

	private static String dialogMessage() {
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		// A dialog with no standard message view, such as a custom layout, yields an empty string,
		// so a poll on the text keeps waiting instead of failing.
		return message == null ? "" : message.getText().toString();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static LoginActivity openLogin() {
		// setup() takes the activity through create, start and resume, so its views exist and
		// accept clicks when it is returned.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** The e-mail page of the login screen (bottom pager page 1), reached through its login button. */
	private static View loginPage(LoginActivity activity) {
		activity.findViewById(R.id.login_btn).performClick();
		// The click switches the pager to the e-mail page; idling lets that page's fragment build
		// its view before getFragment(1).getView() is read, which could otherwise still be null.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragment(1).getView();
	}

	/** A user known to the backend, with nobody stored as logged in. */
	private static void registered(String email) throws Exception {
		TestSupport.signUpAndLogIn(email);
		// signUpAndLogIn leaves the new user stored as logged in; logging out keeps the account on
		// the backend but starts the screen under test with no local session.
		UserRealmHelper.getInstance().logout();
	}

	@Test
	public void logInWithEmailOpensHome() throws Exception {
		registered("login.accounts@example.com");
		LoginActivity activity = openLogin();
		View page = loginPage(activity);
		type(page, R.id.email_et, "login.accounts@example.com");
		type(page, R.id.password_et, "secret1");
		page.findViewById(R.id.login_go_btn).performClick();

		// The login answer comes asynchronously, so the wait covers the request; the stored user
		// must then be the one whose e-mail was typed.
		assertHome(waitForStart(activity));
		assertEquals("login.accounts@example.com", AccountUtils.getLoggedInUser().getEmail());
	}

	@Test
	public void logInErrorsAreShown() throws Exception {
		registered("wrong.accounts@example.com");
		LoginActivity activity = openLogin();
		View page = loginPage(activity);
		page.findViewById(R.id.login_go_btn).performClick();
		// With both fields empty the click is refused at once: the incomplete-data message is
		// already showing when the click returns.
		assertEquals(activity.getString(R.string.data_not_complete), dialogMessage());

		type(page, R.id.email_et, "wrong.accounts@example.com");
		type(page, R.id.password_et, "not-the-password");
		page.findViewById(R.id.login_go_btn).performClick();
		// A wrong password does reach the backend, so the test polls until its error text replaces
		// the earlier message.
		TestSupport.waitUntil(() -> dialogMessage().equals("Wrong e-mail or password"));
		// Nothing was started, and the stored user has a null e-mail, which these tests treat as
		// nobody being logged in.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(AccountUtils.getLoggedInUser().getEmail());
	}

	/** Fills the forgot-password dialog's e-mail field and presses OK. */
	private static void requestReset(View loginPage, String email) {
		loginPage.findViewById(R.id.forget_pwd).performClick();
		// The dialog's own view sits in its custom frame; the e-mail field is the first child of
		// that frame's first child, so a change to that layout breaks this path.
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.custom)).getChildAt(0)).getChildAt(0)).setText(email);
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the OK click posted, such as the validation toast or the progress
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void forgotPasswordSendsTheReset() throws Exception {
		registered("forgot.accounts@example.com");
		LoginActivity activity = openLogin();
		View page = loginPage(activity);
		requestReset(page, "not-an-email");
		// A malformed address is refused locally with the invalid-email toast.
		assertEquals(activity.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

		requestReset(page, "forgot.accounts@example.com");
		// The progress dialog opens for the request and closes on its answer; an error would toast.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		TestSupport.waitUntil(() -> !progress.isShowing());
		// The latest toast must still be the one from the malformed attempt; a newer toast would
		// have replaced it.
		assertEquals(activity.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
	}

	private static SignupActivity openSignup(Intent intent) {
		// Direct sign-ups pass null; the join flow passes the intent the login screen started, so
		// its extras reach the form.
		return Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
	}

	private static void fillSignup(SignupActivity activity, String email, String password, String repeated) {
		// Fills every field the form checks and ticks the checkBox; callers vary only the e-mail
		// and the two passwords, so a mismatch can be tried with the rest complete.
		View form = activity.getWindow().getDecorView();
		type(form, R.id.fn_et, "Sig");
		type(form, R.id.ln_et, "Nup");
		type(form, R.id.email_et, email);
		type(form, R.id.password_et, password);
		type(form, R.id.re_password_et, repeated);
		((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
	}

	private static Intent startedService(Activity activity, Class<?> service) {
		// Drains the queue of started services until one targets the given class, discarding the
		// others, so callers must look for services in the order they were started; returns null
		// when the queue runs out.
		Intent started;
		do {
			started = shadowOf(activity).getNextStartedService();
		} while (started != null && !service.getName().equals(started.getComponent().getClassName()));
		return started;
	}

	@Test
	public void signUpWithAvatarOpensHomeAndUploadsIt() throws Exception {
		SignupActivity activity = openSignup(null);
		fillSignup(activity, "signup.accounts@example.com", "secret2", "secret2");
		// The avatar opens the image chooser; the camera, offered in it, writes its photo to the Uri it was given.
		activity.findViewById(R.id.avatar_pic).performClick();
		// The chooser is the next started activity; its first initial intent is the camera intent,
		// whose EXTRA_OUTPUT Uri is what the sign-up later uploads.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Uri avatar = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		// A 40 by 30 PNG is generated and registered as that Uri's content, so reading the picked
		// image yields a decodable file.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(avatar, () -> new ByteArrayInputStream(photo.toByteArray()));
		// RESULT_OK with no data intent leaves the activity only the Uri it handed out to find the
		// photo by.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
		// Lets the result handling finish before the form is sent.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.registerBtn).performClick();

		Intent home = waitForStart(activity);
		assertHome(home);
		// signup_action marks the home intent as following a new account; the same flag is
		// expected on the FetchHelpService start.
		assertTrue(home.getBooleanExtra("signup_action", false));
		UserBase user = AccountUtils.getLoggedInUser();
		assertEquals("signup.accounts@example.com", user.getEmail());
		assertTrue(startedService(activity, FetchHelpService.class).getBooleanExtra("signup_action", false));
		Intent upload = startedService(activity, AvatarUploaderService.class);
		// The upload gets the Uri the camera was given and the new user's token, so the avatar
		// goes to the account just created.
		assertEquals(avatar, upload.getParcelableExtra("image.uri"));
		assertEquals(user.getToken(), upload.getStringExtra("user_token"));
	}

	@Test
	public void signUpFormErrorsAreShown() {
		SignupActivity activity = openSignup(null);
		activity.findViewById(R.id.registerBtn).performClick();
		// An empty form fails first, with the incomplete-data message.
		assertEquals(activity.getString(R.string.data_not_complete), dialogMessage());

		fillSignup(activity, "mismatch.accounts@example.com", "secret2", "secret3");
		activity.findViewById(R.id.registerBtn).performClick();
		// With everything filled but the passwords different, the mismatch message is shown
		// instead.
		assertEquals(activity.getString(R.string.wrong_passwd_msg), dialogMessage());
	}

	/** A guest (N&W) account registered for a device, with the alias and password the backend hands out. */
	private static UserBase registerGuest(String device) throws Exception {
		// Registers a guest by calling NW_REGISTER directly, bypassing the UI, and parses the body
		// as a BaseHttpResponse whose data is a UserBase.
		APIManager register = APIManager.build(ApiEndpoint.NW_REGISTER, APIVersion.API_2_7);
		register.addNamedPair("did", device);
		BaseHttpResponse<UserBase, Void> registered = JsonUtils.fromJson(WOKHttpConnection.makeHttpRequest(register).execute().body().string(),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, UserBase.class, Void.class));
		UserBase guest = registered.getData();
		// The token arrives in the response head rather than the data, so it is copied onto the
		// user; saveWOKerLogin callers rely on it being set.
		guest.setToken(registered.getHead().getToken());
		return guest;
	}

	@Test
	public void logInWithAliasOpensHome() throws Exception {
		UserBase guest = registerGuest("device-1404");
		LoginActivity activity = openLogin();
		View page = loginPage(activity);
		// The alias goes into the e-mail field; the stored user is then matched to the guest by
		// id.
		type(page, R.id.email_et, guest.getAlias());
		type(page, R.id.password_et, guest.getLoginPassword());
		page.findViewById(R.id.login_go_btn).performClick();

		assertHome(waitForStart(activity));
		assertEquals(guest.getId(), AccountUtils.getLoggedInUser().getId());
	}

	/** The join form (sign-up opened from the login screen a guest is sent to), filled in and sent. */
	private static SignupActivity join(LoginActivity login, String email) {
		login.findViewById(R.id.signup_btn).performClick();
		// The intent the signup button started is reused to build the form, so whatever the
		// join-mode login screen put in it is kept.
		SignupActivity activity = openSignup(shadowOf(login).getNextStartedActivity());
		fillSignup(activity, email, "secret4", "secret4");
		activity.findViewById(R.id.registerBtn).performClick();
		return activity;
	}

	private static LoginActivity openJoinLogin() throws Exception {
		// A nanoTime device id gives each call its own guest; that guest is saved as the logged-in
		// user, and the callback ignores its argument.
		UserRealmHelper.getInstance().saveWOKerLogin(registerGuest("device-" + System.nanoTime()), firstTime -> {
		});
		// nw_join opens the login screen in the mode a guest is sent to.
		Intent joinLogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("nw_join", true);
		return Robolectric.buildActivity(LoginActivity.class, joinLogin).setup().get();
	}

	@Test
	public void guestJoinsBySigningUp() throws Exception {
		LoginActivity login = openJoinLogin();
		// Read before joining, because joining must keep this id.
		long guestId = AccountUtils.getLoggedInUser().getId();
		SignupActivity activity = join(login, "join.accounts@example.com");

		assertHome(waitForStart(activity));
		UserBase user = AccountUtils.getLoggedInUser();
		// Same id, the new e-mail and isNWMode false show the guest account was turned into a full
		// one rather than replaced.
		assertEquals(guestId, user.getId());
		assertEquals("join.accounts@example.com", user.getEmail());
		assertFalse(user.isNWMode());
	}

	@Test
	public void joiningWithATakenEmailLeadsBackToLogin() throws Exception {
		registered("taken.accounts@example.com");
		LoginActivity login = openJoinLogin();
		SignupActivity activity = join(login, "taken.accounts@example.com");
		// The sign-up answer is asynchronous; the wait ends when the latest dialog is the custom
		// one with an oky_btn.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.oky_btn) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("This e-mail is already registered", ((TextView) offer.findViewById(R.id.dialog_msg)).getText().toString());
		offer.findViewById(R.id.oky_btn).performClick();

		// Accepting the offer finishes the sign-up screen with a result.
		assertTrue(activity.isFinishing());
		// Results are not passed between activities here, so the sign-up's result code and intent
		// are handed to the login screen's for-result start by hand.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
				shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The login page's e-mail field is then prefilled with the taken address.
		assertEquals("taken.accounts@example.com", ((EditText) login.getFragment(1).getView().findViewById(R.id.email_et)).getText().toString());
	}

	@After
	public void signOutOfSocialAccounts() {
		FacebookSdk.setAccount(null);
		LoginManager.getInstance().logOut();
		GoogleSignIn.setAccount(null);
	}

	@Test
	public void facebookLoginSignsUpAndOpensHome() throws Exception {
		FacebookSdk.setAccount(new FacebookSdk.Account("fb-1401", "fb-token-1401", "Fay", "Book", "fay.accounts@example.com",
				"business-1401", "Sweden", "Lund", null));
		LoginActivity activity = openLogin();
		// The button alone completes the flow with the account set above; no form is filled.
		activity.findViewById(R.id.fb_login_btn).performClick();

		Intent home = waitForStart(activity);
		assertHome(home);
		// A first Facebook login counts as a new account, hence signup_action; the stored user
		// carries the Facebook id and the city from that account.
		assertTrue(home.getBooleanExtra("signup_action", false));
		UserBase user = AccountUtils.getLoggedInUser();
		assertEquals("fb-1401", user.getFacebookID());
		assertEquals("Lund", user.getLocation().getCityName());
	}

	@Test
	public void googleSignUpOpensHome() throws Exception {
		GoogleSignIn.setAccount(new GoogleSignInAccount("g-1402", "g-token-1402", "Gus", "Gle", "gus.accounts@example.com"));
		SignupActivity activity = openSignup(null);
		activity.findViewById(R.id.sign_in_google).performClick();
		// The sign-in is started for a result with request code 272.
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(272, signIn.requestCode);
		// A plain start is queued as well; taking it off keeps waitForStart from mistaking it for
		// the home screen.
		shadowOf(activity).getNextStartedActivity();
		// An empty data intent suffices; the account is the one set above.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());

		assertHome(waitForStart(activity));
		UserBase user = AccountUtils.getLoggedInUser();
		assertEquals("g-1402", user.getGoogleID());
		assertEquals("gus.accounts@example.com", user.getEmail());
	}

	@Test
	public void cancelledGoogleLoginShowsItFailed() throws Exception {
		LoginActivity activity = openLogin();
		// On the login screen the Google button sits on pager page 0, so it is reached through
		// that fragment's view.
		activity.getFragment(0).getView().findViewById(R.id.sign_in_google).performClick();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null); // no account chosen
		// The cancel is handled inside receiveResult, so the failure toast is already there.
		assertEquals(activity.getString(R.string.google_login_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutFromTheMenuOpensLoginScreen() throws Exception {
		TestSupport.signUpAndLogIn("logout.accounts@example.com");
		// A Google session is open on the device, as after a Google sign-in result.
		GoogleSignIn.setAccount(new GoogleSignInAccount("g-1405", "g-token-1405", "Lo", "Gout", "logout.accounts@example.com"));
		GoogleSignIn.getSignedInAccountFromIntent(new Intent());
		// The logout item is reached from a drawer screen, here NOTES inside ImagePickerActivity.
		Intent screen = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.NOTES);
		ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, screen).setup().get();
		activity.findViewById(R.id.menu_logout).performClick();
		// The drawer runs a menu action 150 ms after the click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming logs out and starts the login screen; idling lets the posted work finish
		// before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// After logout the stored user has a null e-mail.
		assertNull(AccountUtils.getLoggedInUser().getEmail());
		// The login screen opened for a logout also ends the Google session.
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		// The last signed-in Google account must be gone once that login screen is set up.
		assertNull(GoogleSignIn.getLastSignedInAccount(activity));
	}

	@Test
	public void wikiModeContinuesWithoutAccount() throws Exception {
		LoginActivity activity = openLogin();
		// The wiki-mode link goes straight to home, leaving a stored user with privilege NONE.
		activity.findViewById(R.id.wiki_mode_tv).performClick();

		assertHome(waitForStart(activity));
		assertEquals(UserPrivilege.NONE, AccountUtils.getLoggedInUser().getPrivilege());
	}

	@Test
	public void onboardingStepsThroughItsPagesAndCloses() {
		OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
		Button next = activity.findViewById(R.id.next_btn);
		// Three clicks step from the first page to the fourth, where the button reads done.
		for (int page = 1; page < 4; page++) {
			next.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(activity.getString(R.string.done), next.getText().toString());
		// Only the click on the last page finishes the activity.
		assertFalse(activity.isFinishing());
		next.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginScreenShowsQuestionCount() throws Exception {
		TextView count = openLogin().findViewById(R.id.question_count_tv);
		// The count comes from the backend; the wait polls until the text differs from the literal
		// compared against, then it must be all digits.
		TestSupport.waitUntil(() -> !count.getText().toString().equals("402116"));
		assertTrue(count.getText().toString().matches("[0-9]+"));
	}
}
