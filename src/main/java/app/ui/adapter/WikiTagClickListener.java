/*
 * A clickable span placed over a tag name in a history message. A tap builds a custom-scheme URI
 * carrying the tag name, the language abbreviation and back_home=false, and passes it with the
 * host's context to ConnectionUtils.launchAppForUri.
 */
package app.ui.adapter;

import android.net.Uri;
import android.view.View;

import com.brabevex.connectionlayer.util.ConnectionUtils;

import span.NoOpClickableSpan;

class WikiTagClickListener extends NoOpClickableSpan {
    final String tagName;
    final String lngAbbreviation;
    final QuestionHistoryAdapter adapter;

    WikiTagClickListener(QuestionHistoryAdapter questionHistoryAdapter, String tagName, String lngAbbreviation) {
        adapter = questionHistoryAdapter;
        this.tagName = tagName;
        this.lngAbbreviation = lngAbbreviation;
    }

    @Override
    public void onClick(View widget) {
        // Uri.Builder encodes the query values, so tag names with spaces or ampersands pass
        // through intact.
        Uri uri = new Uri.Builder()
                .scheme("wikimaster")
                .authority("wiki")
                .appendQueryParameter("tagName", tagName)
                .appendQueryParameter("lngAbbreviation", lngAbbreviation)
                .appendQueryParameter("back_home", String.valueOf(false))
                .build();

        ConnectionUtils.launchAppForUri(adapter.host.getContext(), uri);
    }
}
