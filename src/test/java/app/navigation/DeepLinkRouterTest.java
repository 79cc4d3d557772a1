/*
 * Drives link routing end to end under Robolectric: open starts SplashActivity with a view intent
 * for a link and returns the activity it launches, and describe reduces that intent to a string
 * the tests can compare. The backend is started once, and each test signs up a user first; the
 * last test then logs out to show that a logged-out user is sent to login and reaches the linked
 * screen afterwards.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.LoginActivity;
import com.brabevex.wiki.ui.SplashActivity;
import com.brabevex.wiki.util.FeedSort;
import com.brabevex.wiki.util.ScoreboardFilter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links opened from outside reach SplashActivity, which routes them through DeepLinkRouter. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

	@BeforeClass
	public static void backend() {
		// Started once for the class, before any test signs up.
		TestSupport.startBackend();
	}

	/** The screen the app opens for a link, as "Activity FRAGMENT_TYPE" or the view intent's data. */
	private static Intent open(String link) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// setup drives the activity through create, start and resume, so routing happens inside
		// this call.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
		// Takes the first started intent; a new splash for each link keeps results from mixing.
		return shadowOf(splash).getNextStartedActivity();
	}

	private static String describe(Intent intent) {
		if (intent.getComponent() == null) {
			// Intents with no component, such as store links, are compared by their data string.
			return intent.getDataString();
		}
		// The regex keeps what follows the last dot, so a short name such as
		// ".ui.BaseHeaderActivity" becomes "BaseHeaderActivity"; a missing fragment type prints as
		// "null".
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getSerializableExtra("wok_fragment_type");
	}

	@Test
	public void eachHostOpensItsScreen() throws Exception {
		// Its id is what a profile link without woker_id must open.
		UserBase user = TestSupport.signUpAndLogIn("deeplink.router@example.com");
		// Each row pairs a link with its expected description; unknown hosts such as "nothing"
		// fall back to home, and the wikiflip scheme leads to a store page.
		String[][] routes = {
				{"wok://home", "BaseHeaderActivity LQ_HOME"},
				{"wok://wiki?tagName=Moon&lngAbbreviation=en&back_home=false", "BaseHeaderActivity WIKIPEDIA_ARTICLE"},
				{"wok://profile?woker_id=5", "ImagePickerActivity PROFILE"},
				{"wok://profile", "ImagePickerActivity PROFILE"},
				{"wok://settings", "BaseHeaderActivity SETTINGS"},
				{"wok://signup", "SignupActivity null"},
				{"wok://CreateQuestion", "BaseHeaderActivity CQ1"},
				{"wok://ME", "BaseHeaderActivity LQ_HOME"},
				{"wok://TakeQuiz?tag_id=7", "BaseHeaderActivity QUIZ_LOADING"},
				{"wok://scoreboard?filter_type=WIKI_LEGENDS", "BaseHeaderActivity SCOREBOARD"},
				{"wok://AppRate", "https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName()},
				{"wok://notes?sort=new", "BaseHeaderActivity NOTES"},
				{"wok://nothing", "BaseHeaderActivity LQ_HOME"},
				{"wikiflip://home", "market://details?id=com.brabevex.wikiflip"},
		};
		for (String[] route : routes) {
			// The link is the failure message, so a broken row names itself.
			assertEquals(route[0], route[1], describe(open(route[0])));
		}

		Intent wiki = open("wok://wiki?tagName=Moon&lngAbbreviation=en&back_home=false");
		assertEquals("Moon", ((WikiTag) wiki.getSerializableExtra("tag_object")).getName());
		// The default of true shows that the extra is really set to false.
		assertEquals(false, wiki.getBooleanExtra("flag_back_home", true));
		assertEquals(5L, open("wok://profile?woker_id=5").getLongExtra("uid", 0));
		// Without woker_id the profile opens for the signed-in user.
		assertEquals(user.getId(), open("wok://profile").getLongExtra("uid", 0));
		assertEquals(FeedSort.ME, open("wok://ME").getSerializableExtra("lq_tab_type"));
		assertEquals(7L, ((WikiTag) open("wok://TakeQuiz?tag_id=7").getSerializableExtra("tag_object")).getId());
		assertEquals(ScoreboardFilter.WokMaster.WIKI_LEGENDS, open("wok://scoreboard?filter_type=WIKI_LEGENDS").getSerializableExtra("scoreboard_filter_type"));
		// An unknown filter_type falls back to ME.
		assertEquals(ScoreboardFilter.WokMaster.ME, open("wok://scoreboard?filter_type=bad").getSerializableExtra("scoreboard_filter_type"));
		assertEquals("new", open("wok://notes?sort=new").getStringExtra("sort"));
	}

	@Test
	public void quizLinkWithoutTagOpensHome() throws Exception {
		TestSupport.signUpAndLogIn("deeplink.notag@example.com");
		// Without tag_id the quiz link opens home instead of loading a quiz.
		assertEquals("BaseHeaderActivity LQ_HOME", describe(open("wok://TakeQuiz")));
	}

	@Test
	public void linkOpenedLoggedOutIsFollowedAfterLogin() throws Exception {
		TestSupport.signUpAndLogIn("deeplink.pending@example.com");
		// Logging out after sign-up leaves an account to log back into.
		UserRealmHelper.getInstance().logout();
		Intent login = open("wok://ME");
		// The logged-out user gets the login screen, and its intent is the one LoginActivity is
		// built from below.
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		activity.findViewById(R.id.login_btn).performClick();
		// Runs pending main-thread work so the page opened by the button exists before its views
		// are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View page = activity.getFragment(1).getView();
		((EditText) page.findViewById(R.id.email_et)).setText("deeplink.pending@example.com");
		((EditText) page.findViewById(R.id.password_et)).setText("secret1");
		page.findViewById(R.id.login_go_btn).performClick();

		// Login finishes asynchronously against the backend, so the test polls until an activity
		// has been started.
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals("BaseHeaderActivity LQ_HOME", describe(home));
		assertEquals(FeedSort.ME, home.getSerializableExtra("lq_tab_type"));
		// Home is opened as the result of a login, and the ME tab from the link is kept.
		assertTrue(home.getBooleanExtra("login_action", false));
	}
}
