/*
 * Receives the results of one WikiPageImagesTaskHandler request and drives the WikiImageLoader. A
 * non-empty batch clears the owner's cancelled flag and is posted for display. A cancellation, or
 * an empty first page, clears the container and sets the flag. A null continuation token marks the
 * first request of a search, and any other value marks a follow-up.
 */
package app.graph;

import android.view.ViewGroup;

import com.brabevex.connectionlayer.model.Image;

import app.callback.ActivityCallback;
import app.request.WikiPageImagesTask;

import java.util.List;

class WikiImagesCallback implements WikiPageImagesTask.Callback {

    final String continueToken;

    final ViewGroup container;
    final ActivityCallback host;
    final WikiImageLoader.OnLoadWikiImagesCallback callback;

    final WikiImageLoader owner;

    final String searchTerm;
    final String language;

    WikiImagesCallback(WikiImageLoader owner, ViewGroup container,
                       ActivityCallback host, WikiImageLoader.OnLoadWikiImagesCallback callback, String continueToken, String searchTerm, String language) {
        this.owner = owner;
        this.container = container;
        this.host = host;
        this.callback = callback;
        this.continueToken = continueToken;
        this.searchTerm = searchTerm;
        this.language = language;
    }

    @Override
    public void onCancelled() {
        if(container != null) {
            container.removeAllViews();
        }
        owner.cancelled = true;
    }

    @Override
    public void onError(String error) {
        // Reissues the page request for the same term and language, passing the error string as
        // the continuation argument; a non-null error therefore keeps the existing cells.
        owner.loadPageImages(host, searchTerm, language, container, callback, error);
    }

    @Override
    public void onImages(List<Image> images) {
        if (images == null || images.isEmpty() || container == null) {
            // An empty follow-up page leaves the cells already shown; only an empty first page
            // clears them and stops the chain.
            if(continueToken == null) {
                onCancelled();
            }
        } else {
            owner.cancelled = false;
            owner.postImages(host, container, images, callback);
        }
        // Loading is switched off on every onImages outcome, but not by onError or onCancelled.
        host.setLoading(false);
    }
}
