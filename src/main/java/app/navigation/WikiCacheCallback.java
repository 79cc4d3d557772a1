/*
 * After a successful load, ignores the loaded data and calls WikiLauncher.cacheTagsFrom with the
 * stored items and pageIndex plus one.
 */
package app.navigation;

import com.brabevex.connectionlayer.realm.WikiCache;

import app.callback.Callback;

import java.util.List;

final class WikiCacheCallback implements Callback<WikiCache> {

    final List items;
    final int pageIndex;

    WikiCacheCallback(List items, int pageIndex) {
        this.items = items;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(WikiCache data) {
        WikiLauncher.cacheTagsFrom(items, pageIndex + 1);
    }
}
