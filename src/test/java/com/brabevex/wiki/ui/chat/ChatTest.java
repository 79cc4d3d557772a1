/*
 * Robolectric tests of the chat screen's send, edit, delete and picked-image flows, checked
 * against both the fragment's message list and the backend's copy of the chat. sendInNewChat sets
 * the shared fields activity, chat and friend, and onLastMessage and serverChat depend on them, so
 * it must run first in each test. The snap test fills the same fields itself, because it opens the
 * chat with an image path.
 */
package com.brabevex.wiki.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.widget.SnapPreviewActivity;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.service.SnapChatService;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * These three fields are filled per test, by sendInNewChat or directly by the snap test, and
	 * are read by the helpers below.
	 */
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
		// The helper returns only after the last message in the list reports a seen value of 1, so
		// later steps act on a message the screen has already updated after sending.
		TestSupport.waitUntil(() -> !chat.messages.isEmpty() && chat.messages.last().getSeen() == 1);
	}

	/** Long-presses the last message and picks the context menu item. */
	private void onLastMessage(int item) {
		// The row for the last message is built straight from the adapter at index size - 1, with
		// no parent and without a layout pass.
		View row = chat.adapter.getView(chat.messages.size() - 1, null, null);
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		chat.onCreateContextMenu(menu, row, null);
		// Checking visibility first makes a hidden menu option fail the test, rather than being
		// selected anyway.
		assertTrue(menu.findItem(item).isVisible());
		chat.onContextItemSelected(menu.findItem(item));
	}

	/**
	 * Checked exceptions are wrapped so this can be called inside waitUntil lambdas, which cannot
	 * throw them.
	 */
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
		// The quotes match the whole JSON string value, so "Hello" is found only as a complete
		// message. The follow-up check for Helo followed by a quote cannot be met by "Hello".
		TestSupport.waitUntil(() -> serverChat().contains("\"Hello\""));
		assertFalse(serverChat().contains("Helo\""));
	}

	@Test
	public void deletesASentMessage() throws Exception {
		sendInNewChat("chat-delete", "Oops");
		onLastMessage(R.id.delete_message);
		// Once deletion is acknowledged the only message leaves the list, so an empty list means
		// the delete went through.
		TestSupport.waitUntil(() -> chat.messages.isEmpty());
		assertFalse(serverChat().contains("Oops"));
	}

	/**
	 * A picked image opens the snap preview; its caption and image go out through SnapChatService,
	 * and the sent message's broadcast replaces the local one on the chat screen.
	 */
	@Test
	public void sendsAPickedSnapWithItsCaption() throws Exception {
		friend = TestSupport.signUpAndLogIn("chat-snap-friend@example.org");
		TestSupport.signUpAndLogIn("chat-snap-me@example.org");
		// A 40x30 PNG is written to the cache directory to act as the picked image whose path the
		// chat receives.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snap.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The extras of ChatNavigator.openChatWithPath.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHAT).putExtra("user_obj", friend)
				.putExtra("resource_path", png.getPath());
		activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);

		// Opening the chat with resource_path starts the snap preview for a result. The test takes
		// that intent and drives the preview activity itself.
		Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
		SnapPreviewActivity snap = Robolectric.buildActivity(SnapPreviewActivity.class, preview).setup().get();
		((EditText) snap.findViewById(R.id.snapshot_text)).setText("Look at this");
		snap.findViewById(R.id.btnSendMessage).performClick();
		// Robolectric does not pass the preview's result back on its own, so it is handed to the
		// chat activity by hand.
		shadowOf(activity).receiveResult(preview, shadowOf(snap).getResultCode(), shadowOf(snap).getResultIntent());

		Intent upload;
		// Other started services are skipped until one naming SnapChatService is reached.
		do {
			upload = shadowOf(activity).getNextStartedService();
		} while (upload != null && !SnapChatService.class.getName().equals(upload.getComponent().getClassName()));
		// handleIntent runs the upload synchronously on the test thread.
		Robolectric.buildIntentService(SnapChatService.class, upload).create().handleIntent();
		// A message that still has a local file path is the placeholder. Waiting until none remain
		// means the server's copy has replaced it.
		TestSupport.waitUntil(() -> chat.messages.stream().noneMatch(m -> m.getFilePath() != null));

		assertEquals("Look at this", chat.messages.last().getMsg());
		assertTrue(chat.messages.last().getResource().getResourceURL().endsWith(".png"));
		assertTrue(serverChat().contains("Look at this"));
	}
}
