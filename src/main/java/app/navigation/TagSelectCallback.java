/*
 * Consumes an item picked from the search results. Only WikiTag items act: the search state ends,
 * the tag opens through WikiLauncher and the results are cleared. Other NamedItem types are
 * ignored.
 */
package app.navigation;

import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;
import app.listener.Consumer;

class TagSelectCallback implements Consumer<NamedItem> {
    final SearchMenu host;
    TagSelectCallback(SearchMenu host) {
        this.host = host;
    }
    @Override
    public void accept(final NamedItem item) {
        if (item instanceof WikiTag) {
            host.onSearchStateChanged(false);
            WikiLauncher.openTag(host.activity, (WikiTag) item, true);
            host.clearSearchResults();
        }
    }
}
