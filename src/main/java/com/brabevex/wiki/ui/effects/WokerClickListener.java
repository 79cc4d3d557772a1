/*
 * Decides what a tap on an avatar opens. With a user, it shows the adapter's item for that user.
 * Without one, it restores the quiz owner's state when the item is a ManualQuiz with an owner.
 * Otherwise it shows the item alone.
 */
package com.brabevex.wiki.ui.effects;

import android.os.Bundle;
import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TagWOKer;

/**
 * Woker Click listener implementation.
 */
 class WokerClickListener implements View.OnClickListener {

    final FlipWokerAdapter adapter;
    final TagWOKer woker;

     WokerClickListener (final FlipWokerAdapter adapter, final TagWOKer woker) { this.adapter = adapter; this.woker = woker; }

    public void onClick (final View v) {
        if (woker != null) {
            adapter.host.showWikiItemWithTag(adapter.item, woker);
        } else if (  adapter.item instanceof ManualQuiz
                && ((ManualQuiz) adapter.item).getOwner() != null) {
            Bundle b = new Bundle();
            // These entries are handed to the host's restoreState. tab_type goes in as the string
            // form of 2, not as an int.
            b.putString("tab_type", String.valueOf(2));
            b.putString("opp_name", ((ManualQuiz) adapter.item).getOwner().getName());
            b.putBoolean("mq.creator.expanded", true);
            b.putBoolean("mq.fastback", true);
            adapter.host.restoreState(b);
        } else
            adapter.host.showWikiItem(adapter.item);
    }
}
