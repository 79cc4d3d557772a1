package com.brabevex.wiki.ui.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.realm.Notes;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.NoteRepository;
import app.wiki.adapter.NotesAdapter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
	private BaseHeaderActivity activity;

	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	private static String serverNotes() {
		try {
			return TestSupport.request(ApiEndpoint.NOTE_FETCH, "me");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** As a new user on the notes screen, creates a note the way TagArticleFragment does; returns the list shown after it. */
	private NotesListFragment createNote(String email, String text) throws Exception {
		NotesListFragment notes = openNotes(email);

		NoteRepository.createNote(notes, new WikiTag(9228, "Earth"), text);

		TestSupport.waitUntil(() -> activity.getActiveFragment() != notes);
		NotesListFragment shown = (NotesListFragment) activity.getActiveFragment();
		// Newest first (the store may hold notes of earlier users of this run).
		TestSupport.waitUntil(() -> shown.getNoteCount() > 0 && text.equals(shown.getNoteAt(0).getNoteText()));
		TestSupport.waitUntil(() -> serverNotes().contains(text));
		return shown;
	}

	/** As a new user, opens the notes screen (NOTES) and returns its list fragment. */
	private NotesListFragment openNotes(String email) throws Exception {
		TestSupport.signUpAndLogIn(email);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.NOTES);
		activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (NotesListFragment) activity.getActiveFragment();
	}

	/** The row showing this text: earlier users' notes share the store, and server dates (whole seconds) can reorder them. */
	private View rowOf(NotesListFragment notes, String text) {
		RecyclerView list = notes.getView().findViewById(R.id.recyclerview);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++)
			if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.note_text_TV)).getText().toString()))
				return list.getChildAt(i);
		throw new AssertionError("no row " + text);
	}

	@Test
	public void aNoteCreatedFromArticleTextIsListedAndSentToTheServer() throws Exception {
		createNote("notes-create@example.org", "the third planet");
	}

	@Test
	public void aMarkedNoteIsSharedOnceAfterItsRowIsRecycled() throws Exception {
		RecyclerView list = openNotes("notes-share@example.org").getView().findViewById(R.id.recyclerview);
		TestSupport.settle(); // the notes screen's own load first
		List<Notes> many = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			Notes note = new Notes();
			note.setNoteText("note " + i);
			many.add(note);
		}
		((NotesAdapter) list.getAdapter()).setNotes(many); // as NotesLoadCallback hands a loaded list on
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 300);
		((CheckBox) list.getChildAt(0).findViewById(R.id.checkBox)).performClick();
		// Scrolled to the end and back, the marked note is bound again on a recycled row.
		for (int step : new int[] {500, -500})
			for (int i = 0; i < 20; i++)
				list.scrollBy(0, step);
		activity.findViewById(R.id.share_btn).performClick();
		assertEquals("note 0\n\n", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aNoteFromAnotherDeviceListsWithItsTagName() throws Exception {
		TestSupport.signUpAndLogIn("notes-synced@example.org");
		APIManager submit = APIManager.build(ApiEndpoint.NOTE_SUBMIT); // as NoteRepository.submitNote sends a note of a known tag
		URLUtil.setUrlParam(submit, "me");
		submit.addNamedPair("note", "written elsewhere");
		submit.addNamedPair("client_id", "other-device-1");
		submit.addNamedPair("tid", TestSupport.tag("Mars").getId());
		submit.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(submit).execute().close();
		activity = Robolectric.buildActivity(BaseHeaderActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.NOTES)).setup().get();
		NotesListFragment notes = (NotesListFragment) activity.getActiveFragment();
		TestSupport.waitUntil(() -> java.util.stream.IntStream.range(0, notes.getNoteCount()).anyMatch(i -> "written elsewhere".equals(notes.getNoteAt(i).getNoteText())));
		assertEquals("Mars", ((TextView) rowOf(notes, "written elsewhere").findViewById(R.id.tag_name_TV)).getText().toString());
	}

	@Test
	public void anEditedNoteIsSavedAndSent() throws Exception {
		NotesListFragment notes = createNote("notes-edit@example.org", "the planet we live on");
		rowOf(notes, "the planet we live on").findViewById(R.id.edit_note).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = notes.getView().findViewById(R.id.note_details_fragment);
		((EditText) page.findViewById(R.id.note_text_ET)).setText("the blue planet");
		page.findViewById(R.id.edit_btn).performClick();

		assertEquals("the blue planet", notes.getNoteAt(0).getNoteText());
		TestSupport.waitUntil(() -> serverNotes().contains("the blue planet"));
	}

	@Test
	public void aConfirmedDeleteReachesTheServer() throws Exception {
		NotesListFragment notes = createNote("notes-delete@example.org", "a note to drop");
		// The dialog's OK runs from the main looper, after any list reload already queued, and the
		// row's position is read then: let queued requests and their answers finish first.
		TestSupport.settle();
		rowOf(notes, "a note to drop").findViewById(R.id.delete_note).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		TestSupport.waitUntil(() -> serverNotes().contains("\"deleted\":1"));
	}
}
