/*
 * One test walks every FragmentFactory.WOKFragment value. For each, it opens BaseHeaderActivity
 * with that type and the extras its starter would pass. It waits until the active fragment is the
 * class createFragment returns, with a view, and for MQ_HOME until all five children show. It then
 * tears the activity down. Failures are collected per type, so one broken screen does not hide the
 * others, and all are reported in a single assertion at the end.
 */
package com.brabevex.wiki.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brabevex.corelibrary.model.QuestionGraphItem;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.wokquiz.MQCategoryWheelFragment;
import com.brabevex.wiki.wokquiz.MQInfoFragment;
import com.brabevex.wiki.wokquiz.QuizResultsFragment;
import com.brabevex.wiki.wokquiz.RandomSortFragment;
import com.brabevex.wiki.wokquiz.RecentActivityFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.navigation.QuestionManager;

/** Every FragmentFactory screen opens in BaseHeaderActivity as its starters open it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFactoryScreensTest {
	/**
	 * Child fragments MQ_HOME must have added, with views, before that screen counts as open.
	 */
	private static final List<Class<?>> MQ_HOME_CHILDREN = Arrays.asList(MQCategoryWheelFragment.class,
			RandomSortFragment.class, RecentActivityFragment.class, QuizResultsFragment.class, MQInfoFragment.class);

	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void everyScreenOpensInBaseHeaderActivity() throws Exception {
		TestSupport.signUpAndLogIn("screens@wok.test");
		List<String> failed = new ArrayList<>();
		for (FragmentFactory.WOKFragment type : FragmentFactory.WOKFragment.values()) {
			// The expected class comes from a fresh createFragment call, so the test follows
			// whatever class the factory maps each type to.
			Class<?> expected = FragmentFactory.createFragment(type).getClass();
			ActivityController<BaseHeaderActivity> controller = null;
			try {
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class);
				intent.putExtra("wok_fragment_type", type);
				putStarterExtras(type, intent);
				// setup(), with one step between: Robolectric answers Activity.getCurrentFocus from its own
				// field, so it is handed the window's focus (as a device reports it) before the screen shows.
				controller = Robolectric.buildActivity(BaseHeaderActivity.class, intent).create().start().postCreate(null).resume();
				BaseHeaderActivity activity = controller.get();
				shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
				// visible() and topActivityResumed finish the steps setup() would run, after focus
				// has been handed over.
				controller.visible().topActivityResumed(true);
				// A fragment that is added but has no view yet does not count. For MQ_HOME, its
				// children must also be shown.
				TestSupport.waitUntil(() -> {
					Fragment f = activity.getActiveFragment();
					return f != null && f.getClass() == expected && f.getView() != null
							&& (type != FragmentFactory.WOKFragment.MQ_HOME || childrenShown(f).containsAll(MQ_HOME_CHILDREN));
				});
				// The screen's first requests come back.
				for (int i = 0; i < 30; i++) {
					// Thirty 10 ms ticks, about 300 ms of both looper and real time, so answers
					// arriving after the screen appeared are handled before it closes.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
					Thread.sleep(10);
				}
			} catch (Throwable t) {
				// Records the type, the throwable and its top stack frame if there is one, then
				// moves on to the next type.
				failed.add(type + ": " + t + (t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : ""));
			}
			// Teardown has its own try, so a close failure is recorded separately. It also runs
			// after an opening failure; controller stays null if the build itself threw.
			try {
				if (controller != null) {
					controller.pause().stop().destroy();
				}
				// Flushes tasks posted during destroy so they do not run during the next type.
				shadowOf(Looper.getMainLooper()).idle();
			} catch (Throwable t) {
				failed.add(type + " on close: " + t);
			}
		}
		// The message lists every failure on its own line. The test passes only when the list is
		// empty.
		assertEquals(String.join("\n", failed), 0, failed.size());
	}

	/**
	 * Counts only children that are added and already have a view.
	 */
	private static Set<Class<?>> childrenShown(Fragment parent) {
		Set<Class<?>> shown = new HashSet<>();
		for (Fragment child : parent.getChildFragmentManager().getFragments()) {
			if (child.isAdded() && child.getView() != null) {
				shown.add(child.getClass());
			}
		}
		return shown;
	}

	/** The extras (or the shared question draft) each screen's starter hands it, where the screen needs them. */
	private static void putStarterExtras(FragmentFactory.WOKFragment type, Intent intent) {
		// Sample objects shared by the cases below. Only the types that need them put them in the
		// intent.
		WikiTag tag = new WikiTag(9228, "Earth");
		TagWOKer peer = new TagWOKer();
		peer.setId(2);
		peer.setFirstName("Bo");
		switch (type) {
			case ME_QUIZZES:
			case GROUP_INVITE:
				intent.putExtra("tag_object", tag);
				break;
			case CHAT:
				intent.putExtra("user_obj", peer);
				break;
			case CHALLENGE_REVIEW:
				HomeChallenges challenge = new HomeChallenges();
				challenge.setOpp(peer);
				challenge.setWikiTag(tag);
				intent.putExtra("challenge_obj", challenge);
				break;
			case GROUP_DETAILS:
			case GROUP_SEARCH:
				Group group = new Group();
				group.setId(1);
				group.setName("Class 1");
				intent.putExtra("group_object", group);
				break;
			case GRAPH_PREVIEW:
				QRModel question = new QRModel();
				question.setGraphItems(Arrays.asList(new QuestionGraphItem(5, 10), new QuestionGraphItem(2, 4)));
				intent.putExtra("question_model", question);
				break;
			case CQ2:
				List<Question.QuizAnswer> answers = new ArrayList<>();
				for (String answer : new String[]{"Sun", "Moon", "Mars", "Venus"}) {
					answers.add(new Question.QuizAnswer(answer, 0));
				}
				// CQ2 takes its answers from QuestionManager's shared draft rather than from the
				// intent: four answers, each given 0. The singleton keeps this draft for the rest
				// of the loop.
				QuestionManager.getInstance().getOrCreateParams(null).setAnswerList(answers);
				break;
			// Every other type gets only the fragment type extra.
			default:
		}
	}
}
