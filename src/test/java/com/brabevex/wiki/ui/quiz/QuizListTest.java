/*
 * A single Robolectric test of a tag's quiz list against a shared backend. It signs up and creates
 * one question under a new tag, then reads the tag through TestSupport.tag so its id and quiz id
 * are known. It starts that tag's quiz once over the backend, opens BaseHeaderActivity on
 * ME_QUIZZES with the tag and is_invite set, and waits until the list holds exactly one entry.
 */
package com.brabevex.wiki.ui.quiz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quiz list of a tag (ME_QUIZZES) as QuizNavigator.openTagQuizzes opens it. */
@RunWith(RobolectricTestRunner.class)
public class QuizListTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void tagQuizListLoadsTheQuizzesTakenOnTheTag() throws Exception {
		TestSupport.signUpAndLogIn("quizlist1@example.com");
		TestSupport.createQuestion("Largest planet?", "Listed planets", "Jupiter", "Mars", "Venus", "Earth");
		WikiTag tag = TestSupport.tag("Listed planets");
		// START_QUIZ with the tag id and quiz id records one taken quiz, which is the single row
		// the list must show.
		TestSupport.request(ApiEndpoint.START_QUIZ, "me", tag.getId(), tag.getQuizId());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.ME_QUIZZES)
				.putExtra("tag_object", tag).putExtra("is_invite", true);
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		// The list is found inside the fragment placed in nav_drawer_frame_container, which exists
		// once setup has run.
		RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container)
				.getView().findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
	}
}
