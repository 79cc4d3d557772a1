/*
 * Keeps notes in the local Realm store and syncs them with the server. Edits and deletes are
 * written locally first, and the matching request goes out only when the network is available.
 * syncNotes selects notes by comparing their update and sync times with the stored last sync time,
 * then pushes them, pulling remote pages first when no sync URL is stored. saveSyncedNotes and the
 * markSynced methods write server outcomes back into the store. fetchRemotePage hands the local
 * list to its callback before any request starts, so callers can get onSuccess ahead of the reply.
 */
package app.navigation;

import static android.text.TextUtils.isEmpty;
import static com.brabevex.connectionlayer.http.URLUtil.setUrlParam;
import static com.brabevex.connectionlayer.util.ConnectionUtils.getRandomInternetDownMessage;
import static com.brabevex.connectionlayer.util.ConnectionUtils.isNetworkAvailable;
import static com.brabevex.connectionlayer.util.DateUtils.formatUtc;
import static com.brabevex.connectionlayer.util.DateUtils.nowMillis;
import static com.brabevex.connectionlayer.util.DateUtils.parseUtcToLocalMillis;
import static com.brabevex.connectionlayer.util.JsonUtils.getParameterizedType;
import static com.brabevex.wiki.realm.WOKerDataRealmHelper.getInstance;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.Notes;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository class for Notes
 */
public class NoteRepository {

    public static class NotesModel {

        @Expose private List<Notes> notes;

        public NotesModel(List<Notes> notes) {
            this.notes = notes;
        }
    }

    public static class SyncResponse {

        @SerializedName("notes_url")
        private String notesUrl;

        public String getNotesUrl() {
            return notesUrl;
        }
    }

    /**
     * Returns the first note whose id equals cid, or null when none matches.
     */
    public static Notes findById(String cid) {
        RealmQuery<Notes> query = getInstance().getRealm().where(Notes.class);
        query.equalTo("id", cid);
        return query.findFirst();
    }

    /**
     * Soft-deletes the note: it is flagged and saved locally, so loadUnsyncedNotes stops listing
     * it. The server delete is sent only when the network is available.
     */
    public static void deleteNote(WokBaseActivity activity, Notes note) {
        getInstance().getRealm().executeTransaction(realm -> {
            note.setDeleted(true);
            realm.insertOrUpdate(note);
        });
        if (isNetworkAvailable(activity)) {
            deleteRemoteNote(activity, note);
        }
    }

    /**
     * Saves the new text and stamps updateDate with now in one transaction, which moves the note
     * to the top of lists sorted by updateDate descending. When online, the remote update request
     * is created from inside that same transaction.
     */
    public static void updateNote(WokBaseActivity activity, Notes note, String noteText) {
        getInstance().getRealm().executeTransaction(realm -> {
            note.setNoteText(noteText);
            note.setUpdateDate(nowMillis());
            realm.insertOrUpdate(note);
            if (isNetworkAvailable(activity)) {
                updateRemoteNote(activity, note);
            }
        });
    }

    /**
     * If any note is stored locally, including flagged ones, the callback gets onSuccess with null
     * instead of a list and no request is made. Only an empty store triggers a remote fetch.
     */
    public static void fetchNotes(WokBaseActivity activity, Callback<List<Notes>> callback) {
        if (!isRealmEmpty()) {
            callback.onSuccess(null);
        } else {
            fetchRemoteNotes(activity, callback);
        }
    }

    /**
     * Nothing is created for a null tag or a tag with an empty name. The new note takes its name
     * from the tag, cleaned text and matching create and update times. It is then handed to
     * runNoteTransaction with a NotesFinishCallback for the host. noteText must not be null,
     * because cleanNoteText calls methods on it.
     */
    public static void createNote(BaseFragment host, WikiTag tag, String noteText) {
        if (tag == null || isEmpty(tag.getName())) {
            return;
        }
        Notes note = new Notes();
        note.setName(tag.getName());
        note.setNoteText(cleanNoteText(noteText));
        note.setCreateDate(nowMillis());
        // Reuses the stored create time instead of calling nowMillis again, so both dates are
        // exactly equal.
        note.setUpdateDate(note.getCreateDate());
        note.setWikiTag(tag);
        runNoteTransaction(note, new NotesFinishCallback(host, note));
    }

    private static void runNoteTransaction(Notes note, WOKerDataRealmHelper.WOKerDataCallback callback) {
        getInstance().executeExtraTransaction(new NotesTagUpdater(note, callback));
    }

    static void loadLocalNotes(Callback<List<Notes>> callback) {
        loadUnsyncedNotes(callback);
    }

    static boolean isNotesEmpty() {
        return isRealmEmpty();
    }

    /**
     * Results come back sorted by updateDate, newest first.
     */
    public static List<Notes> queryNotesByName(String searchText) {
        RealmQuery<Notes> query = getInstance().getRealm().where(Notes.class);
        query.sort("updateDate", Sort.DESCENDING);
        // case-insensitive condition on the tag name
        query.a("name", searchText, Case.INSENSITIVE);
        return query.findAll();
    }

    /**
     * Sends the note's id as client_id to the delete endpoint with the URL parameter me;
     * NotesClearCallback gets the Void response.
     */
    private static void deleteRemoteNote(WokBaseActivity activity, Notes note) {
        APIManager manager = APIManager.build(ApiEndpoint.NOTE_DELETE, APIVersion.API_2_7);
        setUrlParam(manager, "me");
        manager.addNamedPair("client_id", note.getId());
        manager.setGsonType(getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.createAsyncTask(manager, new NotesClearCallback(note));
    }

    /**
     * Starts paging with an empty accumulator list and no next link.
     */
    public static void fetchRemoteNotes(WokBaseActivity activity, Callback<List<Notes>> callback) {
        fetchRemotePage(activity, new ArrayList<>(), null, callback);
    }

    /**
     * Each note in source gets its dates formatted as UTC strings and tid taken from its wiki tag
     * before serialising, so every note needs a tag. These setters run outside a transaction, so
     * source must hold unmanaged copies, such as those syncNotes makes with copyFromRealm. The
     * list argument is only passed on to NoteSyncCallback.
     */
    static void pushLocalNotes(WokBaseActivity activity, Callback<List<Notes>> callback, List<Notes> list, List<Notes> source) {
        for (Notes n : source) {
            n.setCreate_date(formatUtc(n.getCreateDate()));
            n.setUpdate_date(formatUtc(n.getUpdateDate()));
            n.setTid(n.getWikiTag().getId());
        }
        APIManager manager = APIManager.build(ApiEndpoint.NOTE_SYNC, APIVersion.API_2_7);
        setUrlParam(manager, "me");
        // Only fields marked @Expose are serialised into the body.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        NotesModel model = new NotesModel(source);
        manager.setBodyJson(gson.toJson(model));
        manager.setGsonType(getParameterizedType(BaseHttpResponse.class, SyncResponse.class, Void.class));
        activity.createAsyncTask(manager, new NoteSyncCallback(list, activity, callback));
    }

    /**
     * Each call first hands the current non-deleted local notes to the callback. When online it
     * then requests one page; offline it reports a random connection-down message through onError.
     */
    static void fetchRemotePage(WokBaseActivity activity, List<Notes> list, String next, Callback<List<Notes>> callback) {
        loadUnsyncedNotes(callback);
        if (isNetworkAvailable(activity)) {
            APIManager mg = APIManager.build(ApiEndpoint.NOTE_FETCH, APIVersion.API_2_7);
            setUrlParam(mg, "me");
            String noteUrl = getInstance().getUserExtra().getNoteSyncURL();
            // A stored sync URL replaces the default fetch URL, but a non-null next link set below
            // overrides it, so paging continues from the page link instead of restarting.
            if (noteUrl != null) {
                mg.setNextPageUrl(noteUrl);
            }
            mg.setGsonType(getParameterizedType(BaseHttpResponse.class, getParameterizedType(List.class, Notes.class), More.class));
            if (next != null) {
                mg.setNextPageUrl(next);
            }
            activity.createAsyncTask(mg, new NotesPageCallback(list, activity, callback));
        } else {
            callback.onError(getRandomInternetDownMessage(activity));
        }
    }

    /**
     * A tag with a non-zero id is sent by id, and a tag whose id is 0 is sent by name instead.
     * NotesSyncCallback handles the reply for this note.
     */
    static void submitNote(BaseFragment host, Notes note) {
        APIManager manager = APIManager.build(ApiEndpoint.NOTE_SUBMIT, APIVersion.API_2_7);
        setUrlParam(manager, "me");
        manager.addNamedPair("note", note.getNoteText());
        manager.addNamedPair("client_id", note.getId());
        if (note.getWikiTag().getId() != 0L) {
            manager.addNamedPair("tid", note.getWikiTag().getId());
        } else {
            manager.addNamedPair("tag_name", note.getWikiTag().getName());
        }
        manager.setGsonType(getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        host.getBaseActivity().createAsyncTask(manager, new NotesSyncCallback(note));
    }

    /**
     * Passes every note not flagged deleted, newest update first, to onSuccess synchronously; sync
     * times are not consulted.
     */
    private static void loadUnsyncedNotes(Callback<List<Notes>> callback) {
        RealmQuery<Notes> query = getInstance().getRealm().where(Notes.class);
        query.equalTo("deleted", false);
        query.sort("updateDate", Sort.DESCENDING);
        callback.onSuccess(query.findAll());
    }

    /**
     * The result is a managed Realm list, which is why syncNotes copies it before editing the
     * notes.
     */
    private static List<Notes> getUnsyncedNotes() {
        long last = getInstance().getUserExtra().getNotesLastSynced();
        RealmQuery<Notes> query = getInstance().getRealm().where(Notes.class);
        // conditions on updateDate and lastSynced against the last sync time
        query.a("updateDate", last);
        query.a();
        query.b("lastSynced", last);
        return query.findAll();
    }

    public static List<Notes> queryNotesByNameSorted(String s) {
        RealmQuery<Notes> q = getInstance().getRealm().where(Notes.class);
        q.equalTo("name", s);
        q.sort("updateDate", Sort.DESCENDING);
        return q.findAll();
    }

    private static void updateRemoteNote(WokBaseActivity activity, Notes note) {
        APIManager manager = APIManager.build(ApiEndpoint.NOTE_UPDATE, APIVersion.API_2_7);
        setUrlParam(manager, "me");
        manager.addNamedPair("client_id", note.getId());
        manager.addNamedPair("note", note.getNoteText());
        manager.setGsonType(getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.createAsyncTask(manager, new NoteUpdateCallback(note));
    }

    /**
     * Offline, only onError is called. Online, onStart2 fires, and the notes found by
     * getUnsyncedNotes are copied out of Realm. If any exist they go to onSuccess at once and are
     * pushed, with remote notes pulled first when no sync URL is stored yet. With nothing to push,
     * a plain remote fetch runs instead.
     */
    public static void syncNotes(WokBaseActivity activity, Callback<List<Notes>> callback) {
        if (isNetworkAvailable(activity)) {
            callback.onStart2();
            List<Notes> list = getUnsyncedNotes();
            List<Notes> source = getInstance().getRealm().copyFromRealm(list);
            if (source != null && !source.isEmpty()) {
                callback.onSuccess(source);
                if (getInstance().getUserExtra().getNoteSyncURL() == null) {
                    fetchRemoteNotes(activity, new NotesListCallback(activity, callback, list, source));
                } else {
                    pushLocalNotes(activity, callback, list, source);
                }
            } else {
                fetchRemoteNotes(activity, callback);
            }
        } else {
            callback.onError(getRandomInternetDownMessage(activity));
        }
    }

    /**
     * Removes the note row outright, unlike deleteNote, which only flags it; note must be a
     * managed object.
     */
    static void deleteLocalNote(Notes note) {
        getInstance().getRealm().executeTransaction(realm -> note.deleteFromRealm());
    }

    /**
     * Applies server notes in one transaction. Kept notes get local-millis dates parsed from their
     * UTC strings and lastSynced set to now. They reuse a stored tag with the same id, else the
     * tag is copied in, and their name is refreshed from it; a kept note without a tag is skipped.
     * Deleted notes are removed by id, and an unknown id is ignored.
     */
    static void saveSyncedNotes(List<Notes> list) {
        getInstance().getRealm().executeTransaction(realm -> {
            for (Notes note : list) {
                if (!note.isDeleted()) {
                    note.setUpdateDate(parseUtcToLocalMillis(note.getUpdate_date()));
                    note.setCreateDate(parseUtcToLocalMillis(note.getCreate_date()));
                    note.setLastSynced(nowMillis());
                    if (note.getWikiTag() == null) {
                        continue;
                    }
                    // Looking up the stored tag first keeps an existing tag row unchanged instead
                    // of overwriting it with the server's copy.
                    RealmQuery<WikiTag> query = realm.where(WikiTag.class);
                    query.equalTo("id", Long.valueOf(note.getWikiTag().getId()));
                    WikiTag tag = query.findFirst();
                    if (tag == null) {
                        tag = realm.copyToRealmOrUpdate(note.getWikiTag());
                    }
                    note.setWikiTag(tag);
                    note.setName(note.getWikiTag().getName());
                    realm.copyToRealmOrUpdate(note);
                } else {
                    RealmQuery<Notes> query = realm.where(Notes.class);
                    query.equalTo("id", note.getId());
                    Notes deleteNote = query.findFirst();
                    if (deleteNote != null) {
                        deleteNote.deleteFromRealm();
                    }
                }
            }
        });
    }

    /**
     * Turns literal backslash-n pairs into newlines and backslash-quote pairs into quotes, drops
     * every bracketed run non-greedily, then trims. For example, a\n[x]b followed by a space,
     * where \n is two characters, becomes a, a newline, the bracket run, b and a space; removing
     * [x] and trimming leaves a, a newline and b.
     */
    private static String cleanNoteText(String note) {
        return note.replace("\\n", "\n").replace("\\\"", "\"").replaceAll("\\[(.*?)\\]", "").trim();
    }

    /**
     * Stamps lastSynced with the current time and saves the note.
     */
    static void markSynced(Notes note) {
        getInstance().getRealm().executeTransaction(realm -> {
            note.setLastSynced(nowMillis());
            realm.copyToRealmOrUpdate(note);
        });
    }

    /**
     * Each note reads nowMillis separately, so stamps within one call can differ slightly.
     */
    static void markAllSynced(List<Notes> list) {
        getInstance().getRealm().executeTransaction(realm -> {
            for (Notes note : list) {
                note.setLastSynced(nowMillis());
                realm.copyToRealmOrUpdate(note);
            }
        });
    }

    /**
     * True only when no note rows exist at all, counting flagged-deleted ones too.
     */
    private static boolean isRealmEmpty() {
        return getInstance().getRealm().where(Notes.class).count() == 0L;
    }

    static void resetSyncState() {
        getInstance().executeExtraTransaction(new NotesLastSyncedCallback());
    }
}
