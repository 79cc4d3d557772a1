package com.brabevex.wiki.ui.chat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.ChatMessage;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void sendsAMessageThatTheServerConfirms() throws Exception {
		UserBase friend = TestSupport.signUpAndLogIn("chat-friend@example.org");
		TestSupport.signUpAndLogIn("chat-me@example.org");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHAT)
				.putExtra("user_obj", friend);
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);

		((EditText) activity.findViewById(R.id.etChatMessage)).setText("Hello there");
		activity.findViewById(R.id.btnSendMessage).performClick();

		TestSupport.waitUntil(() -> !chat.messages.isEmpty() && chat.messages.last().getSeen() == 1);
		assertTrue(TestSupport.request(ApiEndpoint.CHAT, "me", friend.getId()).contains("Hello there"));
	}
}
