/*
 * Runnable that clears the fragment's pagerReady flag, so PagerPageChangeListener reacts to page
 * scrolls again.
 */
package com.brabevex.wiki.ui.graph;

class ResetSuppressTask implements Runnable {
        final H2hFragment fragment;

        ResetSuppressTask(H2hFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.pagerReady = false;
        }
    }
