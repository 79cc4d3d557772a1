/*
 * Runs after a note is stored locally: pushes it to the server when the network is up, then opens
 * the notes screen.
 */
package app.navigation;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.realm.Notes;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

/**
 * {@link NoteRepository} internal class
 */
final class NotesFinishCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
   final BaseFragment fragment;
   final Notes notes;

   NotesFinishCallback(final BaseFragment fragment, final Notes notes) {
      this.fragment = fragment;
      this.notes = notes;
   }

   @Override public void onFinished() {
      if (ConnectionUtils.isNetworkAvailable(fragment.getBaseActivity())) {
         NoteRepository.submitNote(fragment, notes);
      }
      // Reached even without network, in which case no submit is attempted.
      fragment.openFragment(FragmentFactory.WOKFragment.NOTES);
   }
}
