/*
 * Dialog click listener whose confirm button starts a random challenge from the screen of the
 * stored fragment; the clicked button index is ignored.
 */
package app.navigation;

import android.content.DialogInterface;

import com.brabevex.wiki.core.BaseFragment;

/**
 * {@link QuizNavigator} internal class
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
   final BaseFragment fragment;
   DialogOkListener(final BaseFragment fragment) {
      this.fragment = fragment;
   }

   @Override public void onClick(final DialogInterface dialog, final int which) {
      QuizNavigator.startRandomChallengeFromScreen(fragment);
   }
}
