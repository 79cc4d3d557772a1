/*
 * Runnable that asks the holder of its ExpansionUpdateHandler to adjust its header height.
 */
package com.brabevex.wiki.ui.question;

class HeaderHeightRunnable implements Runnable {
    final ExpansionUpdateHandler owner;

    HeaderHeightRunnable(ExpansionUpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.adjustHeaderHeight();
    }
}
