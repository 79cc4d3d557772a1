/*
 * Manages the wikis of one wiki set on top of the tag search screen. The set id comes from the
 * "wikiset_id" argument. Picking a tag adds it to the set; removing one sends a delete that
 * WikiSetDeleteCallback handles. Searches page through tags with WikiSetSearchCallback.
 * nextPageUrl2 is shared with that callback: null asks for the first page, the callback stores the
 * next link, and cancelSearchAndReset clears it.
 */
package com.brabevex.wiki.ui.wikiset;

import android.os.Bundle;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.question.TagSearchFragment;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.NamedItem;

import java.util.List;

public class WikiSetDetailActivity extends TagSearchFragment {

    private long wikiSetId;
    String nextPageUrl2;
    @Override
    protected void onArgumentsLoaded(Bundle arguments) {
        // Bundle.getLong yields 0 when the key is missing, so later add and delete requests would
        // then use set id 0.
        wikiSetId = arguments.getLong("wikiset_id");
    }

    @Override
    public void onRefreshRequested() {
        // A refresh with an empty search field does nothing.
        if (hasSearchText()) {
            startSearch(getSearchText());
        }
    }


    @Override
    protected void onTagSelected(NamedItem tag) {
        clearSearchInput();
        APIManager manager = APIManager.build(ApiEndpoint.WIKI_SET_ADD_WIKI, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me", wikiSetId, tag.getId());
        sendAddTag(manager, tag);
    }

    @Override
    protected void addTagQuestionLog(NamedItem tag) {

    }

    @Override
    protected void cancelSearchAndReset() {
        super.cancelSearchAndReset();
        nextPageUrl2 = null;
    }

    @Override
    public void startSearch(String searchText) {
        APIManager manager = APIManager.build(ApiEndpoint.TAG_SEARCH, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me", searchText);
        // A null link requests the first page, while a stored link continues the previous search.
        manager.setNextPageUrl(nextPageUrl2);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, WikiTag.class), More.class));
        activity.startTask(manager, new WikiSetSearchCallback(this));
    }

    @Override
    public void removeTagFromQuestion(NamedItem tag) {
        APIManager manager = APIManager.build(ApiEndpoint.WIKI_SET_DELETE_WIKI, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me", wikiSetId, tag.getId());
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.startTask(manager, new WikiSetDeleteCallback(this, tag));
    }

}
