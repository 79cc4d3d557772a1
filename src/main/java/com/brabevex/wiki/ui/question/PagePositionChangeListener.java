/*
 * On each page change in the fragment's ViewPager, looks up the fragment now shown and, if it is a
 * QuizAnswerFragment, updates its hints for the question's language.
 */
package com.brabevex.wiki.ui.question;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class PagePositionChangeListener extends ViewPager.SimpleOnPageChangeListener { final Cq1WikiFragment owner;
    PagePositionChangeListener(Cq1WikiFragment Cq1WikiFragment) {
        this.owner = Cq1WikiFragment;
    }
    @Override
    public void onPageSelected(int position) {
        Fragment fragment = owner.getFragmentAt(owner.viewPager.getCurrentItem());
        if ((fragment instanceof QuizAnswerFragment)) {
            ((QuizAnswerFragment)fragment).updateHintsForLanguage();
        }
    }
}
