/*
 * Dialog click listener that forwards a back press to the fragment's host activity.
 */
package app.navigation;

import android.content.DialogInterface;

import com.brabevex.wiki.core.BaseFragment;

/**
 * {@link QuizNavigator} internal class
 */
final class BackPressListener implements DialogInterface.OnClickListener {
   final BaseFragment fragment;

   BackPressListener(final BaseFragment fragment) {
      this.fragment = fragment;
   }

   @Override public void onClick(final DialogInterface dialogInterface, final int i) {
      // Guards against a click arriving after the activity was torn down.
      if (!fragment.isActivityGone()) {
         fragment.getBaseActivity().onBackPressed();
      }
   }
}
