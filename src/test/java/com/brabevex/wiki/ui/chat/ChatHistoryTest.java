/*
 * Robolectric tests of the chat screen, run against a backend that is started once per class. Each
 * test signs up two users, then opens BaseHeaderActivity with the CHAT fragment for the other
 * user. The first test checks that pulling from the top pages in older messages. The second checks
 * that text typed but not sent is restored when the chat is opened again.
 */
package com.brabevex.wiki.ui.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.util.ApiEndpoint;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/** Opens the chat with the friend as ChatNavigator.openChat does. */
	private static ActivityController<BaseHeaderActivity> openChat(UserBase friend) {
		// These are the extras the chat screen reads: the fragment type to show and the user on
		// the other side. setup runs the activity through create, start and resume.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHAT).putExtra("user_obj", friend);
		return Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup();
	}

	@Test
	public void pullingFromTheTopLoadsOlderMessages() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("history-me@example.org");
		UserBase friend = TestSupport.signUpAndLogIn("history-friend@example.org");
		// Twelve messages go out with the token stored after the second sign-up, addressed to the
		// first user's id. This gives the history more entries than one page holds.
		for (int i = 1; i <= 12; i++) {
			APIManager send = APIManager.build(ApiEndpoint.CHAT_SUBMIT);
			URLUtil.setUrlParam(send, "me", me.getId());
			send.addNamedPair("msg", "Message " + i);
			send.setToken(UserRealmHelper.getInstance().getWOKerToken());
			WOKHttpConnection.makeHttpRequest(send).execute().close();
		}
		// The stored login is switched back to the first user, so the chat opens from that side
		// and shows the twelve messages as received.
		UserRealmHelper.getInstance().saveWOKerLogin(me, firstTime -> {
		});
		BaseHeaderActivity activity = openChat(friend).get();
		ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
		// The first load shows only ten of the twelve, so the test waits for exactly 10 before
		// pulling.
		TestSupport.waitUntil(() -> chat.messages.size() == 10);

		((SwipyRefreshLayout) activity.findViewById(R.id.swipyrefreshlayout)).pull(SwipyRefreshLayoutDirection.TOP);
		// The pull fetches the two older messages, giving 10 + 2 = 12. They are placed at the
		// front of the list, so the first entry is the earliest message sent.
		TestSupport.waitUntil(() -> chat.messages.size() == 12);
		assertEquals("Message 1", chat.messages.first().getMsg());
	}

	@Test
	public void anUnsentDraftComesBackWhenTheChatIsOpenedAgain() throws Exception {
		UserBase friend = TestSupport.signUpAndLogIn("draft-friend@example.org");
		TestSupport.signUpAndLogIn("draft-me@example.org");
		ActivityController<BaseHeaderActivity> first = openChat(friend);
		((EditText) first.get().findViewById(R.id.etChatMessage)).setText("See you at");
		// The first activity is taken fully through pause, stop and destroy. The draft therefore
		// has to outlive the fragment and its views to appear in the new activity.
		first.pause().stop().destroy();

		BaseHeaderActivity again = openChat(friend).get();
		assertEquals("See you at", ((EditText) again.findViewById(R.id.etChatMessage)).getText().toString());
	}
}
