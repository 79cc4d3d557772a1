/*
 * Posted to run after layout, it sets the awards fragment's item width to 70% of the recycler
 * container's width and logs it; for example, 1000 px gives 700.
 */
package com.brabevex.wiki.ui.profile;

import com.brabevex.wiki.R;

import logging.core.Logger;

class ContainerWidthRunnable implements Runnable {
    final AwardsFragment fragment;

    ContainerWidthRunnable(AwardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.itemWidth = (int) (0.7d * fragment.view.findViewById(R.id.recycler_container)
                .getWidth());
        Logger.log("Width %d", Integer.valueOf(fragment.itemWidth));
    }
}
