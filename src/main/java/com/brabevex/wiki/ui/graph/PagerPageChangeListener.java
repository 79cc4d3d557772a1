/*
 * Page-scroll listener that loads the page the pager settles on through H2hFragment.showPage.
 * Scrolling is ignored while pagerReady is set, without slider info, with a single page, or at the
 * current index.
 */
package com.brabevex.wiki.ui.graph;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        final H2hFragment fragment;

        PagerPageChangeListener(H2hFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (fragment.pagerReady) return;
            if (fragment.sliderInfo == null || fragment.sliderInfo.getPages() == 1) return;
            if (position == fragment.sliderInfo.getCurrentIndex()) return;
            // A page loads only once scrolling rests at offset 0 and no request is pending.
            if (positionOffset == 0 && fragment.pendingRequest == null)
                fragment.showPage(position);
            // while a page is still loading, keep the pager on the current page
            if (fragment.pendingRequest != null)
                fragment.viewPager.setCurrentItem(fragment.sliderInfo != null ? fragment.sliderInfo.getCurrentIndex() : 0, true);
        }
    }
