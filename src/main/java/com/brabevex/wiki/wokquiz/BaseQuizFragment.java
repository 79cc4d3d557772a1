/*
 * Shared base for the quiz list screens: it keeps the last manual quiz chosen and declares the
 * sort, search, refresh and clear operations that each list screen implements.
 */
package com.brabevex.wiki.wokquiz;

import android.support.v4.app.Fragment;

import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ManualQuiz;

public abstract class BaseQuizFragment extends BaseFragment implements ManualQuizListener {
   protected ManualQuiz currentQuiz;

   @Override
   public void onManualQuizSelected(ManualQuiz quiz) {
      Fragment fragment = this.activity.getActiveFragment();
      // A selection is kept and shown only while the active fragment is the quiz home screen;
      // otherwise it is dropped and currentQuiz keeps its old value.
      if(fragment instanceof MQHomeFragment) {
         this.currentQuiz = quiz;
         ((MQHomeFragment)fragment).showManualQuizInfo(quiz);
      }

   }

   abstract void clearResults();

   abstract void cycleSort();

   abstract void refreshIfReady();

   abstract void resetSort();

   abstract void search(String text);

   public void onVisibilityChanged(boolean visible) {
   }

   abstract void showSortDialog();
}
