/*
 * Contract for a wiki set: its id, name and favorite flag, a next-page setter, and two ways to
 * supply its WikiTag list.
 */
package com.brabevex.wiki.ui.wikiset;

import com.brabevex.wiki.realm.WikiTag;

import java.util.List;

public interface WikiSetItem {
    long getId();

    void setId(long id);

    String getName();

    boolean isFavorite();

    void setFavorite(boolean isFav);

    void setNextPage(String nextPage);

    void setWikiList(List<WikiTag> wikiTags);

    void addWikis(List<WikiTag> wikiTags);
}
