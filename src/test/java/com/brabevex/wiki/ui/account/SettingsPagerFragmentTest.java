/*
 * Robolectric tests that open the settings pager the way the app does and check, against a test
 * backend, that each page stores what the user picks. Every test signs up and logs in its own
 * user, builds the screen, and waits until the page fragment it needs exists and has a view. It
 * then drives that page through its dialogs or a picker activity and polls the user's profile at
 * the backend for the stored field. The quiz size, language and scoreboard switch are sent at
 * once, while the profile and account pages are checked only after back is pressed, so the back
 * presses are part of each such test.
 */
package com.brabevex.wiki.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ListView;
import android.app.DatePickerDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.wiki.core.BaseHeaderActivity;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.util.ApiEndpoint;
import app.navigation.AccountUtils;

import static com.brabevex.wiki.ui.fragments.HomeFragmentTest.backendAnswers;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.util.ConnectionUtils;

/** The settings screen (SETTINGS) as AccountUtils.openSettings opens it: its pages and what they save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagerFragmentTest {
	/**
	 * Runs once before any test of the class, so all tests share one backend; each test signs up a
	 * different user to keep their data apart.
	 */
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/**
	 * Each call builds and sets up a new activity, so a second call gives a second, independent
	 * screen whose pages load afresh.
	 */
	static SettingsPagerFragment openSettings() {
		return settingsOf(settingsScreen().get());
	}

	/**
	 * The extra chooses the SETTINGS fragment, and setup() takes the activity through create,
	 * start and resume, so the fragment is attached before the caller looks for it. The controller
	 * is returned instead of the activity so a test can recreate the screen.
	 */
	private static ActivityController<ImagePickerActivity> settingsScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SETTINGS);
		return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
	}

	/**
	 * Reads the fragment from the activity's main container; the cast fails if some other fragment
	 * is shown there.
	 */
	private static SettingsPagerFragment settingsOf(ImagePickerActivity activity) {
		return (SettingsPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container);
	}

	/** The first view of the given type in the tree (depth first). */
	static <T extends View> T find(View root, Class<T> type) {
		// Checks the root before its children, so a root of the wanted type is returned itself; a
		// branch that finds nothing returns null and the search goes on with the next sibling, so
		// null comes back only when no view in the tree matches.
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The size is set through the NumberPicker inside the dialog the size field opens; both the
	 * field text and the stored ww_quiz_limit must then read 12, with no back press.
	 */
	@Test
	public void quizSizePickedOnTheQuizPageIsSaved() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("settings1@example.com");
		SettingsPagerFragment settings = openSettings();
		// Pager pages are created after the screen is set up, so the test waits for both the
		// fragment and its view before looking up the field.
		TestSupport.waitUntil(() -> settings.getFragmentAt(1) != null && settings.getFragmentAt(1).getView() != null);
		TextView size = settings.getFragmentAt(1).getView().findViewById(R.id.quiz_size_TV);
		size.performClick();
		// The tap shows the dialog before performClick returns, so the latest dialog Robolectric
		// recorded is the size dialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
		picker.setValue(12);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> "12".equals(size.getText().toString()));
		TestSupport.waitUntil(() -> backendAnswers("\"ww_quiz_limit\":12", ApiEndpoint.USER_PROFILE, "me", me.getId()));
		// The saved size also renews the token: the new one is stored before the next test's user logs in.
		TestSupport.waitUntil(() -> !me.getToken().equals(UserRealmHelper.getInstance().getWOKerToken()));
	}

	/**
	 * The name dialog takes the first name in its first input and the last name in its second; the
	 * change is saved only on back, and the stored user's name is then the two joined by one
	 * space.
	 */
	@Test
	public void nameChangedOnTheProfilePageIsSavedOnBack() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("settings2@example.com");
		SettingsPagerFragment settings = openSettings();
		TestSupport.waitUntil(() -> settings.getFragmentAt(0) != null && settings.getFragmentAt(0).getView() != null);
		settings.getFragmentAt(0).getView().findViewById(R.id.edit_profile_first_name_ET).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input_1)).setText("Bea");
		((EditText) dialog.findViewById(R.id.input_2)).setText("Stone");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work so the dialog's result reaches the page before the
		// back press asks it to save.
		shadowOf(Looper.getMainLooper()).idle();
		settings.getActivity().onBackPressed();
		TestSupport.waitUntil(() -> backendAnswers("\"fn\":\"Bea\",\"ln\":\"Stone\"", ApiEndpoint.USER_PROFILE, "me", me.getId()));
		TestSupport.waitUntil(() -> "Bea Stone".equals(AccountUtils.getLoggedInUser().getName()));
		// The next visit shows the quiz settings the backend keeps (size 10, on the scoreboard).
		SettingsPagerFragment again = openSettings();
		// The second openSettings() call builds a separate screen, so the quiz values checked
		// below come from a fresh load and not from the first screen's fields.
		TestSupport.waitUntil(() -> again.getFragmentAt(1) != null && again.getFragmentAt(1).getView() != null);
		assertEquals("10", ((TextView) again.getFragmentAt(1).getView().findViewById(R.id.quiz_size_TV)).getText().toString());
		assertTrue(((ToggleButton) again.getFragmentAt(1).getView().findViewById(R.id.alias_switch)).isChecked());
	}

	/**
	 * The dialog takes the current password in its first input and the new one twice after it;
	 * once the success toast shows, a raw login request with the new password must answer with
	 * status 1.
	 */
	@Test
	public void passwordChangedOnTheProfilePageWorksForTheNextLogin() throws Exception {
		TestSupport.signUpAndLogIn("settings3@example.com");
		SettingsPagerFragment settings = openSettings();
		TestSupport.waitUntil(() -> settings.getFragmentAt(0) != null && settings.getFragmentAt(0).getView() != null);
		settings.getFragmentAt(0).getView().findViewById(R.id.profile_password_ET).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input_1)).setText("secret1");
		((EditText) dialog.findViewById(R.id.input_2)).setText("newsecret");
		((EditText) dialog.findViewById(R.id.input_3)).setText("newsecret");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> settings.getString(R.string.pwd_has_been_updated).equals(ShadowToast.getTextOfLatestToast()));
		// The hash is built from the sign-up address and the new password, so it matches at the
		// backend only after the change took effect there.
		String hash = ConnectionUtils.hashOfHashedPair("settings3@example.com", "newsecret");
		String login = WOKHttpConnection.makeHttpRequest(URLUtil.getLoginAPI(RuntimeEnvironment.getApplication(), hash)).execute().body().string();
		// The whole login answer is the assertion message, so a failure shows what the backend
		// returned.
		assertTrue(login, login.contains("\"status\":1"));
	}

	/**
	 * Unchecking the switch from code fires its change listener, which sends the update at once;
	 * the backend must then report scoreboard_visibility 0 without any back press.
	 */
	@Test
	public void scoreboardSwitchOffHidesTheUserFromTheScoreboard() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("settings4@example.com");
		SettingsPagerFragment settings = openSettings();
		TestSupport.waitUntil(() -> settings.getFragmentAt(1) != null && settings.getFragmentAt(1).getView() != null);
		((ToggleButton) settings.getFragmentAt(1).getView().findViewById(R.id.alias_switch)).setChecked(false);
		TestSupport.waitUntil(() -> backendAnswers("\"scoreboard_visibility\":0", ApiEndpoint.USER_PROFILE, "me", me.getId()));
	}

	@Test
	public void quizLanguagePickedFromTheFlagIsSaved() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("settings5@example.com");
		SettingsPagerFragment settings = openSettings();
		TestSupport.waitUntil(() -> settings.getFragmentAt(1) != null && settings.getFragmentAt(1).getView() != null);
		// The flag button shows the language list in a dialog only once it is ready, so the test
		// waits for a showing AlertDialog before reading its list.
		settings.getFragmentAt(1).getView().findViewById(R.id.quiz_lang_Btn).performClick();
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView languages = dialog.getListView();
		// Takes the first language whose id is not 901; the loop assumes the list holds at least
		// one other language.
		int pick = 0;
		while (((Language) languages.getAdapter().getItem(pick)).getId() == 901)
			pick++;
		int id = ((Language) languages.getAdapter().getItem(pick)).getId();
		languages.performItemClick(null, pick, pick);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The trailing comma pins the whole number: for id 5 the text "lngid":5, does not match a
		// stored "lngid":55,.
		TestSupport.waitUntil(() -> backendAnswers("\"lngid\":" + id + ",", ApiEndpoint.USER_PROFILE, "me", me.getId()));
		TestSupport.waitUntil(() -> !me.getToken().equals(UserRealmHelper.getInstance().getWOKerToken())); // the renewed token, as above
	}

	@Test
	public void birthDatePickedOnTheAccountPageIsSavedOnBack() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("settings6@example.com");
		SettingsPagerFragment settings = openSettings();
		// The account page is page 2, so the pager is moved there before the test waits for that
		// page.
		find(settings.getView(), ViewPager.class).setCurrentItem(2);
		TestSupport.waitUntil(() -> settings.getFragmentAt(2) != null && settings.getFragmentAt(2).getView() != null);
		// The birth date field opens a DatePickerFragment under the tag datePicker; after the
		// looper runs, its dialog is read from the activity's fragment manager.
		settings.getFragmentAt(2).getView().findViewById(R.id.edit_profile_birthdate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) settings.getActivity().getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		// Months are zero-based as in Calendar, so 4 stands for the fifth month; the positive
		// button passes the date through onDateSet to the page's callback.
		picker.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = ((TextView) settings.getFragmentAt(2).getView().findViewById(R.id.edit_profile_birthdate)).getText().toString();
		// The shown text is kept and later expected verbatim in the stored birthDate, so only the
		// year is checked here and the test does not depend on the display format.
		assertTrue(shown, shown.contains("1990"));
		for (int i = 0; i < 3; i++) { // back steps to the first page, which saves
			settings.getActivity().onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
		}
		TestSupport.waitUntil(() -> backendAnswers("\"birthDate\":\"" + shown + "\"", ApiEndpoint.USER_PROFILE, "me", me.getId()));
	}

	@Test
	public void theBirthDatePickerClosesWhenTheScreenIsRebuilt() throws Exception {
		TestSupport.signUpAndLogIn("settings10@example.com");
		ActivityController<ImagePickerActivity> screen = settingsScreen();
		SettingsPagerFragment settings = settingsOf(screen.get());
		find(settings.getView(), ViewPager.class).setCurrentItem(2);
		TestSupport.waitUntil(() -> settings.getFragmentAt(2) != null && settings.getFragmentAt(2).getView() != null);
		settings.getFragmentAt(2).getView().findViewById(R.id.edit_profile_birthdate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// recreate() destroys and rebuilds the activity; the fragment manager restores the
		// DatePickerFragment without its callback, and its onCreate then dismisses it, so no
		// fragment with the tag is left.
		screen.recreate(); // as on rotation: the rebuilt picker has no page to hand a date to
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("datePicker"));
	}

	@Test
	public void countryPickedInTheLocationPickerIsSavedOnBack() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("settings7@example.com");
		SettingsPagerFragment settings = openSettings();
		TestSupport.waitUntil(() -> settings.getFragmentAt(0) != null && settings.getFragmentAt(0).getView() != null);
		// The country field starts a picker activity for a result; the test builds that activity
		// from the captured intent, picks entry 5, saves, and hands the result back to the
		// settings activity by hand.
		settings.getFragmentAt(0).getView().findViewById(R.id.edit_profile_country_et).performClick();
		Intent pick = shadowOf(settings.getActivity()).getNextStartedActivity();
		BaseHeaderActivity picker = Robolectric.buildActivity(BaseHeaderActivity.class, pick).setup().get();
		((com.shawnlin.numberpicker.NumberPicker) picker.findViewById(R.id.picker_view)).setValue(5);
		picker.findViewById(R.id.save_btn).performClick();
		// The picked Place comes back in the place_type extra; its name must show in the field and
		// its id in the stored country_id, where the trailing comma keeps a longer id with the
		// same leading digits from matching.
		Place place = (Place) shadowOf(picker).getResultIntent().getSerializableExtra("place_type");
		shadowOf(settings.getActivity()).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(place.getName(), ((TextView) settings.getFragmentAt(0).getView().findViewById(R.id.edit_profile_country_et)).getText().toString());
		settings.getActivity().onBackPressed();
		TestSupport.waitUntil(() -> backendAnswers("\"country_id\":" + place.getId() + ",", ApiEndpoint.USER_PROFILE, "me", me.getId()));
	}

	@Test
	public void profileOfAUserWithoutEmailIsSavedOnBackWithoutAnEmailError() throws Exception {
		// Clears the stored user's email inside a Realm transaction before the screen opens, then
		// presses back on the untouched profile page; the screen must finish and the latest toast
		// must not be the invalid-email message.
		TestSupport.signUpAndLogIn("settings9@example.com");
		// stored without email, as after a Facebook login that gave none
		UserRealmHelper.getInstance().getRealm().a(t -> AccountUtils.getLoggedInUser().setEmail(null));
		SettingsPagerFragment settings = openSettings();
		TestSupport.waitUntil(() -> settings.getFragmentAt(0) != null && settings.getFragmentAt(0).getView() != null);
		settings.getActivity().onBackPressed();
		TestSupport.waitUntil(() -> settings.getActivity().isFinishing());
		assertNotEquals(settings.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goalPageShowsTheSavedDailyGoalScaledToTheWeek() throws Exception {
		TestSupport.signUpAndLogIn("settings8@example.com");
		// The daily goal is set straight at the backend with the same user endpoint and token the
		// app uses, before the screen opens, so the goal page reads it on its first load.
		APIManager goal = APIManager.build(CommonAPI.USER); // as the settings save it
		goal.setBodyJson("{\"ww_goal_daily\":1000}");
		goal.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(goal).execute().close();
		SettingsPagerFragment settings = openSettings();
		// The goal page is page 3; a daily goal of 1000 shows for the week as 7 × 1000 = 7000,
		// followed by the WB unit.
		find(settings.getView(), ViewPager.class).setCurrentItem(3);
		TestSupport.waitUntil(() -> settings.getFragmentAt(3) != null && settings.getFragmentAt(3).getView() != null);
		TextView week = settings.getFragmentAt(3).getView().findViewById(R.id.goal_start);
		TestSupport.waitUntil(() -> "7000 WB".contentEquals(week.getText()));
	}
}
