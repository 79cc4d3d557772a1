/*
 * Runnable that sets the title of the fragment's activity to the me_vs_average string resource.
 */
package com.brabevex.wiki.ui.graph;

import com.brabevex.wiki.R;

class SetAverageTitleTask implements Runnable {
        final H2hFragment fragment;

        SetAverageTitleTask(H2hFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.activity.setTitle(R.string.me_vs_average);
        }
    }
