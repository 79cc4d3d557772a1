package com.brabevex.wiki.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.util.ApiEndpoint;

import static com.brabevex.wiki.ui.fragments.HomeFragmentTest.backendAnswers;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.util.ConnectionUtils;

/** The settings screen (SETTINGS) as AccountUtils.openSettings opens it: its pages and what they save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagerFragmentTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	static SettingsPagerFragment openSettings() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SETTINGS);
		ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
		return (SettingsPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container);
	}

	/** The first view of the given type in the tree (depth first). */
	static <T extends View> T find(View root, Class<T> type) {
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

	@Test
	public void quizSizePickedOnTheQuizPageIsSaved() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("settings1@example.com");
		SettingsPagerFragment settings = openSettings();
		TestSupport.waitUntil(() -> settings.getFragmentAt(1) != null && settings.getFragmentAt(1).getView() != null);
		TextView size = settings.getFragmentAt(1).getView().findViewById(R.id.quiz_size_TV);
		size.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
		picker.setValue(12);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> "12".equals(size.getText().toString()));
		// The saved size also renews the token, so the check waits for the new one.
		TestSupport.waitUntil(() -> backendAnswers("\"ww_quiz_limit\":12", ApiEndpoint.USER_PROFILE, "me", me.getId()));
	}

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
		shadowOf(Looper.getMainLooper()).idle();
		settings.getActivity().onBackPressed();
		TestSupport.waitUntil(() -> backendAnswers("\"fn\":\"Bea\",\"ln\":\"Stone\"", ApiEndpoint.USER_PROFILE, "me", me.getId()));
	}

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
		String hash = ConnectionUtils.hashOfHashedPair("settings3@example.com", "newsecret");
		String login = WOKHttpConnection.makeHttpRequest(URLUtil.getLoginAPI(RuntimeEnvironment.getApplication(), hash)).execute().body().string();
		assertTrue(login, login.contains("\"status\":1"));
	}
}
