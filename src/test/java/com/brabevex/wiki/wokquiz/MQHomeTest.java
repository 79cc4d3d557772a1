/*
 * Drives the personal-quiz home screen under Robolectric, opened in BaseHeaderActivity with a
 * tab_type extra. It covers the pager's tabs, search with the info panel on the browse tab,
 * removing a question and renaming a quiz from that panel, the long-press sort cycle, and the
 * category and curriculum wheels. Quizzes, questions and answers are set up at the backend with
 * APIManager calls for a freshly signed-up user; the screen is then opened and
 * TestSupport.waitUntil polls its lists or wheels. listOf finds a tab's list among
 * MQHomeFragment's child fragments, and count and firstName read it, treating no adapter or no
 * rows as not loaded yet.
 */
package com.brabevex.wiki.wokquiz;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.ui.challenge.ChallengeTestData;
import com.brabevex.wiki.ui.question.EditQuestionsTest;
import com.brabevex.wiki.util.ApiEndpoint;
import com.szugyi.circlemenu.view.TextWheelLayout;
import com.szugyi.circlemenu.view.b_2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MQHomeTest {
	@BeforeClass
	public static void backend() {
		// Once for the class, so quizzes made by one test can still show in another's lists; the
		// waits allow for that with >= where a list is shared.
		TestSupport.startBackend();
	}

	/** The logged-in user makes a personal quiz (server set-up, as the create dialog sends it); returns its id. */
	private static long createQuiz(String name) throws Exception {
		// The one-argument form always uses the same category; tests that need a particular
		// category pass one.
		return createQuiz(name, 121);
	}

	private static long createQuiz(String name, long categoryId) throws Exception {
		APIManager create = APIManager.build(ApiEndpoint.MQ_CREATE);
		URLUtil.setUrlParam(create, "me");
		create.addNamedPair("name", name);
		create.addNamedPair("category_id", categoryId);
		return ChallengeTestData.send(create, "mqid");
	}

	private static RecyclerView listOf(BaseHeaderActivity activity, Class<?> tab) {
		// Searches only the fragments that exist. The ViewPager creates a tab's fragment when it
		// is shown or is next to the shown one, and until then this throws AssertionError naming
		// the tab.
		for (Fragment home : activity.getSupportFragmentManager().getFragments())
			if (home instanceof MQHomeFragment)
				for (Fragment f : home.getChildFragmentManager().getFragments())
					if (tab.isInstance(f))
						return f.getView().findViewById(R.id.recyclerview);
		throw new AssertionError("no tab " + tab);
	}

	private static int count(RecyclerView list) {
		// Gives -1 while the list has no adapter, so conditions such as >= 1 or == 0 stay false
		// until the adapter is set.
		return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
	}

	private static BaseHeaderActivity open(String tab) {
		// tab_type is a string: these tests use "0" for the category wheel tab and "1" for browse.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.MQ_HOME).putExtra("tab_type", tab);
		return Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
	}

	@Test
	public void browseCreatorsAndResultsTabsListThePersonalQuizzes() throws Exception {
		TestSupport.signUpAndLogIn("mq-tabs@example.org");
		long mqid = createQuiz("Planets");
		// An answer sent to MQ_SUBMIT with qzid set to the quiz makes this user one of its
		// players, which is what the results tab lists. aid -1 names no answer, so it counts as
		// wrong; only that an answer exists matters.
		APIManager answer = APIManager.build(ApiEndpoint.MQ_SUBMIT);
		answer.addNamedPair("qid", TestSupport.createQuestion("Which planet is red?", "Mars", "Mars", "Venus"));
		answer.addNamedPair("aid", -1);
		answer.addNamedPair("qzid", mqid);
		answer.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(answer).execute().close();
		BaseHeaderActivity activity = open("0");
		ViewPager pager = activity.findViewById(R.id.mq_viewpager);

		// setCurrentItem without smoothing switches at once; each page is then found by its
		// fragment class and waited on.
		pager.setCurrentItem(1, false);
		TestSupport.waitUntil(() -> count(listOf(activity, RandomSortFragment.class)) >= 1); // other tests' quizzes may show too
		pager.setCurrentItem(2, false);
		TestSupport.waitUntil(() -> count(listOf(activity, RecentActivityFragment.class)) >= 1);
		pager.setCurrentItem(3, false);
		// The results list holds only the user's own answered quizzes, so exactly one is expected,
		// unlike the shared browse and recent lists.
		TestSupport.waitUntil(() -> count(listOf(activity, QuizResultsFragment.class)) == 1);
	}

	/** The browse tab searched for the text, with the one quiz found opened in the info panel. */
	private static BaseHeaderActivity panel(String text, int listed) throws Exception {
		// Waits for at least `listed` quizzes before typing, so the search runs after the first
		// load and the later wait for exactly one sees the filtered list, not the initial one.
		BaseHeaderActivity activity = open("1");
		RecyclerView list = listOf(activity, RandomSortFragment.class);
		TestSupport.waitUntil(() -> count(list) >= listed);

		((TextView) activity.findViewById(R.id.mq_search_ET)).setText(text);
		TestSupport.waitUntil(() -> count(list) == 1);
		// Measured unspecified and laid out at 480 by 800, so the first row's view exists to tap.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.mq_info_btn).performClick();
		TestSupport.waitUntil(() -> activity.findViewById(R.id.mq_info_container).getVisibility() == View.VISIBLE);
		TestSupport.settle(); // the panel's own detail requests are answered
		return activity;
	}

	@Test
	public void searchingTheBrowseTabAndTappingInfoShowsTheQuizPanel() throws Exception {
		TestSupport.signUpAndLogIn("mq-search@example.org");
		createQuiz("Great rivers");
		createQuiz("Deserts");
		// Only "Great rivers" contains "river"; Deserts makes the search filter a list of two down
		// to one.
		BaseHeaderActivity activity = panel("river", 2);
		assertEquals("Great rivers", ((TextView) activity.findViewById(R.id.mq_name_tv)).getText().toString());
		// Back closes the panel first, so the activity stays open with the info container gone.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.mq_info_container).getVisibility());
	}

	@Test
	public void ownersPanelListsTheQuizQuestionsAndRemovesOne() throws Exception {
		TestSupport.signUpAndLogIn("mq-questions@example.org");
		// The question is added to the quiz at the backend with the owner's token, so the owner's
		// panel has one question to list.
		APIManager add = APIManager.build(ApiEndpoint.QUIZ_ADD_QUESTION);
		add.addNamedPair("mqid", createQuiz("Oceans"));
		add.addNamedPair("qid", TestSupport.createQuestion("Which ocean is largest?", "Pacific", "Pacific", "Indian"));
		add.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(add).execute().close();
		BaseHeaderActivity activity = panel("oceans", 1);
		RecyclerView list = activity.findViewById(R.id.mq_info_container).findViewById(R.id.recyclerview);

		// The yellow Q label opens the panel's question list; once it has one item, row 0 is laid
		// out so its text and edit button can be reached.
		activity.findViewById(R.id.mq_Q_yellow_TV).performClick();
		TestSupport.waitUntil(() -> count(list) == 1);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals("Which ocean is largest?", ((TextView) list.getChildAt(0).findViewById(R.id.question_txt)).getText().toString());
		list.getChildAt(0).findViewById(R.id.edit_btn).performClick();
		// The remove choice is found in the latest dialog by its label, read from the app's own
		// strings, so the text matches the running locale.
		EditQuestionsTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.remove_from_quiz));
		TestSupport.waitUntil(() -> count(list) == 0);
		activity.findViewById(R.id.confirmation_btn).performClick(); // back to the info, as the stand-in holds the quiz now
		// The info view's total must read 0 once the removal has reached it.
		TestSupport.waitUntil(() -> "0".contentEquals(((TextView) activity.findViewById(R.id.mq_total_qs_TV)).getText()));
	}

	@Test
	public void renamingAQuizOnItsPanelKeepsTheNewName() throws Exception {
		TestSupport.signUpAndLogIn("mq-rename@example.org");
		createQuiz("Volcanos");
		BaseHeaderActivity activity = panel("volcanos", 1);
		// The edit button inside the info container opens an AlertDialog for the name; its
		// positive button sends the new name.
		activity.findViewById(R.id.mq_info_container).findViewById(R.id.edit_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.quiz_name_ET)).setText("Active volcanoes");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> "Active volcanoes".contentEquals(((TextView) activity.findViewById(R.id.mq_name_tv)).getText()));

		// A second screen that searches for the new name shows the backend kept it, not just the
		// panel's text.
		assertEquals("Active volcanoes", ((TextView) panel("active", 1).findViewById(R.id.mq_name_tv)).getText().toString());
	}

	private static String firstName(RecyclerView list) {
		// null while there is no adapter or no item, which keeps the callers' equals checks false.
		if (count(list) < 1)
			return null;
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return ((TextView) list.getChildAt(0).findViewById(R.id.quiz_name_TV)).getText().toString();
	}

	@Test
	public void longPressingSortCyclesTheBrowseOrderToAZAndZA() throws Exception {
		TestSupport.signUpAndLogIn("mq-sort@example.org");
		createQuiz("Aardvarks");
		createQuiz("Zebras");
		createQuiz("Moles"); // the newest: first in every other order
		BaseHeaderActivity activity = open("1");
		RecyclerView list = listOf(activity, RandomSortFragment.class);
		TestSupport.waitUntil(() -> "Moles".equals(firstName(list)));
		View sort = activity.findViewById(R.id.mq_sort_btn);

		for (int i = 0; i < 3; i++) // rand, then latest, popular, AZ
			sort.performLongClick();
		// Three long presses from the opening order reach AZ. Aardvarks and Zebras sort first and
		// last by name among all the quizzes this class creates, so other tests' quizzes cannot
		// take their places.
		TestSupport.waitUntil(() -> "Aardvarks".equals(firstName(list)));
		// One more long press moves on to ZA.
		sort.performLongClick();
		TestSupport.waitUntil(() -> "Zebras".equals(firstName(list)));
	}

	private static String names(TextWheelLayout wheel) {
		// Each item's toString followed by ';', so one item gives "Painting;" and an empty wheel
		// gives "".
		StringBuilder out = new StringBuilder();
		for (b_2 item : wheel.getItems())
			out.append(item).append(';');
		return out.toString();
	}

	@Test
	public void categoryWheelFillsTheSubWheelAndOpeningItListsTheCategorysQuizzes() throws Exception {
		TestSupport.signUpAndLogIn("mq-wheel@example.org");
		createQuiz("Still lifes", 5); // Art: first on the wheel (by name)
		BaseHeaderActivity activity = open("0");
		TextWheelLayout wheel = activity.findViewById(R.id.mc_wheel);
		TextWheelLayout sub = activity.findViewById(R.id.sc_wheel);
		// The main wheel must hold 5 categories and the sub wheel only the first category's single
		// sub-category.
		TestSupport.waitUntil(() -> wheel.getItems().size() == 5 && "Painting;".equals(names(sub)));

		sub.getSelectedView().performClick(); // slides the sub wheel out and searches its pick
		// The category tab's list then holds the quizzes found for that pick: only Still lifes.
		RecyclerView list = listOf(activity, MQCategoryWheelFragment.class);
		TestSupport.waitUntil(() -> "Still lifes".equals(firstName(list)) && count(list) == 1);
	}

	@Test
	public void longPressingSortOnTheWheelSwitchesToCurricula() throws Exception {
		TestSupport.signUpAndLogIn("mq-curricula@example.org");
		BaseHeaderActivity activity = open("0");
		TextWheelLayout wheel = activity.findViewById(R.id.mc_wheel);
		TestSupport.waitUntil(() -> wheel.getItems().size() == 5);

		// A long press on sort while the wheel tab shows swaps both wheels from categories to
		// curricula: countries on the main wheel and the first country's curricula on the sub
		// wheel.
		activity.findViewById(R.id.mq_sort_btn).performLongClick();
		TextWheelLayout sub = activity.findViewById(R.id.sc_wheel);
		TestSupport.waitUntil(() -> "Sweden;United States;Nigeria;".equals(names(wheel)) && "Swedish school;".equals(names(sub)));
	}
}
