/*
 * When run, sets the hosting activity's title to the given string; FaqFragment posts it with a
 * delay.
 */
package com.brabevex.wiki.ui.help;

class SetTitleRunnable implements Runnable {

    final FaqFragment owner;
    final String title;

    SetTitleRunnable(FaqFragment owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run() {
        owner.activity.setTitle(title);
    }
}
