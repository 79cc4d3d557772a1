package com.brabevex.wiki.ui.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.wiki.adapter.ScoreBoardAdapter;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scoreboard (SCOREBOARD) as opened from the navigation: the masters list and following a listed user. */
@RunWith(RobolectricTestRunner.class)
public class ScoreboardFragmentTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void followButtonOnAListedUserFollowsThem() throws Exception {
		TestSupport.signUpAndLogIn("board1b@example.com");
		UserBase me = TestSupport.signUpAndLogIn("board1@example.com");
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.SCOREBOARD, new Intent());
		RecyclerView list = HomeFragmentTest.view(activity, R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() instanceof ScoreBoardAdapter && ((ScoreBoardAdapter) list.getAdapter()).getUsers().size() > 1);
		assertTrue(HomeFragmentTest.texts(list, R.id.name_TV).stream().anyMatch(name -> name.startsWith("Ann")));
		int row = ((ScoreBoardAdapter) list.getAdapter()).getUsers().get(0).getUid() == me.getId() ? 1 : 0;
		long other = ((ScoreBoardAdapter) list.getAdapter()).getUsers().get(row).getUid();
		list.getChildAt(row).findViewById(R.id.expand_btn).performClick(); // the follow button comes with the row's details
		TestSupport.waitUntil(() -> HomeFragmentTest.texts(list, R.id.name_TV) != null
				&& list.getChildAt(row).findViewById(R.id.add_woker_btn).getTag() != null);
		list.getChildAt(row).findViewById(R.id.add_woker_btn).performClick();
		TestSupport.waitUntil(() -> HomeFragmentTest.backendAnswers("\"uid\":" + other + ",", ApiEndpoint.USER_FRIENDS, "me"));
	}
}
