/*
 * Waits for a local notes load to end and then pushes the local and pending notes through
 * NoteRepository.pushLocalNotes with the stored host and callback. Loaded models are ignored, and
 * an error and a finish both trigger the push.
 */
package app.navigation;

import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.Notes;

import app.callback.Callback;

import java.util.List;

/**
 * Pushes the local notes once loading has failed or finished.
 */
final class NotesListCallback implements Callback<List<Notes>> {
    final
    WokBaseActivity host;
    final
    Callback callback;
    final
    List localNotes;
    final List pendingNotes;
    /**
     * Set on the first push, so a load that reports both onError and onFinish pushes only once.
     */
    private boolean pushed;

    NotesListCallback(WokBaseActivity host, Callback callback, List localNotes, List pendingNotes) {
        this.host = host;
        this.callback = callback;
        this.localNotes = localNotes;
        this.pendingNotes = pendingNotes;
    }

    @Override
    public void onSuccess(List<Notes> model) {
    }

    @Override
    public void onError(String error) {
        pushOnce();
    }

    @Override
    public void onFinish() {
        pushOnce();
    }

    private void pushOnce() {
        if (pushed) {
            return;
        }
        pushed = true;
        NoteRepository.pushLocalNotes(host, callback, localNotes, pendingNotes);
    }
}
