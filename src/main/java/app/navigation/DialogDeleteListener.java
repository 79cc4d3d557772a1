/*
 * Dialog click listener that starts the default quiz loading for the stored item and then closes
 * the fragment's host activity.
 */
package app.navigation;

import android.content.DialogInterface;

import com.brabevex.wiki.core.BaseFragment;

import app.callback.NamedItem;

/**
 * {@link QuizNavigator} internal class
 */
final class DialogDeleteListener implements DialogInterface.OnClickListener {
   final BaseFragment fragment;
   final NamedItem item;

   DialogDeleteListener(final BaseFragment fragment, final NamedItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override public void onClick(final DialogInterface dialog, final int which) {
      QuizNavigator.startQuizLoadingByDefault(fragment, item);
      // Finish is skipped when the activity is already gone; loading is started first either way.
      if (!fragment.isActivityGone()) {
         fragment.getBaseActivity()
               .finish();
      }
   }
}
