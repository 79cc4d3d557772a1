/*
 * A start-edge swipe acts like Back. An end-edge swipe either fetches the next review page or
 * opens the tag fragment.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.wiki.core.CustomViewPager;

import app.navigation.WikiLauncher;

class SwipeNavListener extends CustomViewPager.SimpleOnSwipeListener {

    final QuestionReviewFragment2 owner;

    SwipeNavListener(QuestionReviewFragment2 owner) {this.owner = owner;}

    @Override
    public void onSwipeStart() {
        owner.activity.onBackPressed();
    }

    @Override
    public void onSwipeEnd() {
        // A fetch needs a next link and a position before the last question. With 10 total,
        // position 8 fetches, while position 9 falls through to the tag. The loading flag blocks a
        // second fetch while one is running.
        if (owner.nextPage != null && owner.position < owner.totalQuestions - 1) {
            if (!owner.loading) {
                owner.setLoading(true);
                owner.ready = true;
                owner.fetchQuestions();
            }
        } else if (owner.tag != null) {
            WikiLauncher.showTagFragmentFlag(owner, owner.tag, false);
        }
    }
}
