/*
 * Drives the awards screen end to end under Robolectric against a backend started once for the
 * class. A fresh user gets a tag with a question and opens BaseHeaderActivity in its awards mode.
 * Robolectric only records the service the screen starts, so the test runs that
 * AwardsUpdaterService itself. It then waits for the single award row, lays the list out and
 * checks the row's flag view.
 */
package com.brabevex.wiki.ui.awards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.service.AwardsUpdaterService;
import com.brabevex.wiki.ui.challenge.ChallengeTestData;
import com.brabevex.wiki.ui.profile.AwardsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwardsTest {
	@BeforeClass
	public static void backend() {
		// Runs once per class, so all tests share one backend and each signs up under its own
		// email.
		TestSupport.startBackend();
	}

	@Test
	public void showsTheAwardForTheFirstQuestion() throws Exception {
		TestSupport.signUpAndLogIn("awards-me@example.org");
		ChallengeTestData.tagWithQuestion();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.AWARDS);
		// setup() carries the activity through create, start and resume, so the awards fragment is
		// attached before getActiveFragment is read.
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		AwardsFragment awards = (AwardsFragment) activity.getActiveFragment();

		// The first visit downloads the award images: the host runs the service the app started.
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AwardsUpdaterService.class.getName(), update.getComponent().getClassName());
		// Creating the service and delivering one start command, with flags 0 and start id 1,
		// makes the recorded download run.
		Robolectric.buildService(AwardsUpdaterService.class, update).create().startCommand(0, 1);

		RecyclerView list = awards.getView().findViewById(R.id.recyclerview);
		// Polls because the award list fills asynchronously.
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
		// RecyclerView creates child views only during layout, so getChildAt(0) would be null
		// without these two calls.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800); // award 2 shows the flag of the country in its extra
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.flag_IV).getVisibility());
	}
}
