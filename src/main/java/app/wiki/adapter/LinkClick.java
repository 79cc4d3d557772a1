/*
 * Clickable span for a link in question history: a tap passes the stored text and link, with
 * false, to WikiLauncher.openTagByLanguageCode on the owning adapter host's base activity.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.WikiLauncher;
import span.NoOpClickableSpan;

class LinkClick extends NoOpClickableSpan {

    final QuestionHistoryAdapter owner;
    final String text;
    final String link;

    LinkClick(QuestionHistoryAdapter owner, String text, String link) {
        this.owner = owner;
        this.text = text;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        WikiLauncher.openTagByLanguageCode(owner.host.getBaseActivity(), text, link, false);
    }

}
