/*
 * Realm update step that attaches a note's wiki tag before passing the note to realm.c, reusing a
 * stored tag with the same id when the lookup finds one; its finish notification is forwarded to
 * the wrapped callback.
 */
package app.navigation;

import com.brabevex.wiki.realm.Notes;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;

import io.realm.Realm;
import io.realm.P;

/**
 * {@link NoteRepository} internal class
 */
final class NotesTagUpdater extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
   final Notes notes;
   final WOKerDataRealmHelper.WOKerDataCallback callback;

   NotesTagUpdater(final Notes notes, final WOKerDataRealmHelper.WOKerDataCallback callback) {
      this.notes = notes;
      this.callback = callback;
   }

   @Override public void onFinished() {
      callback.onFinished();
   }

   @Override public void update(Realm realm, WMUserExtra extra) {
      final WikiTag tag;
      // Only a note that has a tag triggers the id lookup; a tagless note skips both tag branches
      // and is passed on as is.
      if (notes.getWikiTag() != null) {
         final P<WikiTag> tagP = realm.b(WikiTag.class);
         tagP.a("id", Long.valueOf(notes.getWikiTag().getId()));
         tag = tagP.d();
      } else {
         tag = null;
      }

      if (tag != null) {
         notes.setWikiTag(tag);
      } else if (notes.getWikiTag() != null) {
         notes.setWikiTag(realm.c(notes.getWikiTag()));
      }
      realm.c(notes);
   }
}
