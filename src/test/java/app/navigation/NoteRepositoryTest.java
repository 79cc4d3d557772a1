/*
 * Checks NoteRepository against notes parsed from server-style JSON by the notes helper; each test
 * first saves a login for its own user id, then saves synced notes and reads them back by tag name
 * or client id.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.realm.Notes;

import org.junit.Test;

import java.util.List;

public class NoteRepositoryTest {
	private static List<Notes> notes(String json) {
		return JsonUtils.fromJson(json, JsonUtils.getParameterizedType(List.class, Notes.class));
	}

	@Test
	public void syncedNotesAreStoredQueriedAndDeleted() {
		UserBase user = new UserBase();
		user.setId(4301L);
		UserRealmHelper.getInstance().saveWOKerLogin(user, firstTime -> {
		});
		NoteRepository.saveSyncedNotes(notes("[{\"client_id\":\"n1\",\"note\":\"old\",\"update_date\":\"2020-01-01 10:00:00\",\"tag\":{\"tid\":7,\"tn\":\"Earth\"}},"
				+ "{\"client_id\":\"n2\",\"note\":\"new\",\"update_date\":\"2020-01-02 10:00:00\",\"tag\":{\"tid\":7,\"tn\":\"Earth\"}}]"));
		List<Notes> earth = NoteRepository.queryNotesByNameSorted("Earth");
		assertEquals(2, earth.size());
		// Sorted newest first, so the note with the later update_date comes first.
		assertEquals("new", earth.get(0).getNoteText());

		// An entry with only client_id and "deleted":1 removes that note and leaves the other one.
		NoteRepository.saveSyncedNotes(notes("[{\"client_id\":\"n1\",\"deleted\":1}]"));
		assertNull(NoteRepository.findById("n1"));
		assertEquals(1, NoteRepository.queryNotesByNameSorted("Earth").size());
	}

	@Test
	public void aNoteWithoutTagLeavesTheOthersStored() {
		UserBase user = new UserBase();
		user.setId(4302L);
		UserRealmHelper.getInstance().saveWOKerLogin(user, firstTime -> {
		});
		NoteRepository.saveSyncedNotes(notes("[{\"client_id\":\"t1\",\"note\":\"untagged\",\"update_date\":\"2020-01-01 10:00:00\"},"
				+ "{\"client_id\":\"t2\",\"note\":\"kept\",\"update_date\":\"2020-01-02 10:00:00\",\"tag\":{\"tid\":8,\"tn\":\"Mars\"}}]"));
		// The untagged note in the same batch does not stop the tagged one from being saved.
		assertEquals("kept", NoteRepository.queryNotesByNameSorted("Mars").get(0).getNoteText());
	}
}
