/*
 * Opens the tag's page with the adapter host's context when the view is clicked. A tag whose
 * language id is 0 first takes the logged-in user's token language id. That change is written onto
 * the tag object itself, so it stays after the click.
 */
package com.brabevex.wiki.ui.effects;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.navigation.AccountUtils;
import app.navigation.WikiLauncher;

class WikiTagClickListener implements View.OnClickListener {
    final FlipTagAdapter host;
    final WikiTag tag;

    WikiTagClickListener(FlipTagAdapter host, WikiTag tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (tag.getLanguageId().intValue() == 0) {
            tag.setLanguageId(AccountUtils.getLoggedInUser().getTokenLangId());
        }
        WikiLauncher.showTagFragment(host.host.getCoreContext(), tag);
    }
}
