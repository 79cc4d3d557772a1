/*
 * Clickable text span whose onClick calls ConnectionUtils.launchApp with the NotificationAdapter's
 * context and the argument "wikiflip". Every other span behaviour comes from NoOpClickableSpan.
 */
package app.wiki.adapter;

import android.view.View;

import span.NoOpClickableSpan;

import com.brabevex.connectionlayer.util.ConnectionUtils;

class WikiFlipClickListener extends NoOpClickableSpan {
    final NotificationAdapter adapter;

    WikiFlipClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        ConnectionUtils.launchApp(adapter.context, "wikiflip");
    }
}
