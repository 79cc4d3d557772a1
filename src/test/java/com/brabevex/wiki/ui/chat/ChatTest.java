package com.brabevex.wiki.ui.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private BaseHeaderActivity activity;
	private ChatFragment chat;
	private UserBase friend;

	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/** Opens the chat with a new friend as a new user, as ChatNavigator.openChat does, and sends a message. */
	private void sendInNewChat(String name, String text) throws Exception {
		friend = TestSupport.signUpAndLogIn(name + "-friend@example.org");
		TestSupport.signUpAndLogIn(name + "-me@example.org");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHAT)
				.putExtra("user_obj", friend);
		activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
		((EditText) activity.findViewById(R.id.etChatMessage)).setText(text);
		activity.findViewById(R.id.btnSendMessage).performClick();
		TestSupport.waitUntil(() -> !chat.messages.isEmpty() && chat.messages.last().getSeen() == 1);
	}

	/** Long-presses the last message and picks the context menu item. */
	private void onLastMessage(int item) {
		View row = chat.adapter.getView(chat.messages.size() - 1, null, null);
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		chat.onCreateContextMenu(menu, row, null);
		assertTrue(menu.findItem(item).isVisible());
		chat.onContextItemSelected(menu.findItem(item));
	}

	private String serverChat() {
		try {
			return TestSupport.request(ApiEndpoint.CHAT, "me", friend.getId());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void sendsAMessageThatTheServerConfirms() throws Exception {
		sendInNewChat("chat-send", "Hello there");
		assertTrue(serverChat().contains("Hello there"));
	}

	@Test
	public void editsASentMessage() throws Exception {
		sendInNewChat("chat-edit", "Helo");
		onLastMessage(R.id.edit_message);
		EditText input = activity.findViewById(R.id.etChatMessage);
		input.setText("Hello");
		activity.findViewById(R.id.btnSendMessage).performClick();
		TestSupport.waitUntil(() -> serverChat().contains("\"Hello\""));
		assertFalse(serverChat().contains("Helo\""));
	}

	@Test
	public void deletesASentMessage() throws Exception {
		sendInNewChat("chat-delete", "Oops");
		onLastMessage(R.id.delete_message);
		TestSupport.waitUntil(() -> chat.messages.isEmpty());
		assertFalse(serverChat().contains("Oops"));
	}
}
